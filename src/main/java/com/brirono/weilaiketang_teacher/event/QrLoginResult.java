package com.brirono.weilaiketang_teacher.event;

public class QrLoginResult {
    private String signature;
    private boolean cancelled;

    public QrLoginResult(String timestamp, String signature, boolean cancelled) {
        this.signature = signature;
        this.cancelled = cancelled;
    }

    public String getSignature() {
        return signature;
    }

    public boolean getCancelled() {
        return cancelled;
    }
}
