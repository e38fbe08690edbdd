/*
 * Callback a dialog uses to report a confirm, with a string value, or a cancel.
 */
package com.brirono.weilaiketang_teacher.ui.dialog;

public interface ConfirmListener {
    void onConfirm(String value);

    void onCancel();

}
