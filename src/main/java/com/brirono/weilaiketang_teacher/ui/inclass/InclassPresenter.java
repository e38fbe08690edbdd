package com.brirono.weilaiketang_teacher.ui.inclass;

import com.brirono.weilaiketang_teacher.base.BaseCallback;

/**
 * Presenter interface for the in-class screen; adds nothing to BaseCallback.
 */
public interface InclassPresenter extends BaseCallback {

}
