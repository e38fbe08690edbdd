/*
 * Binds the RecyclerView, both radio buttons and the start text of a FirstAnswerFragment, and
 * routes taps on the start text to its onClick. unbind clears those fields and removes the
 * listener. A second call to unbind throws IllegalStateException, because target is already null
 * by then.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class FirstAnswerFragment_ViewBinding implements Unbinder {
  private FirstAnswerFragment target;

  /**
   * Held so that unbind can remove the click listener after the fragment's own field has been
   * nulled.
   */
  private View firstStartView;

  public FirstAnswerFragment_ViewBinding(final FirstAnswerFragment target, View source) {
    this.target = target;

    View view;
    target.firstanswer_recyclerview = Utils.findRequiredViewAsType(source, R.id.firstanswer_recyclerview, "field 'firstanswer_recyclerview'", RecyclerView.class);
    target.rb_freeanswer = Utils.findRequiredViewAsType(source, R.id.rb_freeanswer, "field 'rb_freeanswer'", RadioButton.class);
    target.rb_zuanswer = Utils.findRequiredViewAsType(source, R.id.rb_zuanswer, "field 'rb_zuanswer'", RadioButton.class);
    // Fetched as a plain View so that one reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_first_start, "field 'tv_first_start' and method 'onClick'");
    target.tv_first_start = Utils.castView(view, R.id.tv_first_start, "field 'tv_first_start'", TextView.class);
    firstStartView = view;
    // Rapid repeated taps are debounced before one is forwarded to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FirstAnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstanswer_recyclerview = null;
    target.rb_freeanswer = null;
    target.rb_zuanswer = null;
    target.tv_first_start = null;

    firstStartView.setOnClickListener(null);
    firstStartView = null;
  }
}
