/*
 * Shows a schedule's title, description, event set, time and location in editable form. The
 * dialogs write their choices straight into the held Schedule and refresh the matching row through
 * the listener callbacks. The event set name arrives later: LoadEventMapTask loads the sets keyed
 * by id, and onTaskFinished fills the name in. Save copies the two text fields into the schedule,
 * runs UpdateScheduleTask and finishes once the task calls back.
 */
package com.brirono.weilaiketang_teacher.calendar.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseActivity;
import com.brirono.weilaiketang_teacher.calendar.utils.DateUtils;
import com.brirono.weilaiketang_teacher.calendar.utils.JeekUtils;
import com.brirono.weilaiketang_teacher.schedule.dialog.DatePickerDialog;
import com.brirono.weilaiketang_teacher.schedule.dialog.EventSetDialog;
import com.brirono.weilaiketang_teacher.schedule.dialog.LocationDialog;
import com.brirono.weilaiketang_teacher.schedule.task.eventset.LoadEventMapTask;
import com.brirono.weilaiketang_teacher.schedule.task.schedule.UpdateScheduleTask;
import com.jimmy.common.bean.EventSet;
import com.jimmy.common.bean.Schedule;

import java.util.Map;

import calendar.common.data.callback.DataCallback;
import common.core.base.util.ToastUtils;

/**
 * Edits a stored schedule passed under SCHEDULE_OBJ. Save stores it locally and returns it under
 * CALENDAR_DETAILS_DATA with UPDATE_SCHEDULE_FINISH (the calendar then sends it to the server).
 */
public class ScheduleDetailActivity extends BaseActivity implements DataCallback<Map<Integer, EventSet>>,
        DatePickerDialog.OnDateSelectListener, LocationDialog.OnLocationBackListener, EventSetDialog.OnEventSetSelectListener {

    public static String SCHEDULE_OBJ = AddScheduleActivity.SCHEDULE_OBJ;
    public static String CALENDAR_POSITION = AddScheduleActivity.CALENDAR_POSITION;
    public static String CALENDAR_DETAILS_DATA = "calendar.details.data";
    public static int UPDATE_SCHEDULE_FINISH = 3;

    TextView tvTitle;
    View vScheduleColor;
    ImageView ivScheduleEventSetIcon;
    EditText etScheduleTitle;
    EditText etScheduleDesc;
    TextView tvScheduleEventSet;
    TextView tvScheduleTime;
    TextView tvScheduleLocation;

    private Schedule schedule;
    private EventSetDialog eventSetDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_detail;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        tvTitle.setText(R.string.schedule_detail_title);
        // The caller must pass a Schedule under SCHEDULE_OBJ, because every line below reads from
        // it.
        schedule = (Schedule) getIntent().getSerializableExtra(SCHEDULE_OBJ);
        etScheduleTitle.setText(schedule.getTitle());
        etScheduleDesc.setText(schedule.getDesc());
        // No name is known yet, so only the colour is shown now; the name comes with the event set
        // map.
        showEventSet(schedule.getColor(), null);
        showTime();
        // Reuses the location callback both to store the current value and to show either it or
        // the hint.
        onLocationBack(schedule.getLocation());
        new LoadEventMapTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                // Checks the raw length, so a title made only of spaces is accepted.
                if (etScheduleTitle.getText().length() == 0) {
                    ToastUtils.showToast(this, R.string.add_schedule_title_warn_text);
                    return;
                }
                schedule.setTitle(etScheduleTitle.getText().toString());
                schedule.setDesc(etScheduleDesc.getText().toString());
                // Saving runs on the thread pool; setting the result and finishing happen in the
                // callback, after the task ends.
                new UpdateScheduleTask(this, new DataCallback<Boolean>() {
                    @Override
                    public void onTaskFinished(Boolean saved) {
                        setResult(UPDATE_SCHEDULE_FINISH, new Intent().putExtra(CALENDAR_DETAILS_DATA, schedule));
                        finish();
                    }
                }, schedule).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.rl_schedule_event_set:
                // Created once and kept, so its list survives between openings, including sets
                // added later. Its starting selection is the event set id at the time it is first
                // created.
                if (eventSetDialog == null) {
                    eventSetDialog = new EventSetDialog(this, this, schedule.getEventSetId());
                }
                eventSetDialog.show();
                break;
            case R.id.rl_schedule_set_time:
                // The position argument is -1, and onSelectDate ignores the position it gets back;
                // the all-day option is offered here.
                DatePickerDialog dialog = new DatePickerDialog(this, this, schedule.getYear(), schedule.getMonth(), schedule.getDay(), -1);
                dialog.setAllDayEnabled(true);
                dialog.show();
                break;
            case R.id.rl_schedule_set_location:
                new LocationDialog(this, this).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A set created by AddEventSetActivity under the dialog's request code joins the open
        // dialog's list. It is also broadcast under CalendarActivity.ADD_EVENT_SET_ACTION with the
        // set attached.
        if (requestCode == EventSetDialog.REQUEST_EVENT_SET && resultCode == AddEventSetActivity.ADD_EVENT_SET_FINISH) {
            EventSet eventSet = (EventSet) data.getSerializableExtra(AddEventSetActivity.EVENT_SET_OBJ);
            eventSetDialog.addEventSet(eventSet);
            sendBroadcast(new Intent(CalendarActivity.ADD_EVENT_SET_ACTION).putExtra(AddEventSetActivity.EVENT_SET_OBJ, eventSet));
        }
    }

    private void showEventSet(int color, String name) {
        vScheduleColor.setBackgroundResource(JeekUtils.getEventSetColor(color));
        // The icon is the same for every set; only the colour and the name change.
        ivScheduleEventSetIcon.setImageResource(R.mipmap.perm_device_information_red_24dp);
        tvScheduleEventSet.setText(name);
    }

    private void showTime() {
        tvScheduleTime.setText(DateUtils.timeStamp2Date(schedule.getTime(), getString(R.string.cal_event_date_format)));
    }

    @Override
    public void onTaskFinished(Map<Integer, EventSet> eventSets) {
        // Looks the set up by the schedule's event set id; if that set is missing, the name stays
        // blank.
        EventSet eventSet = eventSets.get(schedule.getEventSetId());
        if (eventSet != null) {
            // Keeps the schedule's own colour rather than the set's.
            showEventSet(schedule.getColor(), eventSet.getName());
        }
    }

    @Override
    public void onSelectEventSet(EventSet eventSet) {
        schedule.setEventSetId(eventSet.getId());
        // The schedule takes the set's colour too, so the two stay matched after a change.
        schedule.setColor(eventSet.getColor());
        showEventSet(eventSet.getColor(), eventSet.getName());
    }

    @Override
    public void onSelectDate(int year, int month, int day, long time, int position) {
        schedule.setYear(year);
        schedule.setMonth(month);
        schedule.setDay(day);
        // A whole-day pick arrives with time 0, so the stamp is built by DateUtils from a date
        // string instead. The picker's month is 0-based, hence month + 1: month 0 and day 5 give
        // year-1-5.
        schedule.setTime(time != 0 ? time : DateUtils.date2TimeStamp(String.format("%s-%s-%s", year, month + 1, day), "yyyy-MM-dd"));
        showTime();
    }

    @Override
    public void onLocationBack(String location) {
        schedule.setLocation(location);
        // A null or empty location is still stored, but the hint text is shown in its place.
        if (TextUtils.isEmpty(location)) {
            tvScheduleLocation.setText(R.string.add_schedule_location_text);
        } else {
            tvScheduleLocation.setText(location);
        }
    }
}
