/*
 * Binds the fourteen view fields of HomeWorkDetailsActivity by id from the source view. Clicks on
 * six views go to the activity's single onClick, which branches on the view id. Five of the
 * clickable views are also stored in activity fields; the sixth, looked up by a numeric id, only
 * gets a listener. Each clickable view is kept in a field here so unbind can detach its listener,
 * and unbind is allowed once: a second call throws IllegalStateException.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class HomeWorkDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as cleared.
   */
  private HomeWorkDetailsActivity target;

  /**
   * Held only so unbind can remove the listener.
   */
  private View backView;

  private View homeReportView;

  private View choseClassView;

  private View tiPiyueView;

  private View stuAnswerView;

  /**
   * The view under the numeric id; it has no activity field, so this is its only reference here.
   */
  private View piyueView;

  /**
   * A missing required view makes the lookup fail during construction, so the layout must contain
   * every id looked up here, including the numeric one.
   */
  public HomeWorkDetailsActivity_ViewBinding(final HomeWorkDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The failure message names both the field and the method, so an error points at what needs
    // the view.
    view = Utils.findRequiredView(source, R.id.tv_homework_back, "field 'tv_homework_back' and method 'onClick'");
    target.tv_homework_back = Utils.castView(view, R.id.tv_homework_back, "field 'tv_homework_back'", TextView.class);
    backView = view;
    // Every listener forwards the clicked view to target.onClick, which tells the views apart by
    // getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click binding are found and cast in one step.
    target.tv_homework_title = Utils.findRequiredViewAsType(source, R.id.tv_homework_title, "field 'tv_homework_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_home_report, "field 'tv_home_report' and method 'onClick'");
    target.tv_home_report = Utils.castView(view, R.id.tv_home_report, "field 'tv_home_report'", TextView.class);
    homeReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chose_class, "field 'tv_chose_class' and method 'onClick'");
    target.tv_chose_class = Utils.castView(view, R.id.tv_chose_class, "field 'tv_chose_class'", TextView.class);
    choseClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_notijiao_stu = Utils.findRequiredViewAsType(source, R.id.tv_notijiao_stu, "field 'tv_notijiao_stu'", TextView.class);
    target.tijiao_rec = Utils.findRequiredViewAsType(source, R.id.tijiao_rec, "field 'tijiao_rec'", RecyclerView.class);
    target.tv_unpiyue_stu = Utils.findRequiredViewAsType(source, R.id.tv_unpiyue_stu, "field 'tv_unpiyue_stu'", TextView.class);
    target.piyue_rec = Utils.findRequiredViewAsType(source, R.id.piyue_rec, "field 'piyue_rec'", RecyclerView.class);
    target.stu_answer_rec = Utils.findRequiredViewAsType(source, R.id.stu_answer_rec, "field 'stu_answer_rec'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_ti_piyue, "field 'tv_ti_piyue' and method 'onClick'");
    target.tv_ti_piyue = Utils.castView(view, R.id.tv_ti_piyue, "field 'tv_ti_piyue'", TextView.class);
    tiPiyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.homework_scroll = Utils.findRequiredViewAsType(source, R.id.homework_scroll, "field 'homework_scroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_stu_answer, "field 'tv_stu_answer' and method 'onClick'");
    target.tv_stu_answer = Utils.castView(view, R.id.tv_stu_answer, "field 'tv_stu_answer'", TextView.class);
    stuAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_home_title = Utils.findRequiredViewAsType(source, R.id.rl_home_title, "field 'rl_home_title'", RelativeLayout.class);
    target.ll_home_top = Utils.findRequiredViewAsType(source, R.id.ll_home_top, "field 'll_home_top'", LinearLayout.class);
    // Only a method needs this view, so it is fetched without a cast and not stored in the
    // activity.
    view = Utils.findRequiredView(source, 2131296788, "method 'onClick'");
    piyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeWorkDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.tv_homework_back = null;
    target.tv_homework_title = null;
    target.tv_home_report = null;
    target.tv_chose_class = null;
    target.tv_notijiao_stu = null;
    target.tijiao_rec = null;
    target.tv_unpiyue_stu = null;
    target.piyue_rec = null;
    target.stu_answer_rec = null;
    target.tv_ti_piyue = null;
    target.homework_scroll = null;
    target.tv_stu_answer = null;
    target.rl_home_title = null;
    target.ll_home_top = null;

    // Removing the listeners drops their hold on the final target captured in the constructor.
    backView.setOnClickListener(null);
    backView = null;
    homeReportView.setOnClickListener(null);
    homeReportView = null;
    choseClassView.setOnClickListener(null);
    choseClassView = null;
    tiPiyueView.setOnClickListener(null);
    tiPiyueView = null;
    stuAnswerView.setOnClickListener(null);
    stuAnswerView = null;
    piyueView.setOnClickListener(null);
    piyueView = null;
  }
}
