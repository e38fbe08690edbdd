/*
 * A text view whose paint draws every line of text struck through and anti-aliased; the two
 * shorter constructors chain to the three-argument one, which sets the paint.
 */
package com.brirono.weilaiketang_teacher.calendar.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class StrikeThruTextView extends AppCompatTextView {
    public StrikeThruTextView(Context context) {
        this(context, null);
    }

    public StrikeThruTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrikeThruTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        TextPaint paint = getPaint();
        paint.setAntiAlias(true);
        // setFlags replaces the paint's whole flag set, so any flags the text view had before are
        // cleared, not kept.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
