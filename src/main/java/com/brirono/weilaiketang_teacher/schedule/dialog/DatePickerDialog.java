package com.brirono.weilaiketang_teacher.schedule.dialog;

import android.content.Context;

/** The schedule editor's date picker: the calendar's picker, with the whole-day choice enabled by the caller. */
public class DatePickerDialog extends com.brirono.weilaiketang_teacher.calendar.dialog.DatePickerDialog {

    public DatePickerDialog(Context context, OnDateSelectListener listener, int year, int month, int day, int position) {
        super(context, listener, year, month, day, position);
    }
}
