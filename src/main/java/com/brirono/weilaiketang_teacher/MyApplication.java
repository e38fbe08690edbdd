/*
 * Sets up app-wide services when the process starts: the app context, the Rong IM client and its
 * listeners, and Umeng analytics. It also keeps a static list of activities that callers add and
 * remove, so all of them, or only the WebrtcActivity instances, can be finished at once.
 */
package com.brirono.weilaiketang_teacher;

import android.app.Activity;
import android.app.Application;

import com.brirono.weilaiketang_teacher.rong.RongManager;
import com.brirono.weilaiketang_teacher.util.AppContext;
import com.brirono.weilaiketang_teacher.webrtc.WebrtcActivity;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;

public class MyApplication extends Application {
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        RongIMClient.init(this, getString(R.string.rong_app_key));
        RongManager.getInstance().registerListeners();
        UMConfigure.init(this, getString(R.string.umeng_app_key), "default", UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void exitApplication() {
        // Loops over a copy, so a removeActivity call made while finishing cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public static void finishWebRtcActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity instanceof WebrtcActivity) {
                activity.finish();
            }
        }
    }
}
