/*
 * Shows a lesson's slide deck in a full-screen WebView and turns the teacher's taps and bus events
 * into push messages for the class. initView reads back the arguments that newInstance packed and
 * sets up the audio list. Button clicks go through onClick, while the page number, the audio list
 * and close requests arrive through handleEvent. The slide page reports its state through
 * JavaScript functions called with evaluateJavascript, and their string results open PptNoteDialog
 * or PptPageChoseDialog or refill the audio list. Every push carries the class record id read from
 * preferences at send time, and most also carry url, resourceId and resourceName.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.pptinclass;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseFragment;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.base.BaseWebViewFragment;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.ui.webview.NormalWebviewFragment;
import com.brirono.weilaiketang_teacher.util.AppUtils;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.ToastUtils;

import java.util.ArrayList;

public class PptInclassFragment extends NormalWebviewFragment {

    /**
     * Zero-based index of the slide last reported by EVENT_PPT_CHANGE_PAGE. It stays 0 until the
     * first such event, and it is the number the note query passes to the page.
     */
    private int pageIndex;
    /**
     * The hashCode taken in newInstance, read back from the arguments. A sendclassclose payload
     * must equal it for this fragment to push the close.
     */
    private int hashValue;

    @BindView(R.id.audio_recyclerview)
    RecyclerView audio_recyclerview;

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

    @BindView(R.id.tv_class_ppt_page)
    public TextView tv_class_ppt_page;
    @BindView(R.id.rl_ppt_title)
    public RelativeLayout rl_ppt_title;

    private String resourceName = "";
    private String resourceId = "";

    /**
     * Holds the list last parsed from the page's audiolist() result; the adapter below shows it.
     */
    private ArrayList<String> audioList;
    private AudioAdapter audioAdapter;

    public PptInclassFragment() {
    }

    @Override
    protected boolean isFullscreenLayout() {
        return true;
    }

    /**
     * The hash is taken from the new instance before setArguments, so the bundle and the instance
     * hold the same number once initView reads it back.
     */
    public static BaseLazyFragment newInstance(final String url, String resourceName, String resourceId, String type) {
        Bundle args = new Bundle();
        PptInclassFragment fragment = new PptInclassFragment();
        Logger.logError("sdafsdfa int  " + fragment.hashCode());
        args.putString("web_extra_url", url);
        args.putString("resourceName", resourceName);
        args.putString("resourceId", resourceId);
        args.putString("type", type);
        // lets close events be matched to this instance
        args.putInt("hashValue", fragment.hashCode());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        // With file access off and these named JavaScript bridges removed, pages loaded here can
        // neither read local files through file URLs nor call those objects.
        mWebview.getSettings().setAllowFileAccess(false);
        mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebview.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebview.removeJavascriptInterface("accessibility");
        mWebview.removeJavascriptInterface("accessibilityTraversal");

        // The mask is made visible here, and its clicks reach onClick as R.id.v_mask.
        v_mask.setVisibility(View.VISIBLE);

        // These reads expect a fragment built by newInstance; a fragment created without arguments
        // has no bundle to read from.
        resourceName = getArguments().getString("resourceName");
        resourceId = getArguments().getString("resourceId");
        String type = getArguments().getString("type");
        hashValue = getArguments().getInt("hashValue");
        tv_class_ppt_name.setText(resourceName);

        audioAdapter = new AudioAdapter();
        audio_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        audio_recyclerview.setAdapter(audioAdapter);

        // An audio tap pushes a "pptaudio" message with action code 1. Its only resource value is
        // the tapped audio string, and url and names are left empty.
        audioAdapter.setListener(new AudioAdapter.AudioClickListener() {
            @Override
            public void onAudioClick(String audio, int position) {
                InclassPushHelper.sendPushMessage(InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), false, 0, "pptaudio", "", "", "", "", audio, 1, ""));
            }
        });
    }

    @Override
    protected boolean shouldTrackPageLoaded() {
        return true;
    }

    /**
     * Clicks arrive here from the bindings, already debounced. The two dialog buttons must also
     * pass checkClickInterval, and a false result drops the click.
     */
    @OnClick({R.id.tv_class_ppt_chosepage, R.id.tv_class_ppt_beizhu, R.id.iv_class_ppt_gopage, R.id.iv_class_ppt_uppage, R.id.v_mask})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_class_ppt_chosepage: {
                if (!checkClickInterval(System.currentTimeMillis()))
                    return;
                queryNoteOrPage(false);
            }
            break;
            case R.id.tv_class_ppt_beizhu: {
                if (!checkClickInterval(System.currentTimeMillis()))
                    return;
                queryNoteOrPage(true);
            }
            break;
            // The two arrow buttons send the same classroom push and differ only in the action
            // code: 1 for uppage, 2 for gopage. Both send the flag false with page 0.
            case R.id.iv_class_ppt_uppage: {
                InclassPushHelper.sendPushMessage(InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), false, 0, "classroom", url, "", "ppt", "kj", resourceId, 1, resourceName));
            }
            break;
            case R.id.iv_class_ppt_gopage: {
                InclassPushHelper.sendPushMessage(InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), false, 0, "classroom", url, "", "ppt", "kj", resourceId, 2, resourceName));

            }
            break;
            // A mask tap sends code 0 only once BaseWebViewFragment.pageLoaded is set. That flag
            // is static, so it is held by the class, not by each fragment. Otherwise a toast asks
            // the teacher to wait.
            case R.id.v_mask: {
                if (BaseWebViewFragment.pageLoaded) {
                    InclassPushHelper.sendPushMessage(InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), false, 0, "classroom", url, "", "ppt", "kj", resourceId, 0, resourceName));
                } else {
                    ToastUtils.showToast("ppt还没加载完，请稍后");
                    return;
                }
            }
            break;
        }
    }

    /**
     * Asks the page for either the note of slide pageIndex or the page list; for pageIndex 2 the
     * call is pptnote(2). On devices below KITKAT, where evaluateJavascript does not exist,
     * nothing happens. The callback gets the JavaScript result JSON-encoded, so a missing value
     * arrives as the text "null" and a string arrives still wrapped in quotes, which PptNoteDialog
     * strips.
     */
    private void queryNoteOrPage(final boolean isNote) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String js;
            if (isNote)
                js = "javascript:pptnote(" + pageIndex + ")";
            else
                js = "javascript:pptpage()";
            mWebview.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.logError("js返回结果  " + value);
                    // Null, empty and "null" all count as no result. The toast then says there is
                    // no note, or asks the teacher to wait for loading, and no dialog opens.
                    if (value == null || value.equals("") || value.equals("null")) {
                        ToastUtils.showToast(isNote ? "暂无备注" : "请等待ppt加载完成");
                    } else {
                        BaseFragment dialog;
                        if (isNote)
                            dialog = PptNoteDialog.newInstance(value);
                        else
                            dialog = PptPageChoseDialog.newInstance(value);
                        // The dialog is shown through the child fragment manager, so it belongs to
                        // this fragment.
                        dialog.showFragment(getChildFragmentManager());
                    }
                }
            });
        }
    }

    /**
     * After the parent's handling, reacts to four event types; any other type falls through with
     * no effect here.
     */
    @Override
    public void handleEvent(BusEvent message) {
        super.handleEvent(message);
        String type = message.getType();
        switch (type) {
            case "PPT_CHOSE_PAGE":
                // A page picked in the page dialog arrives as an Integer payload. It is pushed
                // with flag true, that number, and action code 3.
                InclassPushHelper.sendPushMessage(InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), true, (Integer) message.getPayload(), "classroom", url, "", "ppt", "kj", resourceId, 3, resourceName));
                break;
            case "EVENT_PPT_CHANGE_PAGE": {
                // The payload is the zero-based index and the label shows it plus one, so payload
                // 4 shows "第5张".
                pageIndex = (int) message.getPayload();
                tv_class_ppt_page.setText("第" + (pageIndex + 1) + "张");
            }
            break;
            // The int payload is passed into audiolist(n). A non-null result other than "null" is
            // split on commas and shown; anything else empties the adapter and hides the list.
            // Like queryNoteOrPage, this does nothing below KITKAT.
            case "EVENT_PPT_AUDIO":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    final String js = "javascript:audiolist(" + (int) message.getPayload() + ")";
                    mWebview.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value != null && !value.equals("null")) {
                                audioList = AppUtils.splitToList(value, ",");
                                audioAdapter.setAudios(audioList);
                                audio_recyclerview.setVisibility(View.VISIBLE);
                            } else {
                                audioAdapter.setAudios(new ArrayList<String>());
                                audio_recyclerview.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                break;
            case "sendclassclose":
                // only the instance whose hash was sent reports the close
                int closedHash = (int) message.getPayload();
                // Example: two open fragments stored 111 and 222; a payload of 222 makes only the
                // second one push the close.
                if (hashValue != closedHash) return;
                // The close push uses "classclose" with action code 0 and the same resource fields
                // as the page pushes.
                InclassPushHelper.sendPushMessage(InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), false, 0, "classclose", url, "", "ppt", "kj", resourceId, 0, resourceName));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
