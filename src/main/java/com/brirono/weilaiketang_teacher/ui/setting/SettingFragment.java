/*
 * Shows the signed-in teacher's profile as a column of label rows and offers two actions: check
 * for updates and log out. initView reads the user from UserManager once and fills each row's
 * text. onClick, wired through the view binding, either posts a CHECK_UPDATE bus event or asks for
 * confirmation before logging out. Logging out clears the shared static MainActivity.isPcLogin
 * flag, which StudentListActivity reads before letting the teacher enter a class.
 */
package com.brirono.weilaiketang_teacher.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.customview.CustomLinearlayout;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.model.UserModel;
import com.brirono.weilaiketang_teacher.ui.dialog.ConfirmListener;
import com.brirono.weilaiketang_teacher.ui.dialog.NormalDialog;
import com.brirono.weilaiketang_teacher.ui.login.LoginActivity;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;

public class SettingFragment extends BaseLazyFragment {
    @BindView(R.id.ll_gonghao)
    CustomLinearlayout ll_gonghao;
    @BindView(R.id.ll_name)
    CustomLinearlayout ll_name;
    @BindView(R.id.ll_realname)
    CustomLinearlayout ll_realname;
    @BindView(R.id.ll_phone)
    CustomLinearlayout ll_phone;
    @BindView(R.id.ll_email)
    CustomLinearlayout ll_email;
    @BindView(R.id.ll_school)
    CustomLinearlayout ll_school;
    @BindView(R.id.ll_gradle)
    CustomLinearlayout ll_gradle;
    @BindView(R.id.ll_class)
    CustomLinearlayout ll_class;
    @BindView(R.id.ll_subject)
    CustomLinearlayout ll_subject;
    @BindView(R.id.tv_loginout)
    TextView tv_loginout;
    @BindView(R.id.tv_update)
    TextView tv_update;

    /**
     * Attaches an empty argument bundle, so no per-instance data is passed to the fragment.
     */
    public static BaseLazyFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 2131492901;
    }

    @Override
    protected void initView(View view) {
        // Precondition: UserManager holds a logged-in user whose class list is not null, because
        // both are used without checks.
        UserModel user = UserManager.getInstance().getUser();
        // Appending "" turns the numeric ID into text for the row.
        ll_gonghao.setItemChooseText(user.getID() + "");
        String classNames = "";
        // Joins class names with ", " and leaves no trailing separator: classes A, B, C give "A,
        // B, C". An empty list leaves the text empty.
        for (int i = 0; i < user.getCLASS_LIST().size(); i++) {
            if (i == (user.getCLASS_LIST().size() - 1)) {
                classNames += user.getCLASS_LIST().get(i).getCLASS_NAME();
            } else {
                classNames += user.getCLASS_LIST().get(i).getCLASS_NAME() + ", ";
            }
        }
        ll_class.setItemChooseText(classNames);
        // The email, phone and subject rows are set blank, and both name rows show getNAME().
        ll_email.setItemChooseText("");
        ll_gradle.setItemChooseText(user.getGRADE_NAME());
        ll_name.setItemChooseText(user.getNAME());
        ll_phone.setItemChooseText("");
        ll_realname.setItemChooseText(user.getNAME());
        ll_school.setItemChooseText(user.getSCHOOL_NAME());
        ll_subject.setItemChooseText("");

    }

    @OnClick({R.id.tv_loginout, R.id.tv_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update:
                // Only posts the request with an empty payload; whatever subscribes to
                // CHECK_UPDATE does the actual check.
                EventBusUtils.post(new BusEvent("CHECK_UPDATE", ""));
                break;
            case R.id.tv_loginout:
                NormalDialog.newInstance(new ConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        // The dialog can confirm after the fragment has left its activity, so this
                        // returns early instead of using a null activity.
                        if (getActivity() == null) {
                            return;
                        }
                        // Reset so screens that check it, such as the classroom button in
                        // StudentListActivity, treat the PC side as not logged in.
                        MainActivity.isPcLogin = false;
                        // The host is finished first. getContext() is still usable on the next
                        // line because finish() does not detach the fragment at once.
                        getActivity().finish();
                        LoginActivity.launch(getContext());
                    }

                    // Cancelling changes no state.
                    @Override
                    public void onCancel() {

                    }
                }, "提示", "是否确定退出登录？").showFragment(getFragmentManager());
                break;
        }
    }
}
