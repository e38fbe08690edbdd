/*
 * Writes Error and Info log lines under one fixed tag, but only while the static enabled flag is
 * true; the flag starts false, so nothing is logged until code sets it.
 */
package com.brirono.weilaiketang_teacher.util;

import android.util.Log;

/**
 * 打印log信息
 */
public class Logger {
    private static String tag = "teacher_app_log";
    public static boolean enabled;


    //打印错误信息 Error
    public static void logError(String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    //打印提示信息 Info
    public static void logInfo(String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }
}
