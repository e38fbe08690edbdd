package com.brirono.weilaiketang_teacher.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static void register(Object object) {
        EventBus.b().a(object);
    }

    public static void unregister(Object object) {
        EventBus.b().b(object);
    }

    public static void post(Object object) {
        EventBus.b().c(object);
    }
}
