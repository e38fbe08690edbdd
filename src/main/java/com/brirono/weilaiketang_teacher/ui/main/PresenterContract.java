/*
 * Empty interface that LoginPresenter implements; it adds nothing to BaseListener.
 */
package com.brirono.weilaiketang_teacher.ui.main;

import com.brirono.weilaiketang_teacher.base.BaseListener;

public interface PresenterContract extends BaseListener {
}
