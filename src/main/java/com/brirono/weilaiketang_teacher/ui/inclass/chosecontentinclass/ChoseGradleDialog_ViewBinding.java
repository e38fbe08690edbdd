/*
 * Connects ChoseGradleDialog's recycleview_class to the layout and sends debounced clicks on
 * l_close to its onClick. l_close gets no field, so closeView is held only for unbind.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class ChoseGradleDialog_ViewBinding implements Unbinder {
  private ChoseGradleDialog target;

  private View closeView;

  /**
   * Both ids are required; a missing view, or one of the wrong type, fails here.
   */
  public ChoseGradleDialog_ViewBinding(final ChoseGradleDialog target, View source) {
    this.target = target;

    View view;
    target.recycleview_class = Utils.findRequiredViewAsType(source, R.id.recycleview_class, "field 'recycleview_class'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.l_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw; the list field and the close listener
    // are then released.
    ChoseGradleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview_class = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
