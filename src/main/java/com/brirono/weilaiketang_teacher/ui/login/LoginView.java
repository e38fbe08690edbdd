/*
 * Callbacks the login presenter uses to report a login outcome to its screen.
 */
package com.brirono.weilaiketang_teacher.ui.login;

import com.brirono.weilaiketang_teacher.base.BaseCallback;

public interface LoginView extends BaseCallback {
    void loginSuccess();

    void loginError(String msg);
}
