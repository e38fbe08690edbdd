/*
 * A RecyclerView that shows all of its items at full height and takes no scroll gestures itself,
 * so it can sit inside another scrolling parent; each constructor also makes it non-focusable.
 */
package com.brirono.weilaiketang_teacher.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 不滚动也不可以点击的RecyclerView
 */
public class AbsoluteRecyclerView extends RecyclerView {
    public AbsoluteRecyclerView(Context context) {
        super(context);
        setFocusable(false);
    }

    public AbsoluteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
    }

    public AbsoluteRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Every event that reaches this view is consumed here, so RecyclerView's own dragging and
        // flinging never runs.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepting lets item views see touches first; only events they leave unhandled
        // come to onTouchEvent.
        return false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 高度按全部内容展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit; the parent's height spec is ignored.
        super.onMeasure(widthSpec, expandSpec);
    }
}
