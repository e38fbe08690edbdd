/*
 * Declares no methods of its own; HomeWorkPresenterImpl implements it.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import com.brirono.weilaiketang_teacher.base.BaseListener;

public interface HomeWorkPresenter extends BaseListener {
}
