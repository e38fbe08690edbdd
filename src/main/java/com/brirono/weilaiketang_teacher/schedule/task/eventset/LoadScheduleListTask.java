/*
 * Background task whose result is the schedules belonging to one event set, looked up by eventId
 * through ScheduleDao with the base class's mContext.
 */
package com.brirono.weilaiketang_teacher.schedule.task.eventset;

import android.content.Context;

import com.jimmy.common.bean.Schedule;

import calendar.common.data.base.task.BaseAsyncTask;
import calendar.common.data.callback.DataCallback;
import calendar.common.data.dao.ScheduleDao;

import java.util.List;

public class LoadScheduleListTask extends BaseAsyncTask<List<Schedule>> {

    private int eventId;

    public LoadScheduleListTask(Context context, DataCallback<List<Schedule>> dataCallback, int eventId) {
        super(context, dataCallback);
        this.eventId = eventId;
    }

    @Override
    protected List<Schedule> doInBackground(Void... args) {
        return ScheduleDao.getInstance(mContext).getScheduleByEventSetId(eventId);
    }
}
