// Stand-in for the calendar library's ScheduleLayout: a month calendar (pager of month grids) over a
// schedule list. It keeps the selected day and the days that carry a task hint dot, read for each month
// from the stored schedules the first time that month is shown.
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import calendar.common.data.dao.ScheduleDao;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.month.MonthCalendarView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ScheduleLayout extends LinearLayout {

    private final MonthCalendarView monthCalendar;
    private final ScheduleRecyclerView recyclerView;
    private final Map<Integer, Set<Integer>> hints = new HashMap<>();
    private OnCalendarClickListener listener;
    private int selectedYear, selectedMonth, selectedDay;

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH);
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
        monthCalendar = new MonthCalendarView(context, this);
        addView(monthCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (7 * 36 * getResources().getDisplayMetrics().density)));
        recyclerView = new ScheduleRecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return recyclerView;
    }

    public MonthCalendarView getMonthCalendar() {
        return monthCalendar;
    }

    /** Marks the day of the selected month as having schedules. */
    public void addTaskHint(Integer day) {
        hintsOf(selectedYear, selectedMonth).add(day);
        monthCalendar.refresh();
    }

    /** Clears the hint of the day of the selected month. */
    public void removeTaskHint(Integer day) {
        hintsOf(selectedYear, selectedMonth).remove(day);
        monthCalendar.refresh();
    }

    public Set<Integer> hintsOf(int year, int month) {
        Set<Integer> set = hints.get(year * 12 + month);
        if (set == null) {
            set = new HashSet<>(ScheduleDao.getInstance(getContext()).getTaskHintByMonth(year, month));
            hints.put(year * 12 + month, set);
        }
        return set;
    }

    public boolean isSelected(int year, int month, int day) {
        return year == selectedYear && month == selectedMonth && day == selectedDay;
    }

    /** Called by a month grid when one of its days is tapped or selected. */
    public void onDayClicked(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        monthCalendar.refresh();
        if (listener != null) {
            listener.onClickDate(year, month, day);
        }
    }

    /** Called by the pager when another month is shown. */
    public void onMonthShown(int year, int month, int maxDay) {
        if (listener != null) {
            listener.onPageChange(year, month, Math.min(selectedDay, maxDay));
        }
    }
}
