/*
 * Binds ChouAnswerFragment's views and routes clicks on tv_start and on rb_freeanswer,
 * rb_zuanswer, rb_online and rb_allclass to the fragment's single onClick, which dispatches by
 * view id. Each of these five clickable views gets its own DebouncingOnClickListener and is also
 * stored in a field of this binding. chouanswer_recyclerview and ck_chou are bound without click
 * handlers. unbind nulls the fragment's seven view fields, removes the five listeners and drops
 * the stored views, and a second call throws IllegalStateException because target is already null.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class ChouAnswerFragment_ViewBinding implements Unbinder {
  private ChouAnswerFragment target;

  /**
   * Stored views let unbind clear listeners after the fragment's own fields are nulled; one field
   * per clickable view.
   */
  private View tvStartView;

  private View rbFreeanswerView;

  private View rbAllclassView;

  private View rbZuanswerView;

  private View rbOnlineView;

  public ChouAnswerFragment_ViewBinding(final ChouAnswerFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the onClick method, because this view feeds
    // both.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onClick'");
    target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.chouanswer_recyclerview = Utils.findRequiredViewAsType(source, R.id.chouanswer_recyclerview, "field 'chouanswer_recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rb_freeanswer, "field 'rb_freeanswer' and method 'onClick'");
    target.rb_freeanswer = Utils.castView(view, R.id.rb_freeanswer, "field 'rb_freeanswer'", RadioButton.class);
    rbFreeanswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_zuanswer, "field 'rb_zuanswer' and method 'onClick'");
    target.rb_zuanswer = Utils.castView(view, R.id.rb_zuanswer, "field 'rb_zuanswer'", RadioButton.class);
    rbZuanswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_online, "field 'rb_online' and method 'onClick'");
    target.rb_online = Utils.castView(view, R.id.rb_online, "field 'rb_online'", RadioButton.class);
    rbOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_allclass, "field 'rb_allclass' and method 'onClick'");
    target.rb_allclass = Utils.castView(view, R.id.rb_allclass, "field 'rb_allclass'", RadioButton.class);
    rbAllclassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ck_chou = Utils.findRequiredViewAsType(source, R.id.ck_chou, "field 'ck_chou'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChouAnswerFragment target = this.target;
    // Setting target to null first makes this check fail on any later unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_start = null;
    target.chouanswer_recyclerview = null;
    target.rb_freeanswer = null;
    target.rb_zuanswer = null;
    target.rb_online = null;
    target.rb_allclass = null;
    target.ck_chou = null;

    // Listeners are removed so the views no longer call into the unbound fragment.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    rbFreeanswerView.setOnClickListener(null);
    rbFreeanswerView = null;
    rbZuanswerView.setOnClickListener(null);
    rbZuanswerView = null;
    rbOnlineView.setOnClickListener(null);
    rbOnlineView = null;
    rbAllclassView.setOnClickListener(null);
    rbAllclassView = null;
  }
}
