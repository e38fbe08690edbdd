/*
 * ButterKnife binder for ChangeResDialog: the constructor assigns the RecyclerView field, and
 * unbind clears it.
 */
package com.brirono.weilaiketang_teacher.ui.inclass;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class ChangeResDialog_ViewBinding implements Unbinder {
  private ChangeResDialog target;

  public ChangeResDialog_ViewBinding(ChangeResDialog target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView; the quoted text names the field in
    // that error.
    target.res_recyclerview = Utils.findRequiredViewAsType(source, R.id.res_recyclerview, "field 'res_recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeResDialog target = this.target;
    // Nulling target makes binding one-shot, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.res_recyclerview = null;
  }
}
