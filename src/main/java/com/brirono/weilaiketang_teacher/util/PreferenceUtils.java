/*
 * Reads and writes strings in the app's default SharedPreferences, reaching the Context through
 * AppContext, which must be initialised first.
 */
package com.brirono.weilaiketang_teacher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {


    public static String getString(String name, String defaultValue) {
        // Returns defaultValue when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).getString(name, defaultValue);
    }


    public static boolean putString(String name, String value) {
        Context context = AppContext.getContext();
        // A null name or value is refused with false, and nothing is written.
        if (context == null || name == null || value == null) return false;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(name, value);
        // commit writes synchronously and returns whether it succeeded, so the calling thread
        // waits for the write.
        return edit.commit();
    }

}
