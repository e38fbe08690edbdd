/*
 * Marker interface for the section presenter; it adds nothing to BaseListener.
 */
package com.brirono.weilaiketang_teacher.ui.main.haveclass;

import com.brirono.weilaiketang_teacher.base.BaseListener;

public interface HaveClassPresenter extends BaseListener {
}
