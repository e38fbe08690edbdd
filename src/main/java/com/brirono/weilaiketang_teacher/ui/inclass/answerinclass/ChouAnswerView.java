/*
 * Marker interface that adds no methods to BaseListener; ChouAnswerPresenter implements it.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import com.brirono.weilaiketang_teacher.base.BaseListener;

public interface ChouAnswerView extends BaseListener {
}
