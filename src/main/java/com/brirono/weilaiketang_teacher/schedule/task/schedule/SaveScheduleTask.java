/*
 * Background task that inserts a schedule and returns it with its new id, or returns null when the
 * input is null or the insert gives 0.
 */
package com.brirono.weilaiketang_teacher.schedule.task.schedule;

import android.content.Context;

import com.jimmy.common.bean.Schedule;

import calendar.common.data.base.task.BaseAsyncTask;
import calendar.common.data.callback.DataCallback;
import calendar.common.data.dao.ScheduleDao;

public class SaveScheduleTask extends BaseAsyncTask<Schedule> {

    private Schedule schedule;

    public SaveScheduleTask(Context context, DataCallback<Schedule> dataCallback, Schedule schedule) {
        super(context, dataCallback);
        this.schedule = schedule;
    }

    @Override
    protected Schedule doInBackground(Void... args) {
        if (null != schedule) {
            int id = ScheduleDao.getInstance(mContext).addSchedule(schedule);
            // An id of 0 counts as a failed insert. Any other id is written into the same object,
            // so the caller's instance is updated as well.
            if (id != 0) {
                schedule.setId(id);
                return schedule;
            }
        }
        return null;
    }
}
