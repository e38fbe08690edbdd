/*
 * Shows short toasts near the bottom of the screen through one reused Toast.
 */
package com.brirono.weilaiketang_teacher.util;

import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast tool class
 */
public class ToastUtils {
    /**
     * Created on first use; afterwards only its text changes, so a new message replaces the
     * current text instead of queuing another toast.
     */
    private static Toast cachedToast;


    private static Toast getToast(String message) {
        if (cachedToast == null) {
            cachedToast = Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT);
        } else {
            cachedToast.setText(message);
        }
        // shows the Toast near the bottom of the screen
        cachedToast.setGravity(Gravity.BOTTOM, 0, 100);
        return cachedToast;
    }

    public static void showToast(final String message) {
        // The Toast is built and shown only inside the runnable handed to ThreadUtils.postToMain.
        ThreadUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                getToast(message).show();
            }
        });
    }

}
