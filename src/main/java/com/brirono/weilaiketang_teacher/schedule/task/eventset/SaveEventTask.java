/*
 * Background task that inserts an event set and returns it with its new id, or returns null when
 * the input is null or the insert gives 0.
 */
package com.brirono.weilaiketang_teacher.schedule.task.eventset;

import android.content.Context;

import com.jimmy.common.bean.EventSet;

import calendar.common.data.base.task.BaseAsyncTask;
import calendar.common.data.callback.DataCallback;
import calendar.common.data.dao.EventSetDao;

public class SaveEventTask extends BaseAsyncTask<EventSet> {

    private EventSet eventSet;

    public SaveEventTask(Context context, DataCallback<EventSet> dataCallback, EventSet eventSet) {
        super(context, dataCallback);
        this.eventSet = eventSet;
    }

    @Override
    protected EventSet doInBackground(Void... args) {
        if (null != eventSet) {
            int id = EventSetDao.getInstance(mContext).addEventSet(eventSet);
            // An id of 0 counts as a failed insert. Any other id is written into the same object,
            // so the caller's instance is updated as well.
            if (id != 0) {
                eventSet.setId(id);
                return eventSet;
            }
        }
        return null;
    }
}
