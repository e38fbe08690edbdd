package com.brirono.weilaiketang_teacher.ui.inclass;

import com.brirono.weilaiketang_teacher.base.BaseCallback;

/**
 * Presenter interface for the in-class screen; the lock and unlock results.
 */
public interface InclassPresenter extends BaseCallback {
    void getlockScreenSuccess();

    void getUnLockScreenSuccess();

}
