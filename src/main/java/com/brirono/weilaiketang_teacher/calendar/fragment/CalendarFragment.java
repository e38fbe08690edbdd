/*
 * Shows a month calendar with the schedules of the selected day and keeps them in step between the
 * local store and a server. Loading a day runs LoadScheduleTask, whose result arrives in
 * onTaskFinished. From there the first schedule not yet sent is pushed through the presenter; once
 * none is left, the server's list for that day is fetched. The presenter answers through
 * showCalendar, which stores the server id on pendingSchedule and reloads, so unsent schedules go
 * up one per round trip. It also answers through showCalendarList, which merges server rows into
 * the local store, while new schedules come back from AddScheduleActivity and go through
 * saveSchedule.
 */
package com.brirono.weilaiketang_teacher.calendar.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;
import com.jimmy.common.bean.Schedule;
import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.calendar.adapter.ScheduleAdapter;
import com.brirono.weilaiketang_teacher.calendar.dialog.DatePickerDialog;
import com.brirono.weilaiketang_teacher.schedule.presenter.CalendarPresenterImpl;
import com.brirono.weilaiketang_teacher.schedule.presenter.CalendarView;
import com.brirono.weilaiketang_teacher.schedule.task.schedule.LoadScheduleTask;
import com.brirono.weilaiketang_teacher.schedule.task.schedule.SaveScheduleTask;
import com.brirono.weilaiketang_teacher.schedule.task.schedule.UpdateScheduleTask;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.calendar.activity.AddScheduleActivity;
import com.brirono.weilaiketang_teacher.calendar.activity.CalendarActivity;
import com.brirono.weilaiketang_teacher.calendar.activity.ScheduleDetailActivity;
import com.brirono.weilaiketang_teacher.calendar.utils.CalendarModel;
import com.brirono.weilaiketang_teacher.calendar.utils.DataUtils;
import com.brirono.weilaiketang_teacher.calendar.utils.DateUtils;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.util.Logger;
import calendar.common.data.callback.DataCallback;
import common.core.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own listener for calendar clicks, buttons, the load task, the date picker and the
 * presenter's results; initView must run before any of them fire, since they use the views and
 * presenter it sets.
 */
public class CalendarFragment extends BaseLazyFragment implements OnCalendarClickListener, View.OnClickListener, DataCallback<List<Schedule>>, DatePickerDialog.OnDateSelectListener, CalendarView {
    /**
     * The selected day; month is zero-based as Calendar.MONTH gives it, which is why every date
     * string built here adds one to it.
     */
    private int year, month, day;

    private MainTitleListener mainTitleListener;

    private EditText editText;

    private RelativeLayout emptyView;

    private ScheduleLayout scheduleLayout;

    private ScheduleRecyclerView schedulerRecyclerView;

    private ScheduleAdapter scheduleAdapter;

    private ImageButton addButton;

    /**
     * Time picked in the date picker, in milliseconds; 0 means none, in which case the add button
     * falls back to the start of the selected day.
     */
    private long selectedTime;

    /**
     * The list from the last load; showCalendarList matches server rows against it, and it is
     * always set before the presenter is asked for that list.
     */
    private ArrayList<Schedule> schedules;

    private CalendarPresenterImpl presenter;
    /**
     * Local schedule whose server creation is awaited; showCalendar writes the returned server id
     * into it. Only one is held, so a second push before the answer would replace it.
     */
    private Schedule pendingSchedule;

