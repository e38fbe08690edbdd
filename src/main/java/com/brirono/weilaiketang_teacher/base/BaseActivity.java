/*
 * Base for every screen. onCreate inflates a shared mask layout and adds the subclass layout from
 * getLayoutId() inside it. It then binds views, registers on the event bus and only then calls
 * initViewAndData, so subclasses start with bound views and a ready loading overlay. The activity
 * is added to MyApplication on create and removed on destroy, and analytics page timing brackets
 * each resume/pause pair. showLoadingView and dismissProgressView post their work to the main
 * thread, so they may be called from any thread.
 */
package com.brirono.weilaiketang_teacher.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.brirono.weilaiketang_teacher.MyApplication;
import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.LoadingView;
import com.brirono.weilaiketang_teacher.util.ThreadUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends RxAppCompatActivity {
    private LoadingView progressView;
    /**
     * Time of the last accepted click; it starts at 0, so the first call with a real clock time
     * passes.
     */
    private long lastClickTime = 0;

    //用于界面禁止连续点击
    protected boolean checkClickInterval(long nowTime) {
        // Accepts only when more than 1000 has passed since the last accepted time. For example,
        // with last 5000: now 5800 gives false and keeps 5000, while now 6001 gives true and
        // stores 6001. Rejected calls do not restart the window.
        if (nowTime - lastClickTime > 1000) {
            lastClickTime = nowTime;
            return true;
        }
        return false;
    }

    public void dismissProgressView() {
        // The overlay is null until onCreate builds it, so calls made before that do nothing.
        if (progressView != null) {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    progressView.hide();
                }
            });
        }
    }

    /**
     * 处理事件总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BusEvent event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);

        // Inflated without a parent so it becomes the content root; the subclass layout is
        // attached into it, which makes the mask the outer container handed to LoadingView.
        ViewGroup root = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_mask, null);
        LayoutInflater.from(this).inflate(getLayoutId(), root);
        setContentView(root);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets content draw behind the status bar while keeping insets stable; the bar itself
            // is painted black.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.BLACK);
        }
        progressView = new LoadingView(root);

        // Binding runs after setContentView so views from both layouts exist. Registration runs
        // before initViewAndData so events posted during setup can reach handleEvent.
        ButterKnife.bind(this);
        EventBusUtils.register(this);
        initViewAndData(savedInstanceState);
    }

    // 布局通过getLayoutId()获取，此处不再需要在onCreate()中调用setContentView()
    protected abstract int getLayoutId();

    /**
     * Called once at the end of onCreate, after views are bound and the bus is registered;
     * savedInstanceState is passed through unchanged.
     */
    protected abstract void initViewAndData(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        // Pairs with addActivity and register in onCreate, so a destroyed activity stays neither
        // listed nor subscribed.
        MyApplication.removeActivity(this);
        EventBusUtils.unregister(this);
        dismissProgressView();
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same simple class name as onPageStart in onResume, so the two calls match up.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    /**
     * Shows the overlay with message on the main thread; does nothing before onCreate has created
     * it.
     */
    public void showLoadingView(final String message) {
        if (progressView != null) {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    progressView.show(message);
                }
            });
        }
    }
}
