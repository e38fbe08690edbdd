/*
 * Butterknife binding for HomeWorkFragment. The constructor finds R.id.list in the inflated view
 * and stores it in the fragment's field, failing if the view is absent; unbind clears that field.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class HomeWorkFragment_ViewBinding implements Unbinder {
  private HomeWorkFragment target;

  public HomeWorkFragment_ViewBinding(HomeWorkFragment target, View source) {
    this.target = target;

    target.mPullLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mPullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeWorkFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullLoadMoreRecyclerView = null;
  }
}
