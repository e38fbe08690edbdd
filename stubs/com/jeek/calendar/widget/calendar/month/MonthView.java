// Stand-in for the calendar library's MonthView: a grid of the month's days; the selected day is
// highlighted and a day with schedules carries a dot under its number.
package com.jeek.calendar.widget.calendar.month;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;

import java.util.Calendar;
import java.util.Set;

public class MonthView extends LinearLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final ScheduleLayout owner;
    private final int year, month;
    private final TextView[] dayViews;

    public MonthView(Context context, ScheduleLayout owner, int year, int month) {
        super(context);
        this.owner = owner;
        this.year = year;
        this.month = month;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, 1);
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        dayViews = new TextView[calendar.getActualMaximum(Calendar.DAY_OF_MONTH)];

        LinearLayout header = row();
        for (String name : WEEK_DAYS) {
            header.addView(cell(name, Color.GRAY), cellParams());
        }
        LinearLayout week = null;
        for (int i = 0; i < firstColumn + dayViews.length; i++) {
            if (i % 7 == 0) {
                week = row();
            }
            if (i < firstColumn) {
                week.addView(new View(context), cellParams());
                continue;
            }
            final int day = i - firstColumn + 1;
            TextView dayView = cell(String.valueOf(day), Color.BLACK);
            dayView.setTag(day);
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickThisMonth(MonthView.this.year, MonthView.this.month, day);
                }
            });
            week.addView(dayView, cellParams());
            dayViews[day - 1] = dayView;
        }
        while (week.getChildCount() < 7) {
            week.addView(new View(context), cellParams());
        }
        refresh();
    }

    /** Selects the day as a tap on it would. */
    public void clickThisMonth(int year, int month, int day) {
        owner.onDayClicked(year, month, day);
    }

    void refresh() {
        Set<Integer> hints = owner.hintsOf(year, month);
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month;
        for (int day = 1; day <= dayViews.length; day++) {
            TextView view = dayViews[day - 1];
            view.setText(hints.contains(day) ? day + "\n•" : String.valueOf(day));
            boolean selected = owner.isSelected(year, month, day);
            view.setBackgroundColor(selected ? Color.rgb(0x3F, 0x8C, 0xE8) : Color.TRANSPARENT);
            boolean isToday = thisMonth && today.get(Calendar.DAY_OF_MONTH) == day;
            view.setTextColor(selected ? Color.WHITE : isToday ? Color.rgb(0xE8, 0x4B, 0x3F) : Color.BLACK);
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        return row;
    }

    private TextView cell(String text, int color) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    private static LayoutParams cellParams() {
        return new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
    }
}
