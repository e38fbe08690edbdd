/*
 * Draws a circular progress bar: a fixed track arc and a progress arc that grows over time. XML
 * attributes set the colors, the track's angles and the stroke width. onMeasure makes the view
 * square and fits the arc bounds inside the stroke. animateProgress stores a target and runs
 * ProgressAnimation, whose ticks compute sweepAngle and schedule a redraw that onDraw paints.
 */
package com.brirono.weilaiketang_teacher.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.brirono.weilaiketang_teacher.R;

public class CircleBarView extends View {

    private int progressColor; // 进度指示的颜色
    private int trackColor;    // 轨迹的颜色
    private float startAngle;  // 起始角度
    private float sweepRange;    // 滑动部分扇形的角度，顺时针方向为正
    private float strokeWidth; // 画笔宽度
    private RectF arcBounds;   // 圆弧的矩形范围

    private Paint progressPaint;
    private Paint trackPaint;

    private int defaultSize; // 默认大小

    private float progress;
    private float maxProgress;
    private float sweepAngle; // 根据进度计算出来的角度
    private ProgressAnimation animation;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);

        animation = new ProgressAnimation();
    }

    /**
     * 计算尺寸
     */
    private int measureSize(int defaultSize, int measureSpec) {
        // EXACTLY takes the parent's size, AT_MOST the smaller of default and limit, and
        // UNSPECIFIED keeps the default; e.g. a default of 300 px under AT_MOST 200 gives 200.
        int result = defaultSize;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);
        progressColor = typedArray.getColor(R.styleable.CircleBarView_cbv_progress_color, Color.GREEN);
        trackColor = typedArray.getColor(R.styleable.CircleBarView_cbv_bg_color, Color.GRAY);
        startAngle = typedArray.getFloat(R.styleable.CircleBarView_cbv_start_angle, 0);
        sweepRange = typedArray.getFloat(R.styleable.CircleBarView_cbv_sweep_angle, 360);
        strokeWidth = typedArray.getDimension(R.styleable.CircleBarView_cbv_bar_width, dp2px(10));
        typedArray.recycle();

        // 100 dp is used whenever the parent does not fix a size.
        defaultSize = dp2px(100);
        arcBounds = new RectF();

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);

        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);

        progress = 0;
        // Progress is measured against 100, so 50 fills half of sweepRange.
        maxProgress = 100;

    }

    protected int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 设置进度值
     */
    public void animateProgress(float progress, int duration) {
        // The target replaces the old one, and each run grows from zero sweep because sweepAngle
        // is rebuilt from interpolatedTime, which starts at 0; duration is in milliseconds.
        this.progress = progress;
        animation.setDuration(duration);
        startAnimation(animation);
    }
    /**
     * 重写进度动画
     */
    public class ProgressAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);

            // Example: sweepRange 360 and progress 50 give 90 degrees at interpolatedTime 0.5 and
            // 180 at the end.
            sweepAngle = interpolatedTime * sweepRange * progress / maxProgress;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, startAngle, sweepRange, false, trackPaint);
        // The progress arc always starts at 270 degrees, the top of the circle, whatever
        // startAngle the track uses.
        canvas.drawArc(arcBounds, 270, sweepAngle, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(defaultSize, widthMeasureSpec);
        int height = measureSize(defaultSize, heightMeasureSpec);
        // Taking the smaller side keeps the circle square even when the parent gives unequal width
        // and height.
        int d = Math.min(width, height);
        setMeasuredDimension(d, d);

        if (d >= 2 * strokeWidth) {
            // Inset by half the stroke so the stroke stays inside the view; e.g. d=200 and stroke
            // 20 give bounds 10 to 190. When d is less than twice the stroke, the bounds keep
            // their previous values.
            arcBounds.set(strokeWidth / 2, strokeWidth / 2, d - strokeWidth / 2, d - strokeWidth / 2);
        }
    }
}
