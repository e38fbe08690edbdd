/*
 * Binds AnswerResultFragment's three views from the inflated layout and routes tv_answer_start
 * clicks to its onClick through a debouncing listener. unbind clears the fragment's view fields
 * and the click listener, and a second call throws IllegalStateException because target is already
 * null.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class AnswerResultFragment_ViewBinding implements Unbinder {
  private AnswerResultFragment target;

  private View tvAnswerStartView;

  public AnswerResultFragment_ViewBinding(final AnswerResultFragment target, View source) {
    this.target = target;

    View view;
    target.answer_result_rec = Utils.findRequiredViewAsType(source, R.id.answer_result_rec, "field 'answer_result_rec'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_answer_start, "field 'tv_answer_start' and method 'onClick'");
    target.tv_answer_start = Utils.castView(view, R.id.tv_answer_start, "field 'tv_answer_start'", TextView.class);
    // The view is kept separately so unbind can still remove its listener after the fragment's
    // field has been nulled.
    tvAnswerStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answer_result_rec = null;
    target.tv_answer_start = null;
    target.tv_wait = null;

    tvAnswerStartView.setOnClickListener(null);
    tvAnswerStartView = null;
  }
}
