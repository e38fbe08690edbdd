/*
 * Base fragment that hosts a WebView for course pages and PPT. A subclass calls setupWebView with
 * its WebView and URL; this sets the settings, installs a JavaScript bridge named app, and adds a
 * client that keeps navigation inside the view and toggles the loading overlay. Bus events
 * arriving in handleEvent become javascript: calls into the page, such as paging, animation steps
 * and going back. Calls from the page come back through JavaScriptInterface and are mostly
 * republished on the event bus. The static pageLoaded flag is shared by all instances.
 */
package com.brirono.weilaiketang_teacher.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.event.AnimTurnEvent;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.event.PageIndex;
import com.brirono.weilaiketang_teacher.event.QrLoginResult;
import com.brirono.weilaiketang_teacher.util.AppInfoUtils;
import com.brirono.weilaiketang_teacher.util.DesUtils;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.FileUtil;
import com.brirono.weilaiketang_teacher.util.FragmentUtilsHolder;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.ResUtils;
import com.brirono.weilaiketang_teacher.util.ThreadUtils;
import com.brirono.weilaiketang_teacher.util.ToastUtils;

public abstract class BaseWebViewFragment extends BaseLazyFragment {
    /**
     * Shared by every instance. It is set false on page start and true on page finish only for
     * subclasses that opt in through shouldTrackPageLoaded, and it is also set true by
     * pptLoadComplete.
     */
    public static boolean pageLoaded = false;
    /**
     * Held from setupWebView until onDestroyView; while it is null, handleEvent ignores events.
     */
    private WebView webView;

