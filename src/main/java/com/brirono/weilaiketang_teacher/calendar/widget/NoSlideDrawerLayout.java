/*
 * A DrawerLayout that lets its own drawer gestures start only when a touch goes down near the left
 * edge or at or right of the child tagged "menu". All other gestures are left to the children. The
 * menu child is looked up once after inflation and read on every down event.
 */
package com.brirono.weilaiketang_teacher.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**用来截断side滑出事件的
 *
 */

public class NoSlideDrawerLayout extends DrawerLayout {

    private View menuView;
    private boolean edgeTouch;

    public NoSlideDrawerLayout(Context context) {
        super(context);
    }

    public NoSlideDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSlideDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A child tagged "menu" must exist, because onInterceptTouchEvent reads its width on each
        // down event.
        menuView = findViewWithTag("menu");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int menuWidth = menuView.getWidth();
            // Example: with a 300 px menu, a down at x=10 or x=320 is an edge touch and one at
            // x=100 is not; the flag holds for the rest of that gesture.
            edgeTouch = ev.getX() >= menuWidth || ev.getX() < 15;
        }
        try {
            // When the flag is false, the superclass never sees the event, so it tracks no drag
            // for that gesture.
            if(edgeTouch && super.onInterceptTouchEvent(ev)){
                return true;
            }else{
                return false;
            }
        } catch (Exception ignore) {
            // Any exception from the superclass's interception is dropped, and the event goes on
            // to the children.
            return false;
        }
    }

}
