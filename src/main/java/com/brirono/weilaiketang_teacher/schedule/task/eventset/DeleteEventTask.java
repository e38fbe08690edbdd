/*
 * Background task that deletes an event set by id. The set's schedules are removed first, then the
 * set itself, and the Boolean from removeEventSet is the task's result.
 */
package com.brirono.weilaiketang_teacher.schedule.task.eventset;

import android.content.Context;

import calendar.common.data.base.task.BaseAsyncTask;
import calendar.common.data.callback.DataCallback;
import calendar.common.data.dao.EventSetDao;
import calendar.common.data.dao.ScheduleDao;

public class DeleteEventTask extends BaseAsyncTask<Boolean> {

    private int id;

    public DeleteEventTask(Context context, DataCallback<Boolean> dataCallback, int id) {
        super(context, dataCallback);
        this.id = id;
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        // Schedules that reference the set are removed before the set itself.
        ScheduleDao.getInstance(mContext).removeScheduleByEventSetId(id);
        return EventSetDao.getInstance(mContext).removeEventSet(id);
    }
}