    @Override
    public void onDestroyView() {
        FragmentUtilsHolder.release();
        // Stops loading first and destroys last. Nulling the field afterwards makes later
        // handleEvent calls return early.
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView(WebView webView, String url) {
        // Stored so that onDestroyView, initView and handleEvent all reach the same view.
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // Text autosizing is available from KitKat; older versions fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Page scripts reach JavaScriptInterface as app; on newer Android versions only methods
        // annotated with @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JavaScriptInterface(), "app");
        webView.getSettings().setSupportZoom(true);//支持缩放
        webView.getSettings().setBuiltInZoomControls(true);//显示缩放控件
        webView.getSettings().setDisplayZoomControls(false);//隐藏缩放控件
        //Warning: Application stores a password in WebView
        webView.getSettings().setSavePassword(false);
        //安全配置
        //Warning: Allowing universal access to file:// URLs may allow cross domain
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Removes any interfaces registered under these names from this view.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        /**
         * 1、设置本地缓存
         */
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存加载数据
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database storage is placed in the cache directory that FileUtil reports for the host
        // activity.
        String dir = FileUtil.getInstance().getCacheDirPath(getActivity());
        Logger.logError("cache path:" + dir);
        //设置 路径
        webView.getSettings().setDatabasePath(dir);
        /**
         * 2、使用软件绘制
         */
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Keeps every navigation inside this WebView. The loading overlay is shown on each page
        // start and hidden on each finish.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // File access is switched off again on every page callback, so it stays off for
                // each page loaded.
                webView.getSettings().setAllowFileAccess(false);
                if (shouldTrackPageLoaded()) {
                    pageLoaded = true;
                }
                hideLoading();
                super.onPageFinished(webView, url);
                Logger.logError("receivewebview   onPageFinished：" + url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                Logger.logError("receivewebview   load start web ... url:" + url);
                webView.getSettings().setAllowFileAccess(false);
                if (shouldTrackPageLoaded()) {
                    pageLoaded = false;
                }
                // Shown with a blank message on each page start; it is hidden again in
                // onPageFinished or in pptLoadComplete.
                showLoading(" ");
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger.logError(" receivewebview    load url:" + url);
                webView.getSettings().setAllowFileAccess(false);
                // Loads the URL in this same view and returns true, so the link is not handed to
                // the system or another app.
                webView.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Subclasses return true to make page start and finish update the static pageLoaded flag.
     */
    protected boolean shouldTrackPageLoaded() {
        return false;
    }

    /**
     * Applies the same file-access and bridge-removal settings as setupWebView when a view is
     * already attached; does nothing while webView is still null.
     */
    @Override
    protected void initView(View mRootView) {
        if (webView != null) {
            //Warning: Application stores a password in WebView
            webView.getSettings().setSavePassword(false);
            //安全配置
            //Warning: Allowing universal access to file:// URLs may allow cross domain
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    @Override
    protected int getLayoutId() {
        // Subclasses switch to the full-screen page layout by overriding isFullscreenLayout.
        if (isFullscreenLayout()) {
            return R.layout.activity_javascript_full_screen;
        }
        return R.layout.activity_javascript;
    }

    protected boolean isFullscreenLayout() {
        return false;
    }

    @Override
    public void handleEvent(final BusEvent event) {
        super.handleEvent(event);
        // Events that arrive before setupWebView or after onDestroyView are dropped.
        if (webView == null) {
            return;
        }
        String func;
        // Each case builds a javascript: URL and runs it in the current page; unknown types do
        // nothing. The payload casts rely on the sender using the matching type, e.g. PageIndex
        // for event_turn_page.
        switch (event.getType()) {
            case "eventgoback"://返回上层步骤
                func = "javascript:ExecGoBack()";
                Logger.logError("func:" + func);
                webView.loadUrl(func);
                break;
            case "event_turn_anim":
                AnimTurnEvent animationEvent = (AnimTurnEvent) event.getPayload();
                // With page 3, step 2 and direction 1 this builds javascript:ExecAnim(3, 2, 1).
                func = "javascript:ExecAnim(" + animationEvent.page + ", " + animationEvent.step + ", " + animationEvent.direction + ")";
                Logger.logError("func:" + func);
                webView.loadUrl(func);
                break;
            case "event_turn_page":
                PageIndex pageIndex = (PageIndex) event.getPayload();
                //PPT翻页
                func = "javascript:bE(" + pageIndex.page + ")";
                // The page number is also republished as EVENT_PPT_AUDIO, with a bare int payload,
                // for other listeners.
                EventBusUtils.post(new BusEvent("EVENT_PPT_AUDIO", pageIndex.page));
                Logger.logError("func:" + func);
                webView.loadUrl(func);
                break;
            case "finish_activity":
                //结束finish
                getActivity().finish();
                break;
            case "EVENT_EXERCISE_CROLL":
                //滚动课堂练习题
                int index = (int) event.getPayload();
                func = "javascript:scrollexercise(" + index + ")";
                Logger.logError("func:" + func);
                webView.loadUrl(func);
                break;
        }
    }

    /**
     * Page scripts reach this object as app. Bridge methods run on a WebView background thread,
     * which is why pptLoadComplete posts its UI work to the main thread.
     */
    public class JavaScriptInterface {

        /**
         * Builds the uppercase MD5 of the key string followed by timeStamp and compares it exactly
         * with signature. On a match it posts ercode_login with a non-cancelled QrLoginResult;
         * otherwise it shows the invalid-signature toast.
         */
        @JavascriptInterface
        public void ErCodeLogin(final String timeStamp, String signature) {
            Logger.logError("webview fanhui " + timeStamp + "  " + signature);
            //生成本地signature,与signature比较
            String src = "key=SIGN_KEY_PLACEHOLDER&timeStamp=" + timeStamp;
            // Uppercased because the comparison uses equals, which is case-sensitive, so a
            // signature sent in lowercase hex would not match.
            String localSignature = AppInfoUtils.md5(src).toUpperCase();
            Logger.logError("new signature " + localSignature + "   old  " + signature);
            if (signature.equals(localSignature)) {
                //验签成功
                EventBusUtils.post(new BusEvent("ercode_login", new QrLoginResult(timeStamp, signature, false)));

            } else {
                ToastUtils.showToast(ResUtils.getStringRes(R.string.sign_invalid));
            }
        }

        /**
         * 取消登录
         */
        @JavascriptInterface
        public void cancelErCodeLogin() {
            Logger.logError("webview fanhui cancelErCodeLogin");
            // Empty timestamp and signature with cancelled set to true tell ercode_login listeners
            // that the login was abandoned.
            EventBusUtils.post(new BusEvent("ercode_login", new QrLoginResult("", "", true)));
        }

        @JavascriptInterface
        public String encryptionValue(String src) {
            Logger.logError("webview fanhui cancelErCodeLogin");
            ToastUtils.showToast(src);
            // Returns the result of DesUtils.encrypt(src) to the calling script as a string.
            return DesUtils.encrypt(src);
        }

        @JavascriptInterface
        public void finishActivity() {
            Logger.logError("webview fanhui cancelErCodeLogin");
            Logger.logError("finishActivity  ");
            // Posted with an empty string payload; listeners react to the type alone.
            EventBusUtils.post(new BusEvent("HOME_FINISH_REPORT", ""));
        }

        @JavascriptInterface
        public void pptLoadComplete() {
            //ppt加载完成
            Logger.logError("webview fanhui cancelErCodeLogin");
            // Moved to the main thread because the toast and hideLoading touch the UI, while
            // bridge calls arrive on another thread.
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("ppt加载完成");
                    pageLoaded = true;
                    hideLoading();
                }
            });
        }
    }
}
