/*
 * Posts Runnables to the main thread or to one shared background thread, each through a lazily
 * created Handler; the delayed variants take milliseconds. The background HandlerThread starts on
 * first use and is never quit, so work tasks run one at a time, in posting order, on that thread
 * for the rest of the process.
 */
package com.brirono.weilaiketang_teacher.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

// 线程
public class ThreadUtils {
    private static Handler mainHandler;
    /**
     * volatile so the double-checked creation below publishes a fully built Handler to other
     * threads.
     */
    private static volatile Handler workHandler;

    private static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    /**
     * 获取主线程handler并且执行
     */
    public static void postToMain(Runnable runnable) {
        //获取主线程handler
        getMainHandler().post(runnable);
    }

    /**
     * 获取主线程handler并且执行
     */
    public static void postToMainDelayed(Runnable runnable, long delay) {
        //获取主线程handler

        getMainHandler().postDelayed(runnable, delay);
    }


    private static Handler getWorkHandler() {
        if (workHandler == null) {
            synchronized (ThreadUtils.class) {
                if (workHandler == null) {
                    HandlerThread myHandlerThread = new HandlerThread("MyHandlerThread");
                    // The thread must be started before getLooper, which waits until the looper
                    // exists.
                    myHandlerThread.start();
                    workHandler = new Handler(myHandlerThread.getLooper());
                }
            }
        }
        return workHandler;
    }

    /**
     * 获取工作线程handler并且执行
     */
    public static void postToWork(Runnable runnable) {
        //获取工作线程handler

        getWorkHandler().post(runnable);
    }

    /**
     * 获取工作线程handler并且执行
     */
    public static void postToWorkDelayed(Runnable runnable, long delay) {
        //获取工作线程handler
        getWorkHandler().postDelayed(runnable, delay);
    }


    /**
     * 从工作线程handler中移除某一个runnable
     */
    public static void removeFromWork(Runnable runnable) {
        // Removes only pending posts of this exact Runnable instance and does not stop one that is
        // already running; the first call also starts the background thread.
        getWorkHandler().removeCallbacks(runnable);
    }


}
