/*
 * Shows a single web page in a WebView. newInstance stores the URL in the arguments, and initView
 * reads it back after the base class setup. initView then restricts file access, removes several
 * built-in JavaScript interfaces and loads the page. With a null URL, file access is still
 * disabled but nothing loads.
 */
package com.brirono.weilaiketang_teacher.ui.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.base.BaseWebViewFragment;
import com.brirono.weilaiketang_teacher.util.Logger;

public class NormalWebviewFragment extends BaseWebViewFragment {

    @BindView(R.id.webview)
    public WebView mWebview;
    @BindView(R.id.v_mask)
    public View v_mask;

    protected String url;

    public static BaseLazyFragment newInstance(String url) {
        NormalWebviewFragment fragment = new NormalWebviewFragment();
        Bundle b = new Bundle();
        // This is the same key WebviewActivity uses for its intent extra.
        b.putString("web_extra_url", url);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        this.url = getArguments().getString("web_extra_url");
        mWebview.getSettings().setAllowFileAccess(false);
        // Everything below, including setupWebView and the load, runs only when a URL was given.
        if (url != null) {
            setupWebView(mWebview, url);
            // Block file access from web content.
            mWebview.getSettings().setAllowFileAccess(false);
            mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
            // Remove JavaScript interfaces the system WebView may expose.
            mWebview.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebview.removeJavascriptInterface("accessibility");
            mWebview.removeJavascriptInterface("accessibilityTraversal");
            Logger.logError("webview  murl  " + url);
            // For URLs containing "whytouch", every "mode=0" becomes "mode=1", so "...?mode=0&x=1"
            // loads as "...?mode=1&x=1". The field itself is updated, so this.url keeps the
            // rewritten value.
            if (url.contains("whytouch")) {
                url = url.replace("mode=0", "mode=1");
            }
            loadUrl(this.url);
        }
    }

    /**
     * Public so callers can load another page. It does nothing once the view binding has cleared
     * mWebview.
     */
    public void loadUrl(String url) {
        if (mWebview != null) {
            Logger.logError("webview fragment url:" + url);
            mWebview.loadUrl(url);
        }
    }
}