    /**
     * Saves a schedule locally, then shows it in the list. A true inCalendarList marks a schedule
     * that came from the server: it is flagged as already sent and not pushed again, while any
     * other schedule is pushed after the save. An empty title only shows a toast and saves
     * nothing.
     */
    private void saveSchedule(final Schedule schedule, final boolean inCalendarList) {
        if (TextUtils.isEmpty(schedule.getTitle())) {
            ToastUtils.showToast(context, R.string.tip_text_empty);
        } else {
            if (inCalendarList) {
                schedule.setToService(1);
            }

            // 保需要存到本地
            new SaveScheduleTask(context, new DataCallback<Schedule>() {
                @Override
                public void onTaskFinished(Schedule savedSchedule) {
                    // A null result leaves the list, the input box and the picked time as they
                    // were.
                    if (savedSchedule != null) {
                        Logger.logError("fdafafa  " + savedSchedule.toString());

                        scheduleAdapter.addSchedule(savedSchedule);

                        editText.getText().clear();
                        emptyView.setVisibility(View.GONE);
                        // Clears the picked time so the next add falls back to the selected day's
                        // start.
                        selectedTime = 0L;
                        updateTaskHint(scheduleAdapter.getItemCount() - 2);

                        Logger.logError("schedule.getTime()  " + schedule.getTime() + "   " + DateUtils.ms2Date(schedule.getTime()));

                        if (!inCalendarList) {
                            // Kept so showCalendar can attach the server id to the saved copy; the
                            // request itself takes its fields from the schedule passed in.
                            pendingSchedule = savedSchedule;
                            presenter.addCalendarEvent(schedule.getTitle(), schedule.getDesc(), DateUtils.ms2Date(schedule.getTime()), UserManager.getInstance().getUser().getID() + "", schedule.getEventSetId(), schedule.getId());
                        }
                    }
                }
            }, schedule).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Lets the hosting screen show the selected date in its title; setDate calls it.
     */
    public interface MainTitleListener {
        void resetMainTitle(int year, int month, int day);
    }

    /**
     * A count of zero calls removeTaskHint with the selected day; any other count, including a
     * negative one, calls addTaskHint.
     */
    private void updateTaskHint(int itemCount) {
        if (itemCount == 0) {
            scheduleLayout.removeTaskHint(day);
        } else {
            scheduleLayout.addTaskHint(day);
        }
    }

    /**
     * 设定被选择的时间
     */
    private void setDate(int inputYear, int inputMonth, int inputDay) {
        year = inputYear;
        month = inputMonth;
        day = inputDay;

        // 设定日历标题的时间显示
        if (context instanceof CalendarActivity) {
            // The title is only reset when the fragment sits in CalendarActivity and a listener
            // has been set; otherwise only the fields change.
            if (mainTitleListener != null) {
                mainTitleListener.resetMainTitle(inputYear, inputMonth, inputDay);
            }
        }
    }

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    /**
     * The input box is centred while empty and set to vertical centre once it has text. Key events
     * are not consumed, while every editor action is consumed with nothing else done.
     */
    private void initEditListeners() {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                if (text.length() == 0) {
                    editText.setGravity(Gravity.CENTER);
                } else {
                    editText.setGravity(Gravity.CENTER_VERTICAL);
                }
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                return true;
            }
        });
    }

    /**
     * Selects the current date without loading; initView calls loadSchedules right after.
     */
    private void setToday() {
        Calendar calendar = Calendar.getInstance();
        setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    private void initRecyclerView() {
        schedulerRecyclerView = scheduleLayout.getSchedulerRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        schedulerRecyclerView.setLayoutManager(layoutManager);

        SimpleItemAnimator animator = new DefaultItemAnimator();
        // Change animations are off so rows updated by setSchedules redraw in place instead of
        // cross-fading.
        animator.setSupportsChangeAnimations(false);
        schedulerRecyclerView.setItemAnimator(animator);

        scheduleAdapter = new ScheduleAdapter(context, this);
        schedulerRecyclerView.setAdapter(scheduleAdapter);
    }

    /**
     * Same as newInstance but with an empty arguments bundle attached.
     */
    public static CalendarFragment newInstanceWithArgs() {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the picker at the selected day and current month page; the fragment is passed as
     * listener, so the chosen date comes back through onSelectDate.
     */
    private void showSchedulePicker() {
        int currentItem = scheduleLayout.getMonthCalendar().getCurrentItem();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, this, year, month, day, currentItem);
        datePickerDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar;
    }

    @Override
    protected void initView(View view) {
        // Order matters: the adapter must exist before loadSchedules, whose result is written to
        // it, and setToday must run first so the load uses today's date.
        presenter = new CalendarPresenterImpl(this);
        scheduleLayout = view.findViewById(R.id.schedule_layout);
        editText = view.findViewById(R.id.editText);
        emptyView = view.findViewById(R.id.ll_custom_course);
        addButton = view.findViewById(R.id.btnAdd);

        scheduleLayout.setOnCalendarClickListener(this);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btnNext).setOnClickListener(this);
        addButton.setOnClickListener(this);

        initRecyclerView();
        initEditListeners();
        setToday();
        loadSchedules();
    }

    /**
     * Position of the month pager, handed to the picker and to AddScheduleActivity.
     */
    public int getMonthCurrentItem() {
        return scheduleLayout.getMonthCalendar().getCurrentItem();
    }

    /**
     * 加载日程表中的数据
     */
    public void loadSchedules() {
        Logger.logError("fdasfafa resetScheduleList " + year + "  " + month + "  " + day);
        // Runs on a pool thread; the result comes back to onTaskFinished, which also starts the
        // server sync.
        new LoadScheduleTask(context, this, year, month, day).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                showSchedulePicker();
                break;
            // Builds a schedule for the selected day and opens AddScheduleActivity under request
            // code 10000; its result returns in onActivityResult.
            case R.id.btnAdd: {
                Schedule schedule = new Schedule();
                schedule.setYear(year);
                schedule.setMonth(month);
                schedule.setDay(day);
                if (selectedTime == 0) {
                    // For a month field of 2 the string carries 3, since month is zero-based.
                    selectedTime = DateUtils.date2TimeStamp(String.format("%s-%s-%s", year, month + 1, day), "yyyy-MM-dd");
                }

                schedule.setTime(selectedTime);
                startActivityForResult(new Intent(context, AddScheduleActivity.class).putExtra(ScheduleDetailActivity.SCHEDULE_OBJ, schedule).putExtra(ScheduleDetailActivity.CALENDAR_POSITION, getMonthCurrentItem()), 10000);
            }
            break;
        }
    }

    @Override
    public void onClickDate(int year, int month, int day) {
        setDate(year, month, day);
        loadSchedules();
    }

    @Override
    public void onSelectDate(int year, int month, int day, long time, int selectedPosition) {
        // 设定当前选择的日期
        scheduleLayout.getMonthCalendar().setCurrentItem(selectedPosition);

        // 将对应天设置为选中状态
        scheduleLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleLayout.getMonthCalendar().getCurrentMonthView().clickThisMonth(year, month, day);
            }
        }, 100);

        selectedTime = time;
    }

    @Override
    public void onPageChange(int year, int month, int day) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            if (resultCode == AddScheduleActivity.ADD_SCHEDULE_FINISH) {
                Schedule schedule = (Schedule) data.getSerializableExtra(AddScheduleActivity.SCHEDULE_DATA);
                saveSchedule(schedule, false);
            } else if (resultCode == ScheduleDetailActivity.UPDATE_SCHEDULE_FINISH) {
                loadSchedules();

                // 后台更新日程信息
                Schedule schedule = (Schedule) data.getSerializableExtra(ScheduleDetailActivity.CALENDAR_DETAILS_DATA);
                presenter.submitCalendarEvent(schedule.getServiceId(), schedule.getTitle(), schedule.getDesc(), DateUtils.ms2Date(schedule.getTime()), UserManager.getInstance().getUser().getID() + "", schedule.getEventSetId(), schedule.getId());
            }
        }
    }

    public void setMainTitleListener(MainTitleListener mainTitleListener) {
        this.mainTitleListener = mainTitleListener;
    }

    @Override
    public void showError(String msg) {
        Logger.logError("Fdsafaaafa UpdateCalendarSuccess   " + msg.toString());
    }

    @Override
    public void showCalendar(CalendarModel calendarModel) {
        Logger.logError("Fdsafaaafa addCalendarSuccess   " + calendarModel.toString());
        if (calendarModel != null && pendingSchedule != null) {
            pendingSchedule.setToService(1);
            pendingSchedule.setServiceId(calendarModel.getId());
            new UpdateScheduleTask(getActivity(), new DataCallback<Boolean>() {
                @Override
                public void onTaskFinished(Boolean isSuccess) {
                    loadSchedules();
                }
            }, pendingSchedule).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void showCalendarList(ArrayList<CalendarModel> calendarModelArr) {
        Logger.logError("Fdsafaaafa getCalendarByDateSuccess   " + calendarModelArr.toString());

        if (calendarModelArr != null) {
            boolean needLoadData = false;
            // 查看网络数据
            List<Schedule> getFromService = DataUtils.dataToSchedule(calendarModelArr);
            for (Schedule scheduleService : getFromService) {
                boolean localHad = false;
                for (Schedule scheduleLocal : schedules) {
                    if (scheduleService.getServiceId() == scheduleLocal.getServiceId()) {
                        // 本地已有数据，查看是否有更新
                        if (scheduleService.getTime() != scheduleLocal.getTime() || !scheduleService.getTitle().equals(scheduleLocal.getTitle()) || scheduleService.getEventSetId() != scheduleLocal.getEventSetId() || !scheduleService.getDesc().equals(scheduleLocal.getDesc())) {
                            scheduleLocal.setTitle(scheduleService.getTitle());
                            scheduleLocal.setTime(scheduleService.getTime());
                            scheduleLocal.setDesc(scheduleService.getDesc());
                            scheduleLocal.setEventSetId(scheduleService.getEventSetId());

                            // 信息有更新，需要更新本地数据
                            new UpdateScheduleTask(getActivity(), new DataCallback<Boolean>() {
                                @Override
                                public void onTaskFinished(Boolean isSuccess) {

                                }
                            }, scheduleLocal).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            needLoadData = true;
                            localHad = true;
                        } else {
                            // 不需要保存本地
                            localHad = true;
                            // An unchanged match ends the search for this server row; a changed
                            // one keeps scanning.
                            break;
                        }
                    }
                }

                // No local row has this server id, so it is saved locally; passing true flags it
                // as sent, so onTaskFinished will not push it back.
                if (!localHad) {
                    // 本地没有，保存本地，并且不再推送给服务(新增加)
                    saveSchedule(scheduleService, true);
                }
            }

            // 本地数据不一但是网络上的，需要重新加载数据
            if (needLoadData) {
                // Only changed rows trigger a reload; after it the rows match, so the next merge
                // finds no change and the load-merge cycle stops.
                loadSchedules();
            }
        }
    }

    @Override
    public void onTaskFinished(List<Schedule> schedules) {
        for (Schedule schedule : schedules) {
            Logger.logError("fdafaafaa " + schedule.getYear() + "  " + schedule.getMonth() + "  " + schedule.getDay() + "  " + schedule.getId() + "  " + schedule.isToService() + "  " + schedule.getTitle() + "   " + schedule.getServiceId());
        }

        this.schedules = (ArrayList<Schedule>) schedules;
        scheduleAdapter.setSchedules(schedules);
        emptyView.setVisibility(schedules.size() == 0 ? View.VISIBLE : View.GONE);
        updateTaskHint(schedules.size());

        // 推送并且更新到服务器
        for (int i = 0; i < schedules.size(); i++) {
            Schedule schedule = schedules.get(i);

            if (schedule.isToService() == 0) {
                pendingSchedule = schedule;
                presenter.addCalendarEvent(schedule.getTitle(), schedule.getDesc(), DateUtils.ms2Date(schedule.getTime()), UserManager.getInstance().getUser().getID() + "", schedule.getEventSetId(), schedule.getId());
                break;
            } else if (i == schedules.size() - 1) {
                // 获取这个天所有的列表
                long time = DateUtils.date2TimeStamp(String.format("%s-%s-%s", year, month + 1, day), "yyyy-MM-dd");
                presenter.loadCalendarList(UserManager.getInstance().getUser().getID() + "", DateUtils.ms2DateToDay(time));
            }
        }

        // An empty day skips the loop, so the server list is fetched here instead.
        if (schedules.size() == 0) {
            // 获取这个天所有的列表
            long time = DateUtils.date2TimeStamp(String.format("%s-%s-%s", year, month + 1, day), "yyyy-MM-dd");
            presenter.loadCalendarList(UserManager.getInstance().getUser().getID() + "", DateUtils.ms2DateToDay(time));
        }
    }
}
