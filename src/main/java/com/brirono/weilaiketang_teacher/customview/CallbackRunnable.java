package com.brirono.weilaiketang_teacher.customview;

/**
 * A Runnable that hands each run to its callback, so one object can be posted again and again.
 */
public class CallbackRunnable implements Runnable {

    public interface Callback {
        void onAction();
    }

    private final Callback callback;

    public CallbackRunnable(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAction();
    }
}
