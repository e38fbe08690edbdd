/*
 * Background task whose result is the Integer-keyed event set map from EventSetDao.getEventSetMap,
 * read with the context given to the constructor.
 */
package com.brirono.weilaiketang_teacher.schedule.task.eventset;

import android.content.Context;

import com.jimmy.common.bean.EventSet;

import calendar.common.data.base.task.BaseAsyncTask;
import calendar.common.data.callback.DataCallback;
import calendar.common.data.dao.EventSetDao;

import java.util.Map;

public class LoadEventMapTask extends BaseAsyncTask<Map<Integer, EventSet>> {

    private Context context;

    public LoadEventMapTask(Context context, DataCallback<Map<Integer, EventSet>> dataCallback) {
        super(context, dataCallback);
        this.context = context;
    }

    @Override
    protected Map<Integer, EventSet> doInBackground(Void... args) {
        return EventSetDao.getInstance(context).getEventSetMap();
    }
}
