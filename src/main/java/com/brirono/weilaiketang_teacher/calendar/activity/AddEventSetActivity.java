/*
 * Collects a name and a colour index for a new event set and saves it off the main thread with
 * SaveEventTask. When the task hands back the stored set, the activity returns that set to the
 * caller as its result.
 */
package com.brirono.weilaiketang_teacher.calendar.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseActivity;
import com.brirono.weilaiketang_teacher.calendar.utils.JeekUtils;
import com.brirono.weilaiketang_teacher.schedule.task.eventset.SaveEventTask;
import com.jimmy.common.bean.EventSet;

import calendar.common.data.callback.DataCallback;
import common.core.base.util.ToastUtils;

/**
 * Adds an event set: a name and one of the six colours (btnThird steps through them). Save stores
 * it and returns it, with its new id, under EVENT_SET_OBJ and ADD_EVENT_SET_FINISH.
 */
public class AddEventSetActivity extends BaseActivity implements DataCallback<EventSet> {

    public static int ADD_EVENT_SET_FINISH = 1;
    public static String EVENT_SET_OBJ = "event.set.obj";

    TextView tvTitle;
    EditText etEventSetName;
    View vEventSetColor;

    /**
     * Colour index, 0 to 5; it starts at 0, so a new set begins with event_set_color_0.
     */
    private int color;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_event_set;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        tvTitle.setText(R.string.add_event_set_title);
        vEventSetColor.setBackgroundResource(JeekUtils.getEventSetColor(color));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFirst:
                finish();
                break;
            case R.id.btnSecond:
                // A name made only of spaces is rejected, and the trimmed name is the one that
                // gets stored.
                if (etEventSetName.getText().toString().trim().isEmpty()) {
                    ToastUtils.showToast(this, R.string.add_event_set_name_warn_text);
                    return;
                }
                EventSet eventSet = new EventSet();
                eventSet.setName(etEventSetName.getText().toString().trim());
                eventSet.setColor(color);
                new SaveEventTask(this, this, eventSet).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.btnThird:
                // Cycles the index and wraps around: 5 becomes (5 + 1) % 6 = 0.
                color = (color + 1) % 6;
                vEventSetColor.setBackgroundResource(JeekUtils.getEventSetColor(color));
                break;
        }
    }

    @Override
    public void onTaskFinished(EventSet eventSet) {
        // A null result means nothing was saved, so the screen stays open and no result is set.
        if (eventSet != null) {
            // ADD_EVENT_SET_FINISH is used as the result code, not a request code;
            // ScheduleDetailActivity checks for it.
            setResult(ADD_EVENT_SET_FINISH, new Intent().putExtra(EVENT_SET_OBJ, eventSet));
            finish();
        }
    }
}
