/*
 * Connects HaveClassDialog's annotated fields to views in an inflated layout and routes three
 * buttons to its onClick. The constructor looks up each view by ID and fails if a required view is
 * missing or has the wrong type. It wraps the click handlers in DebouncingOnClickListener so rapid
 * repeat taps are dropped. unbind reverses this by clearing the dialog's fields and the listeners
 * set here, and it may be called only once.
 */
package com.brirono.weilaiketang_teacher.ui.main.haveclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class HaveClassDialog_ViewBinding implements Unbinder {
  private HaveClassDialog target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the
   * dialog's fields have been cleared.
   */
  private View tvLookAllView;

  private View tvGotoClassView;

  private View ivCloseView;

  public HaveClassDialog_ViewBinding(final HaveClassDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception thrown when the ID is
    // absent.
    view = Utils.findRequiredView(source, R.id.tv_look_all, "field 'tv_look_all' and method 'onClick'");
    target.tv_look_all = Utils.castView(view, R.id.tv_look_all, "field 'tv_look_all'", TextView.class);
    tvLookAllView = view;
    // Every handler calls the same onClick, and the dialog tells the buttons apart by
    // view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click binding are looked up and cast in a single call.
    target.recycleview_class = Utils.findRequiredViewAsType(source, R.id.recycleview_class, "field 'recycleview_class'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_class, "field 'tv_goto_class' and method 'onClick'");
    target.tv_goto_class = Utils.castView(view, R.id.tv_goto_class, "field 'tv_goto_class'", TextView.class);
    tvGotoClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rb_up_jie = Utils.findRequiredViewAsType(source, R.id.rb_up_jie, "field 'rb_up_jie'", RadioButton.class);
    target.rb_middle_jie = Utils.findRequiredViewAsType(source, R.id.rb_middle_jie, "field 'rb_middle_jie'", RadioButton.class);
    target.rb_down_jie = Utils.findRequiredViewAsType(source, R.id.rb_down_jie, "field 'rb_down_jie'", RadioButton.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    target.rg_func = Utils.findRequiredViewAsType(source, R.id.rg_func, "field 'rg_func'", RadioGroup.class);
    target.rl_001 = Utils.findRequiredViewAsType(source, R.id.rl_001, "field 'rl_001'", RelativeLayout.class);
    target.ll_left_func = Utils.findRequiredViewAsType(source, R.id.ll_left_func, "field 'll_left_func'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HaveClassDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the state check above catches any later call.
    this.target = null;

    target.tv_look_all = null;
    target.recycleview_class = null;
    target.tv_goto_class = null;
    target.iv_close = null;
    target.rb_up_jie = null;
    target.rb_middle_jie = null;
    target.rb_down_jie = null;
    target.tv_nodata = null;
    target.rg_func = null;
    target.rl_001 = null;
    target.ll_left_func = null;

    // Removing the listeners drops the reference to the dialog that the anonymous handler classes
    // hold.
    tvLookAllView.setOnClickListener(null);
    tvLookAllView = null;
    tvGotoClassView.setOnClickListener(null);
    tvGotoClassView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
