/*
 * Screen that edits a Schedule passed in through the intent and hands it back as a result. On
 * start it reads the schedule, fills the views, and loads the event-set map on the thread pool.
 * onTaskFinished then fills in the event-set name, or picks the set named 上课 when none matches.
 * The date, event-set and location dialogs report through callbacks that write into the same
 * schedule object and refresh the matching view. Cancel finishes with ADD_SCHEDULE_CANCEL; save
 * requires a non-empty title and returns ADD_SCHEDULE_FINISH with the schedule under
 * SCHEDULE_DATA.
 */
package com.brirono.weilaiketang_teacher.calendar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jimmy.common.bean.EventSet;
import com.jimmy.common.bean.Schedule;
import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.schedule.dialog.DatePickerDialog;
import com.brirono.weilaiketang_teacher.schedule.dialog.EventSetDialog;
import com.brirono.weilaiketang_teacher.schedule.dialog.LocationDialog;
import com.brirono.weilaiketang_teacher.schedule.task.eventset.LoadEventMapTask;
import com.brirono.weilaiketang_teacher.base.BaseActivity;
import com.brirono.weilaiketang_teacher.calendar.utils.DateUtils;
import com.brirono.weilaiketang_teacher.calendar.utils.JeekUtils;

import calendar.common.data.callback.DataCallback;
import common.core.base.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class AddScheduleActivity extends BaseActivity implements View.OnClickListener, DataCallback<Map<Integer, EventSet>>, DatePickerDialog.OnDateSelectListener, LocationDialog.OnLocationBackListener, EventSetDialog.OnEventSetSelectListener {
    public static String SCHEDULE_OBJ = "schedule.obj";
    public static String SCHEDULE_DATA = "schedule.data";
    public static String CALENDAR_POSITION = "calendar.position";

    /**
     * Result codes passed to setResult, telling the caller whether the edit was cancelled or
     * saved.
     */
    public static int ADD_SCHEDULE_CANCEL = 1;
    public static int ADD_SCHEDULE_FINISH = 2;

    private DatePickerDialog datePickerDialog;
    private EventSetDialog eventSetDialog;
    private LocationDialog locationDialog;

    @BindView(R.id.et_schedule_title)
    EditText etScheduleTitle;
    @BindView(R.id.et_schedule_desc)
    EditText etScheduleDesc;
    @BindView(R.id.iv_schedule_event_set_icon)
    ImageView ivScheduleEventSetIcon;
    @BindView(R.id.tv_schedule_event_set)
    TextView tvScheduleEventSet;
    @BindView(R.id.tv_schedule_time)
    TextView tvScheduleTime;
    @BindView(R.id.tv_schedule_location)
    TextView tvScheduleLocation;
    @BindView(R.id.v_schedule_color)
    View vScheduleColor;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * The object being edited; every dialog callback writes into it, and saveSchedule returns it.
     */
    private Schedule schedule;
    /**
     * Starts empty so populateViews can query it before the load finishes; the task result then
     * replaces it whole.
     */
    private Map<Integer, EventSet> eventSetMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_schedule;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        tvTitle.setText("添加事件");
        eventSetMap = new HashMap<>();
        // A SCHEDULE_OBJ extra is required, since populateViews dereferences schedule without a
        // null check.
        schedule = (Schedule) getIntent().getSerializableExtra(SCHEDULE_OBJ);
        getIntent().getIntExtra(CALENDAR_POSITION, -1);
        // Runs on the parallel thread pool rather than the serial default, and reports back
        // through onTaskFinished on this activity.
        new LoadEventMapTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // eventSetMap is still empty here, so the event-set name stays blank until onTaskFinished
        // fills it in.
        populateViews();
    }

    @Override
    @OnClick({R.id.btnFirst, R.id.btnSecond, R.id.ll_schedule_event_set, R.id.ll_schedule_time, R.id.ll_schedule_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFirst:
                setResult(ADD_SCHEDULE_CANCEL);
                finish();
                break;
            case R.id.btnSecond:
                saveSchedule();
                break;
            case R.id.ll_schedule_event_set:
                showEventSetDialog();
                break;
            case R.id.ll_schedule_time:
                showDatePicker();
                break;
            case R.id.ll_schedule_location:
                showLocationDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a set that the add screen returns with ADD_EVENT_SET_FINISH is handled; it is added
        // to the dialog's list and broadcast with the set as an extra.
        if (requestCode == EventSetDialog.REQUEST_EVENT_SET && resultCode == AddEventSetActivity.ADD_EVENT_SET_FINISH) {
            EventSet eventSet = (EventSet) data.getSerializableExtra(AddEventSetActivity.EVENT_SET_OBJ);
            if (eventSet != null) {
                eventSetDialog.addEventSet(eventSet);
                sendBroadcast(new Intent(CalendarActivity.ADD_EVENT_SET_ACTION).putExtra(AddEventSetActivity.EVENT_SET_OBJ, eventSet));
            }
        }
    }

    private void populateViews() {
        vScheduleColor.setBackgroundResource(JeekUtils.getEventSetColor(schedule.getColor()));
        // An event-set id of 0 shows the add icon; any other id shows the second icon.
        ivScheduleEventSetIcon.setImageResource((schedule.getEventSetId() == 0) ? R.mipmap.add_schedule : R.mipmap.perm_device_information_red_24dp);

        etScheduleTitle.setText(schedule.getTitle());
        etScheduleDesc.setText(schedule.getDesc());
        EventSet eventSet = eventSetMap.get(schedule.getEventSetId());
        if (eventSet != null)
            tvScheduleEventSet.setText(eventSet.getName());
        updateTimeText();

        if (TextUtils.isEmpty(schedule.getLocation())) {
            tvScheduleLocation.setText(R.string.add_schedule_location_text);
        } else {
            tvScheduleLocation.setText(schedule.getLocation());
        }
    }

    private void saveSchedule() {
        // With an empty title the screen stays open, a toast is shown, and the schedule is left
        // untouched.
        if (etScheduleTitle.getText().length() == 0) {
            ToastUtils.showToast(this, R.string.add_schedule_title_warn_text);
            return;
        }
        schedule.setTitle(etScheduleTitle.getText().toString());
        schedule.setDesc(etScheduleDesc.getText().toString());
        setResult(ADD_SCHEDULE_FINISH, new Intent().putExtra(SCHEDULE_DATA, schedule));
        finish();
    }

    @SuppressLint("StringFormatMatches")
    private void updateTimeText() {
        // A nonzero time is shown as a formatted timestamp. Time 0 with year 0 shows the
        // placeholder. Time 0 with a year shows an all-day date with month plus one, because the
        // stored month is zero-based, so stored month 0 is shown as 1.
        if (schedule.getTime() == 0) {
            if (schedule.getYear() == 0)
                tvScheduleTime.setText(R.string.add_schedule_time_text);
            else
                tvScheduleTime.setText(String.format(getString(R.string.cal_event_all_day_date_format), schedule.getYear(), schedule.getMonth() + 1, schedule.getDay()));
        } else
            tvScheduleTime.setText(DateUtils.timeStamp2Date(schedule.getTime(), getString(R.string.cal_event_date_format)));
    }

    @Override
    public void onTaskFinished(Map<Integer, EventSet> data) {
        eventSetMap = data;
        // Looks up the schedule's current set in the freshly loaded map.
        EventSet eventSet = eventSetMap.get(schedule.getEventSetId());
        if (eventSet == null) {
            // 没有对应的分类时，默认选中“上课”
            for (EventSet set : data.values()) {
                // Only the first set named exactly 上课 is taken; if none exists, the event-set id
                // and text stay unchanged.
                if (set.getName().equals("上课")) {
                    schedule.setEventSetId(set.getId());
                    tvScheduleEventSet.setText(set.getName());
                    return;
                }
            }
        } else
            tvScheduleEventSet.setText(eventSet.getName());
    }

    @Override
    public void onSelectDate(int year, int month, int day, long timestamp, int type) {
        schedule.setYear(year);
        schedule.setMonth(month);
        schedule.setDay(day);

        // A zero timestamp means only a date came back, so one is rebuilt from a year-month-day
        // string with month plus one; for example, month 2 and day 5 give "-3-5" after the year.
        if (timestamp == 0) {
            timestamp = DateUtils.date2TimeStamp(String.format("%s-%s-%s", year, month + 1, day), "yyyy-MM-dd");
        }
        schedule.setTime(timestamp);
        updateTimeText();
    }

    @Override
    public void onLocationBack(String location) {
        schedule.setLocation(location);
        // An empty or null location falls back to the placeholder text, the same rule
        // populateViews uses.
        if (TextUtils.isEmpty(schedule.getLocation())) {
            tvScheduleLocation.setText(R.string.add_schedule_location_text);
        } else {
            tvScheduleLocation.setText(schedule.getLocation());
        }
    }

    @Override
    public void onSelectEventSet(EventSet eventSet) {
        // Color and id are stored first, because the view updates below read them back from
        // schedule.
        schedule.setColor(eventSet.getColor());
        schedule.setEventSetId(eventSet.getId());

        vScheduleColor.setBackgroundResource(JeekUtils.getEventSetColor(schedule.getColor()));
        tvScheduleEventSet.setText(eventSet.getName());
        ivScheduleEventSetIcon.setImageResource((schedule.getEventSetId() == 0) ? R.mipmap.add_schedule : R.mipmap.perm_device_information_red_24dp);
    }

    private void showDatePicker() {
        if (datePickerDialog == null) {
            // Built once from the schedule's date at the first open; later opens reuse this dialog
            // and do not re-read schedule.
            datePickerDialog = new DatePickerDialog(this, this, schedule.getYear(), schedule.getMonth(), schedule.getDay(), -1);
            datePickerDialog.setAllDayEnabled(true);
        }
        datePickerDialog.show();
    }

    private void showEventSetDialog() {
        if (eventSetDialog == null) {
            // Built lazily with the current event-set id as its initial selection, then reused on
            // later opens.
            eventSetDialog = new EventSetDialog(this, this, schedule.getEventSetId());
        }
        eventSetDialog.show();
    }

    private void showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = new LocationDialog(this, this);
        }
        locationDialog.show();
    }
}
