/*
 * ButterKnife binder for StudentListStateFragment. The constructor assigns the RecyclerView found
 * under the root view to list_recyclerview, failing if it is absent or of another type. unbind
 * nulls the field again and throws if called twice.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.newstudentinclass;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class StudentListStateFragment_ViewBinding implements Unbinder {
  private StudentListStateFragment target;

  public StudentListStateFragment_ViewBinding(StudentListStateFragment target, View source) {
    this.target = target;

    target.list_recyclerview = Utils.findRequiredViewAsType(source, R.id.list_recyclerview, "field 'list_recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentListStateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_recyclerview = null;
  }
}
