/*
 * Hosts the student list screen. It places a StudentListFragment into its content area, loads the
 * teacher's avatar, and turns taps on its toolbar buttons into navigation. Entering a class
 * depends on the static MainActivity.isPcLogin flag, which SettingFragment resets on logout. The
 * other buttons open homework or the QR scanner, or return to MainActivity.
 */
package com.brirono.weilaiketang_teacher.ui.studentlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseActivity;
import com.brirono.weilaiketang_teacher.customview.RoundImageView;
import com.brirono.weilaiketang_teacher.util.FragmentUtils;
import com.brirono.weilaiketang_teacher.util.ImageLoader;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.ToastUtils;
import com.brirono.weilaiketang_teacher.ui.homework.HomeWorkActivity;
import com.brirono.weilaiketang_teacher.ui.inclass.InclassActivity;
import com.brirono.weilaiketang_teacher.ui.inclass.studentinclass.StudentListFragment;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;
import com.brirono.weilaiketang_teacher.zxing.CaptureActivity;

public class StudentListActivity extends BaseActivity {
    @BindView(R.id.iv_user_head)
    RoundImageView iv_user_head;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, StudentListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return 2131492903;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        StudentListFragment studentListFragment = StudentListFragment.newInstance();
        FragmentUtils.replaceFragment(getSupportFragmentManager(), studentListFragment, R.id.fl_content, "StudentListActivity");
        // Reads the stored user without a null check, so a logged-in user must exist when this
        // screen opens.
        ImageLoader.getInstance().load(iv_user_head, UserManager.getInstance().getUser().getHEAD_IMG());
    }

    @OnClick({R.id.iv_user_head, R.id.back, R.id.classroom, R.id.homework, R.id.scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_head:
                // A tap on the avatar is bound but deliberately does nothing.
                break;
            case R.id.classroom:
                // Entering class requires the PC side to be active. The push message goes out
                // before the classroom screen opens; when the flag is false, only a toast is
                // shown.
                if (MainActivity.isPcLogin){
                    InclassPushHelper.sendPushMessage(InclassPushHelper.newTypeMessage("classroom"));
                    InclassActivity.launch(this);
                }else {
                    ToastUtils.showToast("请先打开电脑端上课");
                }
                break;
            case R.id.scan:
                Intent intent = new Intent(this, CaptureActivity.class);
                // Request code 1001 tags the scanner's result when it comes back to this activity.
                startActivityForResult(intent, 1001);
                break;
            case R.id.homework:
                HomeWorkActivity.launch(this);
                break;
            case R.id.back:
                // Starts MainActivity explicitly before finishing, so the user lands there rather
                // than on whatever screen was below this one.
                MainActivity.launch(this);
                finish();
                break;
        }
    }

}
