/*
 * Marker presenter type for the exercise screens; it adds nothing to BaseListener.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.exerciseinclass;

import com.brirono.weilaiketang_teacher.base.BaseListener;

public interface ExercisePresenter extends BaseListener {
}
