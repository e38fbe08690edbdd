// Stand-in for the Umeng analytics agent (com.umeng.analytics.MobclickAgent): once UMConfigure.init has
// run, the app's page, session and sign-in events are written to the log instead of the analytics service.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

public class MobclickAgent {
    private static String profileId;

    private static synchronized void record(String event) {
        if (!UMConfigure.isInit()) {
            return;
        }
        Log.d("MobclickAgent", event);
    }

    public static void onPageStart(String page) {
        record("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd " + page);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
        record("signIn " + id);
    }

    public static void onProfileSignOff() {
        record("signOff " + profileId);
        profileId = null;
    }
}
