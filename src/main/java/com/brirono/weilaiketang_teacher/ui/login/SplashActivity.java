/*
 * Shows the launch screen, asks for storage and camera permissions, then after a 2000 ms delay
 * tries to log in with the saved credentials. If a password is stored, LoginPresenterImpl logs in
 * again, and on success MainActivity opens. With no stored password, or when that login fails,
 * LoginActivity opens instead. Either path finishes this screen.
 */
package com.brirono.weilaiketang_teacher.ui.login;

import android.Manifest;
import android.os.Bundle;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseActivity;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.PermissionHelper;
import com.brirono.weilaiketang_teacher.util.ThreadUtils;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;

public class SplashActivity extends BaseActivity implements LoginView {
    private LoginPresenterImpl presenter;
    /**
     * Request code 7 links this request to the check in onRequestPermissionsResult.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    private void autoLogin() {
        // Only the password decides whether to try automatic login; a stored name with an empty
        // password sends the user to manual login.
        if (!PreferenceUtils.getString("KEY_USER_PASSWORD","").equals("")) {
            String name = PreferenceUtils.getString("KEY_USER_NAME", "");
            String password = PreferenceUtils.getString("KEY_USER_PASSWORD", "");
            presenter.login(name, password);
        } else {
            LoginActivity.launch(this);
            finish();
        }
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        presenter = new LoginPresenterImpl(this, this);
        // When requestPermissions returns true, automatic login is scheduled right away; otherwise
        // it waits for onRequestPermissionsResult.
        if (PermissionHelper.getInstance().requestPermissions(this, permissions, 7)) {
            ThreadUtils.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    autoLogin();
                }
            }, 2000);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void loginSuccess() {
        MainActivity.launch(this);
        finish();
    }

    @Override
    public void loginError(String msg) {
        // The error text is dropped; the user just lands on the manual login screen.
        LoginActivity.launch(this);
        finish();
    }

    public void logoutSuccess() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Automatic login is scheduled for request code 7 whatever grantResults contains, so
        // refused permissions do not block startup.
        if (requestCode == 7) {
            ThreadUtils.postToMainDelayed(new Runnable() {
                @Override
                public void run() {
                    autoLogin();
                }
            }, 2000);
        }
    }
}
