/*
 * Binds CalendarActivity's seven view fields and its four clickable views to a view tree, and
 * releases them in unbind. Each field is looked up as a required view of the stated type, so a
 * missing or mismatched view fails when the binding is built. All four click views forward to
 * target.Onclick, which branches on the view id. They are kept so unbind can remove their
 * listeners.
 */
package com.brirono.weilaiketang_teacher.calendar.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CalendarActivity target;

  private View viewMenu;

  private View viewCalendar;

  private View viewAllEventSets;

  private View viewAddEventSet;

  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;

    View view;
    target.dlMain = Utils.findRequiredViewAsType(source, 2131296354, "field 'dlMain'", DrawerLayout.class);
    target.llTitleDate = Utils.findRequiredViewAsType(source, 2131296458, "field 'llTitleDate'", LinearLayout.class);
    target.tvTitleMonth = Utils.findRequiredViewAsType(source, 2131296699, "field 'tvTitleMonth'", TextView.class);
    target.tvTitleDay = Utils.findRequiredViewAsType(source, 2131296698, "field 'tvTitleDay'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, 2131296697, "field 'tvTitle'", TextView.class);
    target.rvMenuEventSetList = Utils.findRequiredViewAsType(source, 2131296595, "field 'rvMenuEventSetList'", RecyclerView.class);
    target.tvMenuTitle = Utils.findRequiredViewAsType(source, 2131296691, "field 'tvMenuTitle'", TextView.class);
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a
    // double tap reaches Onclick only once.
    view = Utils.findRequiredView(source, 2131296410, "method 'Onclick'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296454, "method 'Onclick'");
    viewCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296453, "method 'Onclick'");
    viewAllEventSets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296690, "method 'Onclick'");
    viewAddEventSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarActivity target = this.target;
    // A second unbind throws here instead of touching the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dlMain = null;
    target.llTitleDate = null;
    target.tvTitleMonth = null;
    target.tvTitleDay = null;
    target.tvTitle = null;
    target.rvMenuEventSetList = null;
    target.tvMenuTitle = null;

    // Detaching each listener removes the view's reference to it, since the listener captures the
    // activity through target.
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewAllEventSets.setOnClickListener(null);
    viewAllEventSets = null;
    viewAddEventSet.setOnClickListener(null);
    viewAddEventSet = null;
  }
}
