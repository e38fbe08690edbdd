/*
 * Binds the views of a ChouAnswerResultFragment from its layout and routes taps on the start text
 * to the fragment's onClick. The constructor fills the fragment's fields, and unbind reverses
 * that. unbind may run only once: a second call finds target already cleared and throws
 * IllegalStateException.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class ChouAnswerResultFragment_ViewBinding implements Unbinder {
  private ChouAnswerResultFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's own field has been
   * cleared.
   */
  private View answerStartView;

  public ChouAnswerResultFragment_ViewBinding(final ChouAnswerResultFragment target, View source) {
    this.target = target;

    View view;
    target.answer_result_rec = Utils.findRequiredViewAsType(source, R.id.answer_result_rec, "field 'answer_result_rec'", RecyclerView.class);
    // Looked up as a plain View first, because the same view both fills a field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_answer_start, "field 'tv_answer_start' and method 'onClick'");
    target.tv_answer_start = Utils.castView(view, R.id.tv_answer_start, "field 'tv_answer_start'", TextView.class);
    answerStartView = view;
    // The debouncing listener ignores rapid repeated taps before forwarding one to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_answer_result_title = Utils.findRequiredViewAsType(source, R.id.tv_answer_result_title, "field 'tv_answer_result_title'", TextView.class);
    target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", TextView.class);
  }

  @Override
  public void unbind() {
    ChouAnswerResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answer_result_rec = null;
    target.tv_answer_start = null;
    target.tv_answer_result_title = null;
    target.tv_wait = null;

    answerStartView.setOnClickListener(null);
    answerStartView = null;
  }
}
