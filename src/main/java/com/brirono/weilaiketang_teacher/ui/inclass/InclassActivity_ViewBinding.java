/*
 * Binds InclassActivity's views from a root view and wires their clicks, implementing
 * ButterKnife's Unbinder so the bindings can be released. The constructor looks up each required
 * view by id and casts it into the matching target field. For clickable views it also sets a
 * DebouncingOnClickListener that forwards to target.onClick, and keeps the view in a private field
 * so unbind can detach the listener. unbind must follow the constructor and run only once: it
 * nulls the target's fields and the listeners, and a second call throws IllegalStateException.
 */
package com.brirono.weilaiketang_teacher.ui.inclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class InclassActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared mark.
   */
  private InclassActivity target;

  private View viewIvChange;

  private View viewTvClassBack;

  private View viewRbLock;

  private View viewRbUnlock;

  private View viewRbPractice;

  private View viewRbFirstanswer;

  private View viewRbChouanswer;

  private View viewRbUnsign;

  /**
   * Utils.findRequiredView throws if the id is missing from source, putting the description string
   * in the message; castView throws likewise for a view of another type. A layout lacking any of
   * these views therefore fails here, not at first use.
   */
  public InclassActivity_ViewBinding(final InclassActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_change, "field 'iv_change' and method 'onClick'");
    target.iv_change = Utils.castView(view, R.id.iv_change, "field 'iv_change'", ImageView.class);
    viewIvChange = view;
    // The listener captures the target parameter, not the field, so removing it in unbind is what
    // drops that reference; target.onClick receives the clicked view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_back, "field 'tv_class_back' and method 'onClick'");
    target.tv_class_back = Utils.castView(view, R.id.tv_class_back, "field 'tv_class_back'", TextView.class);
    viewTvClassBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // class_title is held as a plain View and gets no listener, so no private field keeps it.
    target.class_title = Utils.findRequiredView(source, R.id.class_title, "field 'class_title'");
    // findRequiredViewAsType finds and casts in one call; this group has no click binding either.
    target.rg_inclass_title = Utils.findRequiredViewAsType(source, R.id.rg_inclass_title, "field 'rg_inclass_title'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_lock, "field 'rb_lock' and method 'onClick'");
    target.rb_lock = Utils.castView(view, R.id.rb_lock, "field 'rb_lock'", RadioButton.class);
    viewRbLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_unlock, "field 'rb_unlock' and method 'onClick'");
    target.rb_unlock = Utils.castView(view, R.id.rb_unlock, "field 'rb_unlock'", RadioButton.class);
    viewRbUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_practice, "field 'rb_practice' and method 'onClick'");
    target.rb_practice = Utils.castView(view, R.id.rb_practice, "field 'rb_practice'", RadioButton.class);
    viewRbPractice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_firstanswer, "field 'rb_firstanswer' and method 'onClick'");
    target.rb_firstanswer = Utils.castView(view, R.id.rb_firstanswer, "field 'rb_firstanswer'", RadioButton.class);
    viewRbFirstanswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_chouanswer, "field 'rb_chouanswer' and method 'onClick'");
    target.rb_chouanswer = Utils.castView(view, R.id.rb_chouanswer, "field 'rb_chouanswer'", RadioButton.class);
    viewRbChouanswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is bound only for its click; no target field holds it, so viewRbUnsign is its only
    // reference here.
    view = Utils.findRequiredView(source, 2131296544, "method 'onClick'");
    viewRbUnsign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared first, so any later call hits the
    // check and throws.
    InclassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_change = null;
    target.tv_class_back = null;
    target.class_title = null;
    target.rg_inclass_title = null;
    target.rb_lock = null;
    target.rb_unlock = null;
    target.rb_practice = null;
    target.rb_firstanswer = null;
    target.rb_chouanswer = null;

    // Listeners are removed before the view fields are nulled; the views themselves stay in the
    // layout.
    viewIvChange.setOnClickListener(null);
    viewIvChange = null;
    viewTvClassBack.setOnClickListener(null);
    viewTvClassBack = null;
    viewRbLock.setOnClickListener(null);
    viewRbLock = null;
    viewRbUnlock.setOnClickListener(null);
    viewRbUnlock = null;
    viewRbPractice.setOnClickListener(null);
    viewRbPractice = null;
    viewRbFirstanswer.setOnClickListener(null);
    viewRbFirstanswer = null;
    viewRbChouanswer.setOnClickListener(null);
    viewRbChouanswer = null;
    viewRbUnsign.setOnClickListener(null);
    viewRbUnsign = null;
  }
}
