/*
 * Callback through which FirstAnswerPresenter delivers the fetched list of FirstAnswerZuModel to
 * its view on the main thread.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import com.brirono.weilaiketang_teacher.base.BaseCallback;
import com.brirono.weilaiketang_teacher.model.FirstAnswerZuModel;

import java.util.ArrayList;

public interface FirstAnswerView extends BaseCallback {

    void showZuList(ArrayList<FirstAnswerZuModel>zuModels);
}
