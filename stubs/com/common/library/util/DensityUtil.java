// Stand-in for the DensityUtil of an unpublished common utility library: dp to pixel conversion.
package com.common.library.util;

import android.content.Context;

public class DensityUtil {

    /** dp value in pixels at the context's screen density, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
