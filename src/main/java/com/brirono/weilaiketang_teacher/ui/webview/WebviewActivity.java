/*
 * Opens a URL on a web view screen. launch passes the URL as an intent extra, and both first
 * creation and onNewIntent hand it to initWebviewFragment under the same tag. Bus events can close
 * the screen, either on HOME_FINISH_REPORT or when a QR login is cancelled.
 */
package com.brirono.weilaiketang_teacher.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.event.QrLoginResult;
import com.brirono.weilaiketang_teacher.base.BaseWebviewActivity;

/**
 * Usage: show url content.
 */
public class WebviewActivity extends BaseWebviewActivity {
    private String url;

    public static void launch(Context context, String url) {
        // A null or empty URL starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("web_extra_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        super.initViewAndData(savedInstanceState);
        url = getIntent().getStringExtra("web_extra_url");
        initWebviewFragment("WebviewActivity", url);
    }

    @Override
    public void handleEvent(BusEvent event) {
        super.handleEvent(event);
        switch (event.getType()) {
            case "HOME_FINISH_REPORT":
                finish();
                break;
            case "ercode_login":
                // Assumes every ercode_login event carries a QrLoginResult payload. Only a
                // cancelled login closes the screen.
                QrLoginResult result = (QrLoginResult) event.getPayload();
                if (result.getCancelled()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused with a new intent, this replaces the URL and sets up the web
        // content again under the same tag.
        url = intent.getStringExtra("web_extra_url");
        initWebviewFragment("WebviewActivity", url);
    }

}
