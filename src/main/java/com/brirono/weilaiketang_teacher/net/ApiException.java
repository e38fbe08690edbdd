/*
 * Exception that wraps a cause and may hold a display message. getMessage returns that message
 * when it is non-empty, and otherwise the message Exception builds from the cause.
 */
package com.brirono.weilaiketang_teacher.net;

import android.text.TextUtils;

public class ApiException extends Exception {

    private String displayMessage;


    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    @Override
    public String getMessage() {

        return TextUtils.isEmpty(displayMessage) ? super.getMessage() : displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;

    }
}
