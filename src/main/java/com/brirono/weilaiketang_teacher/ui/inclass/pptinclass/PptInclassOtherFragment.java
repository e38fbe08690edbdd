/*
 * Shows a resource full-screen in the WebView with its name in the title, and sends just one push:
 * the class close. initView reads the bundle written by newInstance, then hides the mask, the page
 * and note buttons and the page row. No click handlers are declared here. handleEvent pushes a
 * close tagged "word" and "xa", and does so only when a sendclassclose payload matches the stored
 * hash.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.pptinclass;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.ui.webview.NormalWebviewFragment;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;

public class PptInclassOtherFragment extends NormalWebviewFragment {

    @BindView(R.id.tv_class_ppt_name)
    TextView tv_class_ppt_name;
    @BindView(R.id.tv_class_ppt_chosepage)
    ImageView tv_class_ppt_chosepage;
    @BindView(R.id.tv_class_ppt_beizhu)
    ImageView tv_class_ppt_beizhu;
    @BindView(R.id.iv_class_ppt_uppage)
    ImageView iv_class_ppt_uppage;
    @BindView(R.id.iv_class_ppt_gopage)
    ImageView iv_class_ppt_gopage;
    @BindView(R.id.rl_page)
    RelativeLayout rl_page;
    @BindView(R.id.tv_class_ppt_page)
    public TextView tv_class_ppt_page;

    /**
     * hashCode from newInstance, read back in initView and compared with sendclassclose payloads.
     */
    private int hashValue;

    private String resourceName = "";
    private String resourceId = "";

    public PptInclassOtherFragment() {
    }

    @Override
    protected boolean isFullscreenLayout() {
        return true;
    }

    /**
     * Same bundle layout as PptInclassFragment minus the type. The hash is stored before
     * setArguments, so the instance and the bundle agree.
     */
    public static BaseLazyFragment newInstance(final String url, String resourceName, String resourceId) {
        Bundle args = new Bundle();
        PptInclassOtherFragment fragment = new PptInclassOtherFragment();
        args.putString("web_extra_url", url);
        args.putString("resourceName", resourceName);
        args.putString("resourceId", resourceId);
        // lets close events be matched to this instance
        args.putInt("hashValue", fragment.hashCode());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // Same WebView limits as the slide fragment: no file access through file URLs, and the
        // three named bridges removed.
        mWebview.getSettings().setAllowFileAccess(false);
        mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebview.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebview.removeJavascriptInterface("accessibility");
        mWebview.removeJavascriptInterface("accessibilityTraversal");

        hashValue = getArguments().getInt("hashValue");

        resourceId = getArguments().getString("resourceId");
        // The mask is hidden here, unlike in PptInclassFragment, so there is no mask tap that
        // sends a page push.
        v_mask.setVisibility(View.GONE);

        resourceName = getArguments().getString("resourceName");
        tv_class_ppt_name.setText(resourceName);

        // These controls come from the shared layout and have no handler in this class, so they
        // are hidden.
        tv_class_ppt_chosepage.setVisibility(View.GONE);
        tv_class_ppt_beizhu.setVisibility(View.GONE);
        rl_page.setVisibility(View.GONE);

        Logger.logError("fdafaname " + resourceName + " id " + resourceId);
    }

    /**
     * Only "sendclassclose" is acted on; every other type gets just the parent's handling.
     */
    @Override
    public void handleEvent(BusEvent message) {
        super.handleEvent(message);
        String type = message.getType();
        switch (type) {
            case "sendclassclose":
                // only the instance whose hash was sent reports the close
                int closedHash = (int) message.getPayload();
                // Example: a payload of 222 against a stored 111 returns without pushing.
                if (hashValue != closedHash) return;
                // Same close push as PptInclassFragment, except that "word" and "xa" replace "ppt" and "kj".
                InclassPushHelper.sendPushMessage(InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), false, 0, "classclose", url, "", "word", "xa", resourceId, 0, resourceName));
                break;
        }
    }
}
