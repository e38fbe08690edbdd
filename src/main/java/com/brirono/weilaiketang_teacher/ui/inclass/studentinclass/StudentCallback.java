/*
 * Results the student presenter reports back to its view: the loaded student list, a completed
 * password reset and a student sign-in.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.studentinclass;

import com.brirono.weilaiketang_teacher.base.BaseCallback;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.model.StudentSignModel;

import java.util.ArrayList;

public interface StudentCallback extends BaseCallback {
    void onStudentsLoaded(ArrayList<PushMessageModel> pushMessageModels);
    void onPasswordReset(String secret);
    void onStudentSign(StudentSignModel signModel);
}
