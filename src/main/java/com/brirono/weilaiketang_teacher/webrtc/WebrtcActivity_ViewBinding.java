/*
 * Wires WebrtcActivity's video_container, tv_shoot_text and cli_view from the source view by id,
 * and sends clicks on the last two to its onClick through a debouncing listener. unbind clears
 * those fields and listeners and works only once; a second call throws IllegalStateException.
 */
package com.brirono.weilaiketang_teacher.webrtc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class WebrtcActivity_ViewBinding implements Unbinder {
  private WebrtcActivity target;

  /**
   * These two references exist so unbind can remove the click listeners set here.
   */
  private View shootTextView;

  private View clickView;

  public WebrtcActivity_ViewBinding(final WebrtcActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from source, so the layout must contain all three
    // views.
    target.video_container = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'video_container'", VideoViewContainer.class);
    view = Utils.findRequiredView(source, R.id.tv_shoot_text, "field 'tv_shoot_text' and method 'onClick'");
    target.tv_shoot_text = Utils.castView(view, R.id.tv_shoot_text, "field 'tv_shoot_text'", TextView.class);
    shootTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cli_view, "field 'cli_view' and method 'onClick'");
    target.cli_view = view;
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WebrtcActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before cleanup, which is what makes a repeat call fail the check above.
    this.target = null;

    target.video_container = null;
    target.tv_shoot_text = null;
    target.cli_view = null;

    shootTextView.setOnClickListener(null);
    shootTextView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
