/*
 * Binds the five result views of ExerciseResultFragment by id and clears them on unbind. The
 * constructor looks up each view in source with findRequiredViewAsType, which fails when an id is
 * missing or has the wrong view type. unbind works only once: a second call finds target null and
 * throws.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.exerciseinclass;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class ExerciseResultFragment_ViewBinding implements Unbinder {
  private ExerciseResultFragment target;

  public ExerciseResultFragment_ViewBinding(ExerciseResultFragment target, View source) {
    this.target = target;

    target.tv_need_time = Utils.findRequiredViewAsType(source, R.id.tv_need_time, "field 'tv_need_time'", TextView.class);
    target.answer_per = Utils.findRequiredViewAsType(source, R.id.answer_per, "field 'answer_per'", TextView.class);
    target.unanswer_per = Utils.findRequiredViewAsType(source, R.id.unanswer_per, "field 'unanswer_per'", TextView.class);
    target.exercise_correct_rec = Utils.findRequiredViewAsType(source, R.id.exercise_correct_rec, "field 'exercise_correct_rec'", RecyclerView.class);
    target.exercise_stulist = Utils.findRequiredViewAsType(source, R.id.exercise_stulist, "field 'exercise_stulist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled first while the fragment's views are still cleared
    // through it.
    ExerciseResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_need_time = null;
    target.answer_per = null;
    target.unanswer_per = null;
    target.exercise_correct_rec = null;
    target.exercise_stulist = null;
  }
}
