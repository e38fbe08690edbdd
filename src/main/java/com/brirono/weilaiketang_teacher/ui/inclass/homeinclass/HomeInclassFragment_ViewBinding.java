/*
 * Fills the two view fields of HomeInclassFragment from a root view and clears them again on
 * unbind. ButterKnife's findRequiredViewAsType throws if an id is missing or the view has the
 * wrong type.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.homeinclass;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class HomeInclassFragment_ViewBinding implements Unbinder {
  private HomeInclassFragment target;

  @UiThread
  public HomeInclassFragment_ViewBinding(HomeInclassFragment target, View source) {
    this.target = target;

    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.resou_recyclerview = Utils.findRequiredViewAsType(source, R.id.resou_recyclerview, "field 'resou_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeInclassFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_class_name = null;
    target.resou_recyclerview = null;
  }
}
