/*
 * Background task that loads the schedules of one day, given as year, month and day; if all three
 * are zero, it loads by the current time instead.
 */
package com.brirono.weilaiketang_teacher.schedule.task.schedule;

import android.content.Context;

import com.jimmy.common.bean.Schedule;

import calendar.common.data.base.task.BaseAsyncTask;
import calendar.common.data.callback.DataCallback;
import calendar.common.data.dao.ScheduleDao;

import java.util.List;

public class LoadScheduleTask extends BaseAsyncTask<List<Schedule>> {

    private int year;
    private int month;
    private int day;

    public LoadScheduleTask(Context context, DataCallback<List<Schedule>> dataCallback, int year, int month, int day) {
        super(context, dataCallback);
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    protected List<Schedule> doInBackground(Void... args) {
        ScheduleDao dbManager = ScheduleDao.getInstance(mContext);
        // 未指定日期时按当前时间查询
        if (year == 0 && month == 0 && day == 0) {
            return dbManager.getScheduleByTime(System.currentTimeMillis());
        }
        return dbManager.getScheduleByDate(year, month, day);
    }
}
