/*
 * Connects ChoseContentActivity's three RecyclerViews and tv_chose_gradle to the layout, and sends
 * clicks on tv_chose_gradle and l_back to its onClick. l_back gets no field on the activity;
 * backView is kept here only so unbind can remove its listener.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class ChoseContentActivity_ViewBinding implements Unbinder {
  private ChoseContentActivity target;

  private View choseGradleView;

  private View backView;

  /**
   * Every lookup is required, so a layout missing any of these five ids, or holding one with
   * another type, fails here rather than later in onClick. Clicks pass through a debouncing
   * listener that drops taps arriving too close together.
   */
  public ChoseContentActivity_ViewBinding(final ChoseContentActivity target, View source) {
    this.target = target;

    View view;
    target.recycler_zhang = Utils.findRequiredViewAsType(source, R.id.recycler_zhang, "field 'recycler_zhang'", RecyclerView.class);
    target.recycler_jiang = Utils.findRequiredViewAsType(source, R.id.recycler_jiang, "field 'recycler_jiang'", RecyclerView.class);
    target.recycler_jie = Utils.findRequiredViewAsType(source, R.id.recycler_jie, "field 'recycler_jie'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_chose_gradle, "field 'tv_chose_gradle' and method 'onClick'");
    target.tv_chose_gradle = Utils.castView(view, R.id.tv_chose_gradle, "field 'tv_chose_gradle'", TextView.class);
    choseGradleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChoseContentActivity target = this.target;
    // target is cleared first, so a second unbind throws. The activity's four view fields and both
    // listeners are then dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_zhang = null;
    target.recycler_jiang = null;
    target.recycler_jie = null;
    target.tv_chose_gradle = null;

    choseGradleView.setOnClickListener(null);
    choseGradleView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
