/*
 * Connects SettingFragment's annotated fields to views in its inflated layout and routes clicks on
 * the logout and update texts to SettingFragment.onClick. The constructor does all lookups and
 * listener wiring. unbind reverses this by nulling the fragment's fields and detaching both click
 * listeners, and it may run only once.
 */
package com.brirono.weilaiketang_teacher.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.customview.CustomLinearlayout;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type, so the
    // layout and these fields must stay in step.
    target.ll_gonghao = Utils.findRequiredViewAsType(source, R.id.ll_gonghao, "field 'll_gonghao'", CustomLinearlayout.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", CustomLinearlayout.class);
    target.ll_realname = Utils.findRequiredViewAsType(source, R.id.ll_realname, "field 'll_realname'", CustomLinearlayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", CustomLinearlayout.class);
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", CustomLinearlayout.class);
    target.ll_school = Utils.findRequiredViewAsType(source, R.id.ll_school, "field 'll_school'", CustomLinearlayout.class);
    target.ll_gradle = Utils.findRequiredViewAsType(source, R.id.ll_gradle, "field 'll_gradle'", CustomLinearlayout.class);
    target.ll_class = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'll_class'", CustomLinearlayout.class);
    target.ll_subject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'll_subject'", CustomLinearlayout.class);
    view = Utils.findRequiredView(source, R.id.tv_loginout, "field 'tv_loginout' and method 'onClick'");
    target.tv_loginout = Utils.castView(view, R.id.tv_loginout, "field 'tv_loginout'", TextView.class);
    // Kept here so unbind can still reach the view and remove its listener after the fragment's
    // field is cleared.
    loginOutView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The update text follows the same pattern and shares the same onClick, which tells the two
    // views apart by id.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'onClick'");
    target.tv_update = Utils.castView(view, R.id.tv_update, "field 'tv_update'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  private View loginOutView;

  private View updateView;

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second call throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_gonghao = null;
    target.ll_name = null;
    target.ll_realname = null;
    target.ll_phone = null;
    target.ll_email = null;
    target.ll_school = null;
    target.ll_gradle = null;
    target.ll_class = null;
    target.ll_subject = null;
    target.tv_loginout = null;
    target.tv_update = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
