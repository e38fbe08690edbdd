/*
 * A RelativeLayout that marks a chosen item by its background: setBg shows a drawable when chosen
 * and a plain color resource otherwise.
 */
package com.brirono.weilaiketang_teacher.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brirono.weilaiketang_teacher.R;

public class ChoiceItemLayout extends RelativeLayout {

    public ChoiceItemLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public void setBg(boolean isChoice) {
        if (isChoice) {
            setBackgroundResource(R.drawable.drawable_corver);
        } else {
            setBackgroundResource(R.color.color_bg_schoice);
        }
    }
}
