/*
 * Marker type for the login presenter; it adds nothing to BaseListener.
 */
package com.brirono.weilaiketang_teacher.ui.login;

import com.brirono.weilaiketang_teacher.base.BaseListener;

public interface LoginPresenter extends BaseListener {
}
