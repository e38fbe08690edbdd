/*
 * Wraps a DatePicker, a 24-hour TimePicker and an all-day checkbox in one dialog. The OK button
 * builds the time and a pager position and passes them to the listener. Either button dismisses
 * the dialog.
 */
package com.brirono.weilaiketang_teacher.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.brirono.weilaiketang_teacher.R;

import java.util.Calendar;

/**
 * Picks a date and a time (or, when enabled, a whole day). The listener gets the date, its time in
 * ms (0 for a whole day) and the month pager position of that date, counted from the position
 * given for the starting date.
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {

    public interface OnDateSelectListener {
        void onSelectDate(int year, int month, int day, long time, int position);
    }

    private final OnDateSelectListener listener;
    private final int startMonthIndex;
    private final int startPosition;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final CheckBox cbAllDay;

    public DatePickerDialog(Context context, OnDateSelectListener listener, int year, int month, int day, int position) {
        super(context);
        setContentView(R.layout.dialog_date_picker);
        this.listener = listener;
        // Counts months from year 0; for example, year Y and month 10 give Y*12 + 10. The
        // difference of two such values is the number of months between them.
        startMonthIndex = year * 12 + month;
        startPosition = position;
        datePicker = findViewById(R.id.dp_schedule_date);
        timePicker = findViewById(R.id.tp_schedule_time);
        cbAllDay = findViewById(R.id.cb_schedule_all_day);
        timePicker.setIs24HourView(true);
        // A year of 0 or less leaves the picker on its default date.
        if (year > 0) {
            datePicker.updateDate(year, month, day);
        }
        // Stays hidden unless setAllDayEnabled(true) is called after construction.
        cbAllDay.setVisibility(View.GONE);
        cbAllDay.setOnCheckedChangeListener((button, checked) -> timePicker.setVisibility(checked ? View.GONE : View.VISIBLE));
        findViewById(R.id.tv_date_picker_ok).setOnClickListener(this);
        findViewById(R.id.tv_date_picker_cancel).setOnClickListener(this);
    }

    public void setAllDayEnabled(boolean enabled) {
        cbAllDay.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_date_picker_ok) {
            int year = datePicker.getYear(), month = datePicker.getMonth(), day = datePicker.getDayOfMonth();
            long time = 0;
            if (!cbAllDay.isChecked()) {
                Calendar calendar = Calendar.getInstance();
                // Clears every field first, so the seconds and milliseconds are 0 instead of
                // coming from the current time.
                calendar.clear();
                calendar.set(year, month, day, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                time = calendar.getTimeInMillis();
            }
            // Example: starting at month 10 on position 50, picking month 1 of the next year gives
            // 50 + 12 + 1 - 10 = 53.
            listener.onSelectDate(year, month, day, time, startPosition + year * 12 + month - startMonthIndex);
        }
        dismiss();
    }
}
