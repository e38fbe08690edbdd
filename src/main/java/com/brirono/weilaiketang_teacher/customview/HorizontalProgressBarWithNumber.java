/*
 * Draws the progress bar, then a black 12sp percentage label whose right end sits at the edge of
 * the fill.
 */
package com.brirono.weilaiketang_teacher.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar that writes its value as a percentage at the end of the filled part.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An integer percent, rounded down: progress 37 of 200 gives 18%. A max of at least 1
        // avoids dividing by zero.
        String text = getProgress() * 100 / Math.max(1, getMax()) + "%";
        float textWidth = textPaint.measureText(text);
        // The label's right end follows the fill, capped so that the label never passes the view's
        // right edge.
        float x = Math.min(getWidth() * getProgress() / (float) Math.max(1, getMax()), getWidth() - textWidth);
        // This baseline centres the text vertically, since ascent is negative.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // The left end is clamped at 0 when the label is wider than the fill.
        canvas.drawText(text, Math.max(0, x - textWidth), y, textPaint);
    }
}
