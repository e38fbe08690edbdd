/*
 * Background task that writes an existing schedule's changes through ScheduleDao and returns the
 * Boolean it gives. A null schedule returns false without calling the DAO.
 */
package com.brirono.weilaiketang_teacher.schedule.task.schedule;

import android.content.Context;

import com.jimmy.common.bean.Schedule;

import calendar.common.data.base.task.BaseAsyncTask;
import calendar.common.data.callback.DataCallback;
import calendar.common.data.dao.ScheduleDao;

public class UpdateScheduleTask extends BaseAsyncTask<Boolean> {

    private Schedule schedule;

    public UpdateScheduleTask(Context context, DataCallback<Boolean> dataCallback, Schedule schedule) {
        super(context, dataCallback);
        this.schedule = schedule;
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        if (null != schedule) {
            return ScheduleDao.getInstance(mContext).updateSchedule(schedule);
        }
        return false;
    }
}
