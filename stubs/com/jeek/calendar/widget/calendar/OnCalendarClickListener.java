// Stand-in for the calendar library's OnCalendarClickListener, written from CalendarFragment's use.
package com.jeek.calendar.widget.calendar;

public interface OnCalendarClickListener {
    /** A day was selected; month is 0-based. */
    void onClickDate(int year, int month, int day);

    /** The month pager moved to another month. */
    void onPageChange(int year, int month, int day);
}
