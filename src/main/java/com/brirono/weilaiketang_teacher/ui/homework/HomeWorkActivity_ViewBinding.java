/*
 * Binds HomeWorkActivity's five view fields by id from the source view and routes clicks on the
 * back and class-chooser views to the activity's onClick. It keeps those two clickable views in
 * its own fields so unbind can remove their listeners after nulling the activity's fields. unbind
 * works only once; a second call throws IllegalStateException.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.brirono.weilaiketang_teacher.R;

public class HomeWorkActivity_ViewBinding implements Unbinder {
  private HomeWorkActivity target;

  private View backView;

  private View choseClassView;

  public HomeWorkActivity_ViewBinding(final HomeWorkActivity target, View source) {
    this.target = target;

    View view;
    // The raw view is fetched first so the same instance can be both cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_homework_back, "field 'tv_homework_back' and method 'onClick'");
    target.tv_homework_back = Utils.castView(view, R.id.tv_homework_back, "field 'tv_homework_back'", TextView.class);
    backView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_homework_title = Utils.findRequiredViewAsType(source, R.id.tv_homework_title, "field 'tv_homework_title'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_chose_class, "field 'tv_chose_class' and method 'onClick'");
    target.tv_chose_class = Utils.castView(view, R.id.tv_chose_class, "field 'tv_chose_class'", TextView.class);
    choseClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_homework_back = null;
    target.tv_homework_title = null;
    target.tablayout = null;
    target.tv_chose_class = null;
    target.view_pager = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // listeners.
    backView.setOnClickListener(null);
    backView = null;
    choseClassView.setOnClickListener(null);
    choseClassView = null;
  }
}
