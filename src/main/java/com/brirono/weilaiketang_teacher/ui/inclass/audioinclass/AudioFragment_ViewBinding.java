/*
 * Connects AudioFragment's three view fields to a layout and routes clicks on both radio buttons
 * to AudioFragment.onClick. The constructor needs a source view that holds all three ids, and
 * unbind undoes the connection once.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.audioinclass;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class AudioFragment_ViewBinding implements Unbinder {
  private AudioFragment target;

  private View bofangView;

  private View zantingView;

  /**
   * findRequiredView throws when an id is absent, and castView throws when the view has another
   * type. DebouncingOnClickListener drops a click that arrives before the previous one has been
   * reset, so a fast double tap sends one push.
   */
  public AudioFragment_ViewBinding(final AudioFragment target, View source) {
    this.target = target;

    View view;
    target.audio_name = Utils.findRequiredViewAsType(source, R.id.audio_name, "field 'audio_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_audio_bofang, "field 'rb_audio_bofang' and method 'onClick'");
    target.rb_audio_bofang = Utils.castView(view, R.id.rb_audio_bofang, "field 'rb_audio_bofang'", RadioButton.class);
    bofangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_audio_zanting, "field 'rb_audio_zanting' and method 'onClick'");
    target.rb_audio_zanting = Utils.castView(view, R.id.rb_audio_zanting, "field 'rb_audio_zanting'", RadioButton.class);
    zantingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AudioFragment target = this.target;
    // Clearing target first makes a second unbind fail instead of touching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audio_name = null;
    target.rb_audio_bofang = null;
    target.rb_audio_zanting = null;

    bofangView.setOnClickListener(null);
    bofangView = null;
    zantingView.setOnClickListener(null);
    zantingView = null;
  }
}
