/*
 * Background task that removes one schedule by its long id; the result is the Boolean from
 * ScheduleDao.removeSchedule.
 */
package com.brirono.weilaiketang_teacher.schedule.task.schedule;

import android.content.Context;

import calendar.common.data.base.task.BaseAsyncTask;
import calendar.common.data.callback.DataCallback;
import calendar.common.data.dao.ScheduleDao;

public class DeleteScheduleTask extends BaseAsyncTask<Boolean> {

    private long scheduleId;

    public DeleteScheduleTask(Context context, DataCallback<Boolean> dataCallback, long scheduleId) {
        super(context, dataCallback);
        this.scheduleId = scheduleId;
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        return ScheduleDao.getInstance(mContext).removeSchedule(scheduleId);
    }
}
