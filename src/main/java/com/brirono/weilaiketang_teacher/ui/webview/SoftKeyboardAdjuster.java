/*
 * Resizes an activity's content view to the part of the window the soft keyboard leaves visible.
 * install attaches a global layout listener. On each layout pass, the listener compares the
 * visible frame height with the last one seen. When the height has changed, it sets the content
 * view's height and requests a new layout.
 */
package com.brirono.weilaiketang_teacher.ui.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/*
 * 调整键盘弹起的位置.
 */
public class SoftKeyboardAdjuster {
    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;

    /**
     * Expects android.R.id.content to be a FrameLayout whose first child has FrameLayout layout
     * params; otherwise the casts fail.
     */
    private SoftKeyboardAdjuster(Activity activity) {
       FrameLayout parent = activity.findViewById(android.R.id.content);
        contentView = parent.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * No reference is kept here. The listener registered on the view tree keeps the instance
     * alive.
     */
    public static void install(Activity activity) {
        new SoftKeyboardAdjuster(activity);
    }

    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout pass always adjusts. Later passes
        // skip when nothing changed, which also keeps requestLayout from triggering endless
        // passes.
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootViewHeight - visibleHeight;
            // The keyboard counts as open only when it hides more than a quarter of the root. With
            // a root of 2000 and a visible height of 1200, the keyboard takes 800, which exceeds
            // 500, so the height becomes 1200. With a visible height of 1950, the keyboard takes
            // only 50, so the height returns to 2000.
            if (keyboardHeight > (rootViewHeight / 4)) {
                contentParams.height = rootViewHeight - keyboardHeight;
            } else {
                contentParams.height = rootViewHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

}
