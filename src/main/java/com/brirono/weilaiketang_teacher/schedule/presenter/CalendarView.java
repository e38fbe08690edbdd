/*
 * Callbacks the calendar presenter calls on the main thread: one created event, a list of events,
 * and a message text that submitCalendarEvent uses for both success and failure.
 */
package com.brirono.weilaiketang_teacher.schedule.presenter;

import com.brirono.weilaiketang_teacher.base.BaseCallback;
import com.brirono.weilaiketang_teacher.calendar.utils.CalendarModel;

import java.util.ArrayList;

public interface CalendarView extends BaseCallback {
    void showCalendar(CalendarModel calendarModel);

    void showCalendarList(ArrayList<CalendarModel> models);

    void showError(String errorMsg);
}
