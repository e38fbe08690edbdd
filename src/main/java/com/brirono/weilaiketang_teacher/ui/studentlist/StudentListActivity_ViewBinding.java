/*
 * Wires StudentListActivity's layout. The avatar is bound both to the iv_user_head field and to
 * onClick. Back, classroom, homework and scan are bound to onClick only and leave no field on the
 * activity. Each clicked view is also kept in a private field so unbind can detach its listener.
 * unbind clears the avatar field and all five listeners, and it throws if called again.
 */
package com.brirono.weilaiketang_teacher.ui.studentlist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.customview.RoundImageView;

public class StudentListActivity_ViewBinding implements Unbinder {
  private StudentListActivity target;

  public StudentListActivity_ViewBinding(StudentListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view produces a
    // readable error.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head' and method 'onClick'");
    target.iv_user_head = Utils.castView(view, R.id.iv_user_head, "field 'iv_user_head'", RoundImageView.class);
    headView = view;
    // All five listeners call the same onClick, which picks the action by view id. Debouncing
    // drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // For these buttons only the click matters. The view is not cast and is stored only so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classroom, "method 'onClick'");
    classroomButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homework, "method 'onClick'");
    homeworkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'onClick'");
    scanButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  private View headView;

  private View backButton;

  private View classroomButton;

  private View homeworkButton;

  private View scanButton;

  @Override
  public void unbind() {
    StudentListActivity target = this.target;
    // Guards against unbinding twice, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_head = null;

    // Listeners are removed because each anonymous listener reaches the activity through target.
    headView.setOnClickListener(null);
    headView = null;
    backButton.setOnClickListener(null);
    backButton = null;
    classroomButton.setOnClickListener(null);
    classroomButton = null;
    homeworkButton.setOnClickListener(null);
    homeworkButton = null;
    scanButton.setOnClickListener(null);
    scanButton = null;
  }
}
