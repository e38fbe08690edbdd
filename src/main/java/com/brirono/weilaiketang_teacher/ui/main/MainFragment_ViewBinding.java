/*
 * Connects MainFragment's annotated fields and its onClick method to the fragment's inflated
 * layout, and releases them in unbind. The constructor finds each ID in source, casting the view
 * wherever a field exists. It keeps a reference to each of the four clickable views so unbind can
 * remove their listeners. Every listener forwards to MainFragment.onClick, which tells the views
 * apart by ID.
 */
package com.brirono.weilaiketang_teacher.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private MainFragment target;

  private View viewKetang;

  private View viewKecheng;

  private View viewHomework;

  private View viewClassDialog;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the ID is absent from the
    // layout.
    target.teacher_name = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacher_name'", TextView.class);
    target.teacher_school = Utils.findRequiredViewAsType(source, R.id.teacher_school, "field 'teacher_school'", TextView.class);
    target.ll_teacher_banji = Utils.findRequiredViewAsType(source, R.id.ll_teacher_banji, "field 'll_teacher_banji'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ketang, "field 'iv_ketang' and method 'onClick'");
    target.iv_ketang = Utils.castView(view, R.id.iv_ketang, "field 'iv_ketang'", ImageView.class);
    viewKetang = view;
    // Clicks pass through DebouncingOnClickListener, which drops rapid repeats, before reaching
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kecheng, "field 'iv_kecheng' and method 'onClick'");
    target.iv_kecheng = Utils.castView(view, R.id.iv_kecheng, "field 'iv_kecheng'", ImageView.class);
    viewKecheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.list_clendar = Utils.findRequiredViewAsType(source, R.id.list_clendar, "field 'list_clendar'", RecyclerView.class);
    // homework and class_dialog are bound for clicks only; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.homework, "method 'onClick'");
    viewHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_dialog, "method 'onClick'");
    viewClassDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // Calling unbind twice throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacher_name = null;
    target.teacher_school = null;
    target.ll_teacher_banji = null;
    target.iv_ketang = null;
    target.iv_kecheng = null;
    target.tv_current_time = null;
    target.list_clendar = null;

    // Detaching the listeners lets the views stop referencing the fragment through target.
    viewKetang.setOnClickListener(null);
    viewKetang = null;
    viewKecheng.setOnClickListener(null);
    viewKecheng = null;
    viewHomework.setOnClickListener(null);
    viewHomework = null;
    viewClassDialog.setOnClickListener(null);
    viewClassDialog = null;
  }
}
