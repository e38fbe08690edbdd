/*
 * Binds NormalWebviewFragment's WebView and mask view from its layout and clears both on unbind,
 * which throws if called twice.
 */
package com.brirono.weilaiketang_teacher.ui.webview;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class NormalWebviewFragment_ViewBinding implements Unbinder {
  private NormalWebviewFragment target;

  public NormalWebviewFragment_ViewBinding(NormalWebviewFragment target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.v_mask = Utils.findRequiredView(source, R.id.v_mask, "field 'v_mask'");
  }

  @Override
  public void unbind() {
    NormalWebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's loadUrl is a no-op because it checks mWebview for null.
    target.mWebview = null;
    target.v_mask = null;
  }
}
