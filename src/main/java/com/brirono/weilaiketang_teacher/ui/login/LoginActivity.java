/*
 * Shows the manual login screen and checks that neither field is empty before handing the
 * credentials to LoginPresenterImpl. The last user name is restored from preferences through
 * UserManager. The presenter reports back through loginSuccess, which opens MainActivity and
 * closes this screen, or through loginError, which shows the message and hides the progress view.
 * Each time the screen is set up, it also clears the stored in-class record, knowledge, class and
 * class style values.
 */
package com.brirono.weilaiketang_teacher.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseActivity;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.ResUtils;
import com.brirono.weilaiketang_teacher.util.ToastUtils;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;

public class LoginActivity extends BaseActivity implements LoginView {
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.login_button)
    Button mLoginButton;

    private LoginPresenterImpl presenter;

    /**
     * Adds no flags to the intent, so the activity is simply pushed onto the caller's task.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // The empty-string default from getPreference means a first launch skips the prefill.
        String name = UserManager.getInstance().getPreference("KEY_USER_NAME");
        if (!TextUtils.isEmpty(name)) {
            mEditName.setText(name);
            // Moves the cursor to the end of the restored name.
            mEditName.setSelection(name.length());
        }
        // Passing this twice works only because this activity serves as both the LoginView and the
        // RxAppCompatActivity that the presenter binds requests to.
        presenter = new LoginPresenterImpl(this, this);

        mEditPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action on the password field hides the keyboard and submits;
                // returning true consumes the action, while other actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 虚拟键盘的管理者，管理虚拟键盘的现实和隐藏
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    login();
                    return true;
                }
                return false;
            }
        });
        // These four in-class keys are reset to empty strings whenever the login screen is set up,
        // so no earlier class session is carried into the next login.
        PreferenceUtils.putString("INCLASS_CURRENT_CLASSRECORD_ID","");
        PreferenceUtils.putString("INCLASS_KNOWLEDGEID","");
        PreferenceUtils.putString("INCLASS_CLASSID","");
        PreferenceUtils.putString("INCLASS_CLASS_STYPE","");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.login_button)
    public void login() {
        // The name is checked first and the method returns on the first empty field, so at most
        // one error shows at a time.
        String name = mEditName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            mEditName.setError(ResUtils.getStringRes(R.string.invalid_name));
            return;
        }
        mEditName.setError(null);
        String password = mEditPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            mEditPassword.setError(ResUtils.getStringRes(R.string.invalid_password));
            return;
        }
        mEditPassword.setError(null);
        // The progress view opened here is dismissed in loginError.
        showLoadingView("正在登录");
        presenter.login(name, password);
    }

    @Override
    public void loginError(String msg) {
        ToastUtils.showToast(msg);
        dismissProgressView();
    }

    @Override
    public void loginSuccess() {
        MainActivity.launch(this);
        // Finishing removes the login screen, so Back from MainActivity does not return to it.
        finish();
    }

    public void logoutSuccess() {

    }
}
