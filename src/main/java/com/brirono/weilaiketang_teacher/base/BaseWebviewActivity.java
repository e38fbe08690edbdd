/*
 * Activity that shows one web page fragment inside the activity_fragment layout. Setup installs
 * the soft keyboard adjuster, and subclasses call initWebviewFragment with a type string and a URL
 * to put a NormalWebviewFragment into fragment_content.
 */
package com.brirono.weilaiketang_teacher.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.ui.webview.NormalWebviewFragment;
import com.brirono.weilaiketang_teacher.ui.webview.SoftKeyboardAdjuster;
import com.brirono.weilaiketang_teacher.util.FragmentUtils;
import com.brirono.weilaiketang_teacher.util.Logger;

public class BaseWebviewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        SoftKeyboardAdjuster.install(this);
    }

    protected void initWebviewFragment(String type, String url) {
        // A null or empty url leaves the container unchanged and creates no fragment.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Logger.logError("receivewebview  initWebviewFragment");
        NormalWebviewFragment fragment = (NormalWebviewFragment) NormalWebviewFragment.newInstance(url);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.fragment_content, type);
    }
}
