/*
 * Binds NormalDialog's four TextView fields to the views with matching ids under the given root,
 * and clears them again on unbind. findRequiredViewAsType fails if a view is missing or has
 * another type.
 */
package com.brirono.weilaiketang_teacher.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class NormalDialog_ViewBinding implements Unbinder {
  private NormalDialog target;

  public NormalDialog_ViewBinding(NormalDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    NormalDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv_ok = null;
    target.tv_cancel = null;
  }
}
