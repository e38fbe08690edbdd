/*
 * Background task whose result is the list of event sets from EventSetDao, read with the context
 * given to the constructor.
 */
package com.brirono.weilaiketang_teacher.schedule.task.eventset;

import android.content.Context;

import com.jimmy.common.bean.EventSet;

import calendar.common.data.base.task.BaseAsyncTask;
import calendar.common.data.callback.DataCallback;
import calendar.common.data.dao.EventSetDao;

import java.util.List;

public class LoadEventListTask extends BaseAsyncTask<List<EventSet>> {

    /**
     * Kept in its own field, while the other tasks use the base class's mContext.
     */
    private Context context;

    public LoadEventListTask(Context context, DataCallback<List<EventSet>> dataCallback) {
        super(context, dataCallback);
        this.context = context;
    }

    @Override
    protected List<EventSet> doInBackground(Void... args) {
        return EventSetDao.getInstance(context).getEventSetList();
    }
}
