/*
 * Callbacks the presenter uses to hand exercise data to the screen: three success results and one
 * error message. ExercisePresenterImpl invokes them on the Android main thread.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.exerciseinclass;

import com.brirono.weilaiketang_teacher.base.BaseCallback;
import com.brirono.weilaiketang_teacher.model.ExerciseChoseModel;
import com.brirono.weilaiketang_teacher.model.ExerciseFinishModel;
import com.brirono.weilaiketang_teacher.model.ExerciseStuListModel;

import java.util.ArrayList;

public interface ExerciseView extends BaseCallback {
    void onChoseLoaded(ExerciseChoseModel model);
    void onFinishListLoaded(ArrayList<ExerciseFinishModel> list);

    void onStuListLoaded(ExerciseStuListModel model);

    void onError(String errorMsg);
}
