/*
 * Connects MainActivity's annotated fields and its onClick method to the views of the inflated
 * layout, and undoes that link in unbind. The constructor looks up each view in source by ID and
 * casts it to the field's type. It also keeps its own reference to every clickable view, so unbind
 * can detach their listeners after the activity's fields are nulled. Every click listener forwards
 * to the single MainActivity.onClick, which switches on the view ID.
 */
package com.brirono.weilaiketang_teacher.ui.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.customview.RoundImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run; that null is how a second unbind is detected.
   */
  private MainActivity target;

  private View viewUserHead;

  private View viewHomeHome;

  private View viewHomeClass;

  private View viewHomeHomework;

  private View viewHomeErcode;

  private View viewHomeSetting;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the ID is missing, so
    // the layout must contain every bound ID.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head' and method 'onClick'");
    target.iv_user_head = Utils.castView(view, R.id.iv_user_head, "field 'iv_user_head'", RoundImageView.class);
    viewUserHead = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing the view on to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_home_home, "field 'rb_home_home' and method 'onClick'");
    target.rb_home_home = Utils.castView(view, R.id.rb_home_home, "field 'rb_home_home'", RadioButton.class);
    viewHomeHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_home_class, "field 'rb_home_class' and method 'onClick'");
    target.rb_home_class = Utils.castView(view, R.id.rb_home_class, "field 'rb_home_class'", RadioButton.class);
    viewHomeClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_home_homework, "field 'rb_home_homework' and method 'onClick'");
    target.rb_home_homework = Utils.castView(view, R.id.rb_home_homework, "field 'rb_home_homework'", RadioButton.class);
    viewHomeHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_home_ercode, "field 'rb_home_ercode' and method 'onClick'");
    target.rb_home_ercode = Utils.castView(view, R.id.rb_home_ercode, "field 'rb_home_ercode'", RadioButton.class);
    viewHomeErcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rg_func gets a field but no listener.
    target.rg_func = Utils.findRequiredViewAsType(source, R.id.rg_func, "field 'rg_func'", RadioGroup.class);
    // rb_home_setting gets a listener but no field, so only its click is handled.
    view = Utils.findRequiredView(source, R.id.rb_home_setting, "method 'onClick'");
    viewHomeSetting = view;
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
    MainActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_head = null;
    target.rb_home_home = null;
    target.rb_home_class = null;
    target.rb_home_homework = null;
    target.rb_home_ercode = null;
    target.rg_func = null;

    // Listeners are removed so the views stop holding the activity through target.
    viewUserHead.setOnClickListener(null);
    viewUserHead = null;
    viewHomeHome.setOnClickListener(null);
    viewHomeHome = null;
    viewHomeClass.setOnClickListener(null);
    viewHomeClass = null;
    viewHomeHomework.setOnClickListener(null);
    viewHomeHomework = null;
    viewHomeErcode.setOnClickListener(null);
    viewHomeErcode = null;
    viewHomeSetting.setOnClickListener(null);
    viewHomeSetting = null;
  }
}
