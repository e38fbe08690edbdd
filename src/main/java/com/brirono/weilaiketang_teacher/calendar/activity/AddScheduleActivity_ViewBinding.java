/*
 * Binds AddScheduleActivity's view fields and click handlers to a view tree, and clears them again
 * in unbind. The constructor looks up eight views by id and stores each one directly in an
 * activity field. It then wires five more views so that every click goes to target.onClick, and
 * keeps those five views so unbind can detach their listeners. Every lookup is required, so a
 * missing id or a view of the wrong type fails while the binding is built, not later. unbind may
 * run only once; after it, the activity's bound fields are null.
 */
package com.brirono.weilaiketang_teacher.calendar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private AddScheduleActivity target;

  /**
   * The five click views are kept only so unbind can remove their listeners and drop the
   * references.
   */
  private View viewBtnFirst;

  private View viewBtnSecond;

  private View viewScheduleEventSet;

  private View viewScheduleTime;

  private View viewScheduleLocation;

  public AddScheduleActivity_ViewBinding(final AddScheduleActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131296697, "field 'tvTitle'", TextView.class);
    target.vScheduleColor = Utils.findRequiredView(source, 2131296807, "field 'vScheduleColor'");
    target.ivScheduleEventSetIcon = Utils.findRequiredViewAsType(source, 2131296412, "field 'ivScheduleEventSetIcon'", ImageView.class);
    target.etScheduleTitle = Utils.findRequiredViewAsType(source, 2131296366, "field 'etScheduleTitle'", EditText.class);
    target.etScheduleDesc = Utils.findRequiredViewAsType(source, 2131296365, "field 'etScheduleDesc'", EditText.class);
    target.tvScheduleEventSet = Utils.findRequiredViewAsType(source, 2131296692, "field 'tvScheduleEventSet'", TextView.class);
    target.tvScheduleTime = Utils.findRequiredViewAsType(source, 2131296695, "field 'tvScheduleTime'", TextView.class);
    target.tvScheduleLocation = Utils.findRequiredViewAsType(source, 2131296693, "field 'tvScheduleLocation'", TextView.class);
    // All five click views share one handler, so target.onClick must tell them apart by the view's
    // id; DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view = Utils.findRequiredView(source, 2131296683, "method 'onClick'");
    viewBtnFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296688, "method 'onClick'");
    viewBtnSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296455, "method 'onClick'");
    viewScheduleEventSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296457, "method 'onClick'");
    viewScheduleTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296456, "method 'onClick'");
    viewScheduleLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddScheduleActivity target = this.target;
    // Clearing target first makes any later call fail here, before it can touch fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.vScheduleColor = null;
    target.ivScheduleEventSetIcon = null;
    target.etScheduleTitle = null;
    target.etScheduleDesc = null;
    target.tvScheduleEventSet = null;
    target.tvScheduleTime = null;
    target.tvScheduleLocation = null;

    // Removing each listener stops the view from holding the anonymous listener, which captures
    // the activity through target.
    viewBtnFirst.setOnClickListener(null);
    viewBtnFirst = null;
    viewBtnSecond.setOnClickListener(null);
    viewBtnSecond = null;
    viewScheduleEventSet.setOnClickListener(null);
    viewScheduleEventSet = null;
    viewScheduleTime.setOnClickListener(null);
    viewScheduleTime = null;
    viewScheduleLocation.setOnClickListener(null);
    viewScheduleLocation = null;
  }
}
