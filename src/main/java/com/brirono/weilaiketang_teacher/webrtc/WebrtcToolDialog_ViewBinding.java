/*
 * Wires WebrtcToolDialog's bt_change and ll from the source view by id, and sends bt_change clicks
 * to onClick through a debouncing listener; unbind clears the fields and listener and throws
 * IllegalStateException if called again.
 */
package com.brirono.weilaiketang_teacher.webrtc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class WebrtcToolDialog_ViewBinding implements Unbinder {
  private WebrtcToolDialog target;

  /**
   * Held only so unbind can take the listener off the button.
   */
  private View changeButtonView;

  public WebrtcToolDialog_ViewBinding(final WebrtcToolDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_change, "field 'bt_change' and method 'onClick'");
    target.bt_change = Utils.castView(view, R.id.bt_change, "field 'bt_change'", ImageView.class);
    changeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebrtcToolDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind fail the check above.
    this.target = null;

    target.bt_change = null;
    target.ll = null;

    changeButtonView.setOnClickListener(null);
    changeButtonView = null;
  }
}
