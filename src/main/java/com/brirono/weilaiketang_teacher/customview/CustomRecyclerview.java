/*
 * A RecyclerView whose width is forced to that of its widest attached child plus its left and
 * right padding, while the height spec passes through unchanged. getMaxChildWidth measures each
 * attached child unconstrained to find that width.
 */
package com.brirono.weilaiketang_teacher.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.util.Logger;

public class CustomRecyclerview extends RecyclerView {
    public CustomRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Only currently attached children count, and EXACTLY overrides whatever width the parent
        // offered.
        widthSpec = MeasureSpec.makeMeasureSpec(getMaxChildWidth() + getPaddingLeft() + getPaddingRight()
                , MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }
    public int getMaxChildWidth() {
        int childCount = getChildCount();
        int maxWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // A spec of 0 means UNSPECIFIED, so each child reports its natural width; e.g.
            // children of 120, 200 and 80 px give 200.
            child.measure(0, 0);
            Logger.logError("dfafa maxWidth =   "+maxWidth);
            if(child.getMeasuredWidth()>maxWidth){
                maxWidth = child.getMeasuredWidth();
            }

        }
        return maxWidth;
    }
}
