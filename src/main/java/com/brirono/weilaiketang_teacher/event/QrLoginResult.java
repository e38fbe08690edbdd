/*
 * Result of the page's QR login, posted as ercode_login. It carries the checked timestamp and
 * signature on success, or empty strings with cancelled set to true when the user cancels.
 */
package com.brirono.weilaiketang_teacher.event;

public class QrLoginResult {
    private String timestamp;
    private String signature;
    private boolean cancelled;

    public QrLoginResult(String timestamp, String signature, boolean cancelled) {
        this.timestamp = timestamp;
        this.signature = signature;
        this.cancelled = cancelled;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public boolean getCancelled() {
        return cancelled;
    }
}
