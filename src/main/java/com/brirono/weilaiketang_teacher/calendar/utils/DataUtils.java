/*
 * Turns a list of CalendarModel records into calendar Schedule objects, one per record and in
 * input order, using DateUtils for every date step.
 */
package com.brirono.weilaiketang_teacher.calendar.utils;

import com.jimmy.common.bean.Schedule;
import com.brirono.weilaiketang_teacher.util.Logger;

import java.util.ArrayList;

/**
 * @方法描述：数据转换类
 */
public class DataUtils {
    /**
     * 将服务器返回的数据转换成Schedule列表
     */
    public static ArrayList<Schedule> dataToSchedule(ArrayList<CalendarModel> data) {

        ArrayList<Schedule> schedules = new ArrayList<>();

        // A null list throws here; an empty list gives back an empty list.
        for (CalendarModel scheduleData : data) {

            Logger.logError("calendafa  id " + scheduleData.getId());
            Schedule bean = new Schedule();
            bean.setToService(1);

            // Joins the date token of CDate with the second token of CTime1 and parses the result;
            // if parsing fails, date2TimeStamp returns 0.
            bean.setTime(DateUtils.date2TimeStamp(scheduleData.getCDate().split("\\s+")[0] + " " + scheduleData.getCTime1().split("\\s+")[1], "yyyy-MM-dd HH:mm"));
            bean.setYear(Integer.valueOf(DateUtils.getYear(scheduleData.getCDate())));
            // getMonth gives 1 to 12, so subtracting 1 stores a zero-based month: 3 becomes 2.
            bean.setMonth(Integer.valueOf(DateUtils.getMonth(scheduleData.getCDate())) - 1);

            bean.setDay(Integer.valueOf(DateUtils.getDay(scheduleData.getCDate())));
            bean.setEventSetId(scheduleData.getType());
            bean.setTitle(scheduleData.getTitle());
            bean.setDesc(scheduleData.getContent());
            bean.setColor(scheduleData.getType());
            bean.setServiceId(scheduleData.getId());

            schedules.add(bean);

        }
        return schedules;
    }

}
