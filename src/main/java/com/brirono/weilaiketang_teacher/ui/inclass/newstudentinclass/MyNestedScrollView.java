/*
 * Decides when this NestedScrollView takes a touch gesture away from its children.
 * onInterceptTouchEvent adds up the absolute x and y movement since ACTION_DOWN. It claims the
 * gesture only for mainly vertical drags that go past the system touch slop. setNeedScroll lets
 * the owning fragment switch this interception off.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.newstudentinclass;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

import com.brirono.weilaiketang_teacher.util.Logger;

public class MyNestedScrollView extends NestedScrollView {

    /**
     * Last pointer position and the distances summed since the last ACTION_DOWN; all four are
     * reset there and grown on every ACTION_MOVE.
     */
    private float mLastY;
    private float mLastX;

    private float mYDistance;
    private float mXDistance;


    /**
     * Device-scaled minimum travel, in pixels, before a drag counts as a scroll.
     */
    private int touchSlop;


    /**
     * When false, ACTION_MOVE is never intercepted, so children keep the gesture.
     */
    private boolean isNeedScroll = true;


    public MyNestedScrollView(Context context) {
        this(context, null);

    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                mYDistance = 0;
                mXDistance = 0;
                // Falls through to super so NestedScrollView still records the start of the
                // gesture.
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Example: moves of (3,10) and then (1,12) give x 4 and y 22; with a slop of 16
                // and scrolling enabled, that move is intercepted.
                mXDistance += Math.abs(curX - mLastX);
                mYDistance += Math.abs(curY - mLastY);
                mLastX = curX;
                mLastY = curY;

                Log.e("ScrollTouch", "xDistance ：" + mXDistance + "---yDistance:" + mYDistance);

                Logger.logError("ddfafaads  " + !(mXDistance >= mYDistance || mYDistance < touchSlop) + " xDistance >= yDistance  " + (mXDistance >= mYDistance) + " yDistance < scaledTouchSlop  " + (mYDistance < touchSlop));

                // Intercept only mainly vertical drags past the touch slop, and only while scrolling is enabled
                return !(mXDistance >= mYDistance || mYDistance < touchSlop)&&isNeedScroll;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setNeedScroll(boolean needScroll){
        this.isNeedScroll=needScroll;
    }
}
