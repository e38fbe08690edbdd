/*
 * Thin wrappers over the default EventBus instance, so register, unregister and post all act on
 * one bus that every caller shares.
 */
package com.brirono.weilaiketang_teacher.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static void register(Object object) {
        EventBus.getDefault().register(object);
    }

    public static void unregister(Object object) {
        EventBus.getDefault().unregister(object);
    }

    public static void post(Object object) {
        EventBus.getDefault().post(object);
    }
}
