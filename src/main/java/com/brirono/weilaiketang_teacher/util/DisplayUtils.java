/*
 * Logs the width, height and density from an Activity's resources through Logger, so output
 * appears only when Logger.enabled is true.
 */
package com.brirono.weilaiketang_teacher.util;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 显示相关的工具类
 */
public class DisplayUtils {

    public static void logScreenMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();

        // Below API 17, the freshly constructed DisplayMetrics is logged unchanged, with its
        // fields still at zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            metrics = activity.getResources().getDisplayMetrics();
        }
        Logger.logError("widthPixels:" + metrics.widthPixels + " heightPixels:" + metrics.heightPixels + " density:"
                + metrics.density);
    }
}
