/*
 * Teacher screen listing the students of the current class, seven per row. Each time the fragment
 * is shown, it shows a loading state and asks the presenter for students of the stored class ID
 * and the current user. onStudentsLoaded then fills the grid, class heading and online counts. The
 * reset button toggles a selection mode that checks every student. In that mode a tap asks for
 * confirmation before resetting that student's password; outside it, a tap on an online student
 * sends praise. "student_staus" bus events update one student's state and the counts.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.studentinclass;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.customview.GridSpacingItemDecoration;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.model.StudentSignModel;
import com.brirono.weilaiketang_teacher.ui.dialog.ConfirmListener;
import com.brirono.weilaiketang_teacher.ui.dialog.NormalDialog;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.ToastUtils;

import java.util.ArrayList;

public class StudentListFragment extends BaseLazyFragment implements StudentCallback {

    @BindView(R.id.list_recyclerview)
    RecyclerView list_recyclerview;
    @BindView(R.id.tv_inclass)
    TextView tv_inclass;
    @BindView(R.id.tv_online_num)
    TextView tv_online_num;
    @BindView(R.id.tv_reset_secret)
    TextView tv_reset_secret;

    private StudentAdapter adapter;
    private StudentInClassPresenterImpl presenter;
    private GridLayoutManager layoutManager;

    /**
     * Replaced by reference in onStudentsLoaded; the adapter holds a copy of the list but the same
     * model objects.
     */
    private ArrayList<PushMessageModel> students = new ArrayList<>();
    /**
     * Set only in onStudentsLoaded; updateOnlineCount subtracts the online count from it.
     */
    private int totalCount;
    private int onlineCount;

    /**
     * Online means class_state 1; all other students count as not online. For example totalCount
     * 30 with 12 in state 1 shows 12 online and 18 not online.
     */
    private void updateOnlineCount(ArrayList<PushMessageModel> students) {
        onlineCount = 0;
        for(PushMessageModel student: students) {
            if(student.getMsg().getClass_state() == 1) {
                onlineCount += 1;
            }
        }
        tv_online_num.setText("在线" + onlineCount + "人，未在线" + (totalCount - onlineCount) + "人");
    }

    /**
     * The button text doubles as the mode flag: Onclick reads it back to decide the next toggle.
     */
    private void setAllChecked(boolean check) {
        for(PushMessageModel student: students) {
            student.getMsg().setCheck(check);
        }
        adapter.setStudents(students);
        if(check) {
            tv_reset_secret.setText("完成");
        } else {
            tv_reset_secret.setText("重置密码");
        }
    }

    private void setupAdapterListener() {
        adapter.setListener(new StudentAdapter.StudentClickListener() {
            @Override
            public void onStudentClick(PushMessageModel student, int position) {
                // A checked student means selection mode is on, so a tap targets a password reset
                // instead of praise.
                if(student.getMsg().isCheck()) {
                    NormalDialog.newInstance(new ConfirmListener() {
                        @Override
                        public void onConfirm(String text) {
                            // Sends the teacher's user ID and the student's ID.
                            presenter.resetPassword(UserManager.getInstance().getUser().getID() + "", student.getMsg().getId());
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, "", "确定要重置密码吗").showFragment(getChildFragmentManager());
                } else {
                    // Students in class_state 0 are ignored outside selection mode.
                    if(student.getMsg().getClass_state() == 0) return;
                    presenter.praise(student.getMsg().getId());
                }
            }
        });
    }

    public static StudentListFragment newInstance() {

        Bundle args = new Bundle();

        StudentListFragment fragment = new StudentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        adapter = new StudentAdapter();
        // Seven columns, matching the span given to the spacing decoration below.
        layoutManager = new GridLayoutManager(getActivity(), 7);
        list_recyclerview.setLayoutManager(layoutManager);
        list_recyclerview.setAdapter(adapter);
        list_recyclerview.addItemDecoration(new GridSpacingItemDecoration(7, 0, 43, false));
        // The layout must give this view a GradientDrawable background, or the cast throws
        // ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) tv_reset_secret.getBackground();
        gradientDrawable.setColor(getResources().getColor(R.color.color_33B2A0));
        setupAdapterListener();
    }

    @OnClick({R.id.tv_reset_secret})
    public void Onclick(View view) {
        switch (view.getId()){
            case R.id.tv_reset_secret:
                boolean check = false;
                // The mode comes from the label text; any other text leaves the mode unchanged.
                if(tv_reset_secret.getText().toString().equals("重置密码")) {
                    check = true;
                } else if(tv_reset_secret.getText().toString().equals("完成")) {
                    check = false;
                } else {
                    return;
                }
                setAllChecked(check);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_list;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads on every show, not once. The presenter is created on the first show and reused
        // afterwards.
        if (!hidden) {
            showLoading("");
            if (presenter == null) {
                presenter = new StudentInClassPresenterImpl(this);
            }
            // Class ID comes from preference "INCLASS_CLASSID", defaulting to an empty string.
            presenter.loadPushMessages(PreferenceUtils.getString("INCLASS_CLASSID",""), UserManager.getInstance().getUser().getID() + "");
        }
    }

    @Override
    public void onPasswordReset(String secretString) {
        NormalDialog.newInstance("", "密码已重置为：111111", true).showFragment(getChildFragmentManager());
    }

    @Override
    public void handleEvent(BusEvent event) {
        super.handleEvent(event);
        switch (event.getType()) {
            case "DISSMISS_LOAD":
                hideLoading();
                ToastUtils.showToast((String) event.getPayload());
                break;
            case "student_staus":
                // Matches by student ID and updates only the first match. An empty list, such as
                // before the first load, ignores the event.
                PushMessageModel model = (PushMessageModel) event.getPayload();
                if (students.size() > 0) {
                    for (int i = 0; i < students.size(); i++) {
                        if (students.get(i).getMsg().getId().equals(model.getMsg().getId())) {
                            students.get(i).getMsg().setClass_state(model.getMsg().getClass_state());
                            break;
                        }
                    }
                    // Re-pushes the list so the changed icon shows, then recounts online students.
                    adapter.setStudents(students);
                    updateOnlineCount(students);
                }
                break;
        }
    }

    @Override
    public void onStudentSign(StudentSignModel model) {

    }

    @Override
    public void onStudentsLoaded(ArrayList<PushMessageModel> pushMessageModels) {
        hideLoading();
        // Resets the button label so a fresh load starts outside selection mode.
        tv_reset_secret.setText("重置密码");
        students = pushMessageModels;
        adapter.setStudents(students);
        if (pushMessageModels != null && pushMessageModels.size() > 0) {
            // Heading is the grade name followed by the class name of the first student.
            tv_inclass.setText(pushMessageModels.get(0).getMsg().getGradeName()+pushMessageModels.get(0).getMsg().getClassName());
        }
        totalCount = pushMessageModels.size();
        updateOnlineCount(pushMessageModels);
    }
}
