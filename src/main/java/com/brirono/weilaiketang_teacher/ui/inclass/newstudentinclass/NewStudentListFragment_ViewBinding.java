/*
 * ButterKnife binder for NewStudentListFragment. The constructor looks up each @BindView id under
 * the given root view and assigns it to the matching fragment field. unbind clears those fields
 * again, so the fragment's views are usable only between construction and unbind.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.newstudentinclass;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.customview.CircleBarView;

public class NewStudentListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state marks the binding as released.
   */
  private NewStudentListFragment target;

  public NewStudentListFragment_ViewBinding(NewStudentListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class; the quoted field name appears in that message.
    target.circle_sign_state = Utils.findRequiredViewAsType(source, R.id.circle_sign_state, "field 'circle_sign_state'", CircleBarView.class);
    target.tv_unsign = Utils.findRequiredViewAsType(source, R.id.tv_unsign, "field 'tv_unsign'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.circle_inclass_state = Utils.findRequiredViewAsType(source, R.id.circle_inclass_state, "field 'circle_inclass_state'", CircleBarView.class);
    target.tv_unClass_num = Utils.findRequiredViewAsType(source, R.id.tv_unClass_num, "field 'tv_unClass_num'", TextView.class);
    target.tv_inclass_num = Utils.findRequiredViewAsType(source, R.id.tv_inclass_num, "field 'tv_inclass_num'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    // tu_show is declared as a plain View, so no type check is made.
    target.tu_show = Utils.findRequiredView(source, R.id.tu_show, "field 'tu_show'");
    target.nest_scroll = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'nest_scroll'", MyNestedScrollView.class);
    target.tablayout1 = Utils.findRequiredViewAsType(source, R.id.tablayout1, "field 'tablayout1'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    NewStudentListFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the fragment holding no view references once unbound.
    target.circle_sign_state = null;
    target.tv_unsign = null;
    target.tv_sign = null;
    target.circle_inclass_state = null;
    target.tv_unClass_num = null;
    target.tv_inclass_num = null;
    target.tablayout = null;
    target.view_pager = null;
    target.tu_show = null;
    target.nest_scroll = null;
    target.tablayout1 = null;
  }
}
