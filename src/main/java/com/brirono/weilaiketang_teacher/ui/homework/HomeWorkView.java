/*
 * Callbacks the presenter calls on the main thread with list, details and delete results.
 * HomeWorkFragment implements all five and leaves the details callback empty.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import com.brirono.weilaiketang_teacher.base.BaseCallback;
import com.brirono.weilaiketang_teacher.model.HomeWorkDetailsModel;
import com.brirono.weilaiketang_teacher.model.HomeWorkModel;

import java.util.ArrayList;

public interface HomeWorkView extends BaseCallback {
    void getHomeworkListSuccess(ArrayList<HomeWorkModel> homeWorks);
    void getHomeworkListFail(String reason);
    void getCorrectionHmeworkSuccess(HomeWorkDetailsModel details);
    void delHomeworkSuccess(String msg);
    void delHomeworkFail(String reason);
}
