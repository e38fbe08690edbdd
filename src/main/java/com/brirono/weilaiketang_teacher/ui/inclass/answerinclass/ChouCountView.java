/*
 * Callback through which ChouAnswerPresenter hands a fetched count to its view.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import com.brirono.weilaiketang_teacher.base.BaseCallback;

public interface ChouCountView extends BaseCallback {

    void showCount(Integer count);
}
