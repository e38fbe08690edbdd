/*
 * Shows the teacher's home page: name, school, today's date, one line per class, and a schedule
 * list of eight entries. initView builds the adapter, then initTeacherInfo fills the header, shows
 * eight empty placeholders and starts LoadScheduleTask on a thread pool with this fragment as the
 * callback. onTaskFinished then trims or pads the loaded list to eight. A HOME_COURSE_FRESH bus
 * event, posted when MainActivity restarts, repeats the load. Clicks either follow MainActivity's
 * classroom choice through its static isPcLogin flag or open the calendar, homework and
 * grade-choice screens.
 */
package com.brirono.weilaiketang_teacher.ui.main;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import calendar.common.data.callback.DataCallback;
import com.jimmy.common.bean.Schedule;
import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseFragment;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.calendar.activity.CalendarActivity;
import com.brirono.weilaiketang_teacher.schedule.task.schedule.LoadScheduleTask;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.UserModel;
import com.brirono.weilaiketang_teacher.ui.homework.HomeWorkActivity;
import com.brirono.weilaiketang_teacher.ui.inclass.InclassActivity;
import com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass.ChoseGradleDialog;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.ui.main.haveclass.HaveClassDialog;
import com.brirono.weilaiketang_teacher.util.AppContext;
import com.brirono.weilaiketang_teacher.util.AppUtils;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseLazyFragment implements DataCallback<List<Schedule>> {
    @BindView(R.id.teacher_name)
    TextView teacher_name;//老师名称
    @BindView(R.id.teacher_school)
    TextView teacher_school;
    @BindView(R.id.ll_teacher_banji)
    LinearLayout ll_teacher_banji;//老师班级
    @BindView(R.id.iv_ketang)
    ImageView iv_ketang;//课堂

    @BindView(R.id.iv_kecheng)
    ImageView iv_kecheng;//课程

    @BindView(R.id.tv_current_time)
    TextView tv_current_time;//当前日期

    @BindView(R.id.list_clendar)
    RecyclerView list_clendar;
    /**
     * Created in initView before initTeacherInfo runs, because that method fills it right away.
     */
    private ScheduleAdapter scheduleAdapter;

    /**
     * 初始化老师信息班级信息
     */
    private void initTeacherInfo() {
        teacher_name.setText(UserManager.getInstance().getUser().getNAME());
        teacher_school.setText(UserManager.getInstance().getUser().getSCHOOL_NAME());
        tv_current_time.setText(AppUtils.getTodayDate());
        //班级信息
        List<UserModel.CLASSLISTBean> classListBeans = UserManager.getInstance().getUser().getCLASS_LIST();
        // A null class list adds no class rows.
        if (classListBeans != null) {
            for (int i = 0; i < classListBeans.size(); i++) {
                TextView classname = new TextView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                classname.setText(classListBeans.get(i).getCLASS_NAME());
                // Leaves 10 pixels between the start icon and the class name.
                classname.setCompoundDrawablePadding(10);//设置图片与文字的间距
                Drawable drawable = getResources().getDrawable(R.drawable.ic_class_icon);
                classname.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                classname.setLayoutParams(layoutParams);
                classname.setTextColor(AppContext.getContext().getResources().getColor(R.color.white_two));
                // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to
                // avoid scaling it a second time.
                classname.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_h_class_text_h));
                ll_teacher_banji.addView(classname);
            }
        }
        // Eight blank Schedule objects fill the list until the background load returns, matching
        // the eight entries onTaskFinished keeps.
        List<Schedule> scheduleList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Schedule schedule = new Schedule();
            scheduleList.add(schedule);
        }
        scheduleAdapter.setSchedules(scheduleList);
        // This fragment is passed as the callback, so the results come back in onTaskFinished.
        new LoadScheduleTask(getActivity(), this, 0, 0, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }


    /**
     * The arguments bundle is empty; it only gives the fragment an argument set.
     */
    public static BaseLazyFragment newInstance() {
        Bundle bundle = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void handleEvent(BusEvent event) {
        super.handleEvent(event);
        switch (event.getType()) {
            // Posted by MainActivity.onRestart; reloads with the same arguments as
            // initTeacherInfo.
            case "HOME_COURSE_FRESH"://首页课程刷新
                new LoadScheduleTask(getActivity(), this, 0, 0, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @OnClick({R.id.iv_ketang, R.id.iv_kecheng, R.id.homework, R.id.class_dialog})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ketang://点击课堂
                // Reads MainActivity's static flag, so this image takes the same branch as the
                // activity's class tab.
                if (MainActivity.isPcLogin) {
                    /**判断是否用电脑授课，如果是用电脑授课，则直接进入课堂界面*/
                    InclassPushHelper.sendPushMessage(InclassPushHelper.newTypeMessage("classroom"));//发送进入课堂消息
                    InclassActivity.launch(getActivity());
                } else {
                    HaveClassDialog dialog = HaveClassDialog.newInstance();
                    dialog.showFragment(getFragmentManager());
                }
                break;
            case R.id.iv_kecheng:
                CalendarActivity.launch(getActivity());
                break;
            case R.id.homework:
                BaseFragment fragment = ChoseGradleDialog.newInstance("", 1001);
                fragment.showFragment(getFragmentManager());
                break;
            case R.id.class_dialog:
                HomeWorkActivity.launch(getActivity());//跳转到作业页面
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(View inflatedView) {
        // The adapter is attached before initTeacherInfo, so both the placeholders and the loaded
        // rows go to a list that is already showing.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        scheduleAdapter = new ScheduleAdapter();
        list_clendar.setAdapter(scheduleAdapter);
        list_clendar.setLayoutManager(linearLayoutManager);
        initTeacherInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onTaskFinished(List<Schedule> scheduleList) {
        // Normalizes the result to exactly eight entries. For example, 12 schedules keep the first
        // 8, and 3 schedules get 5 empty ones appended (8 - 3 = 5). Exactly 8 take the first
        // branch and are copied as they are.
        List<Schedule> list = new ArrayList<>();
        // A null result leaves the adapter's current rows, such as the placeholders, unchanged.
        if (scheduleList != null) {
            // 1. 如果返回看数据 总是比 想要展示的总数大，只取前8条数据
            if (scheduleList.size() >= 8) {
                for (int i = 0; i < scheduleList.size(); i++) {
                    if (list.size() == 8) break;
                    list.add(scheduleList.get(i));
                }
            }
            // 2. 返回的数据小于 8， 循环遍历返回的小于8条的数据
            else {
                for (Schedule schedule : scheduleList) {
                    list.add(schedule);
                }

                int needSupplyCount = 8 - list.size();

                // 不足的部分补空 schedule
                for (int i = 0; i < needSupplyCount; i++) {
                    list.add(new Schedule());
                }
            }

            // Skips the update if the callback arrives before initView has created the adapter.
            if (scheduleAdapter != null) {
                scheduleAdapter.setSchedules(list);
            }

        }
    }
}
