/*
 * Base RxLifecycle fragment that inflates a subclass layout into a shared container, keeps a
 * LoadingView on that container, and tracks visibility. It registers with the event bus in
 * onCreate and unregisters in onDestroyView. It reports page start and end to the Umeng analytics
 * agent in onResume and onPause, and clears the activity reference on destroy. setUserVisibleHint
 * updates the visible flag, calls onVisible or onInvisible, then onFragmentVisible; subclasses
 * override these hooks, initView and handleEvent. showLoading and hideLoading post to the main
 * thread, so callers on other threads can use them.
 */
package com.brirono.weilaiketang_teacher.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.LoadingView;
import com.brirono.weilaiketang_teacher.util.ThreadUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLazyFragment extends com.trello.rxlifecycle3.components.support.RxFragment {
    protected Context context;
    protected Activity activity;
    private boolean visible;
    private boolean viewCreated;
    /**
     * Set in onCreateView and null before then, which is why showLoading and hideLoading check it
     * first.
     */
    LoadingView loadingView;
    /**
     * Time of the last accepted click, in the unit callers pass to checkClickInterval; 0 until one
     * is accepted.
     */
    private long lastClickTime=0;


    @Override
    public void onDestroy() {
        activity = null;
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    public void onAttach(Context context) {
        // Stores both the host activity and the context before the superclass callback runs.
        activity = getActivity();
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The superclass onAttach(Context) forwards here when the host is an activity, so context
        // ends up assigned on both paths.
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.activity_base, container, false);
        View view = inflater.inflate(getLayoutId(), root);
        // The LoadingView is built on the base container that also holds the subclass layout; view
        // is that same container, because inflate with a root returns the root.
        loadingView = new LoadingView(root);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        viewCreated = true;
        lazyLoad();
        initView(view);
    }

    /**
     * Accepts a click only if more than 1000 units have passed since the last accepted one, and
     * only then moves lastClickTime. For example, with lastClickTime at 5000, a time of 5800 is
     * rejected and 6001 is accepted and stored.
     */
    protected boolean checkClickInterval(long currentTime){
        if (currentTime - lastClickTime > 1000) {
            lastClickTime=currentTime;
            return true;
        }
        return false;
    }

    public void showLoading(final String title) {
        if (loadingView != null) {
            // Posted to the main thread because view changes must run there.
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    loadingView.show(title);
                }
            });
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    loadingView.hide();
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visible flag mirrors the new hint; onFragmentVisible gets that value after the
        // matching onVisible or onInvisible call.
        if (getUserVisibleHint()) {
            visible = true;
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }
        onFragmentVisible(visible);
    }

    public void onFragmentVisible(boolean visible) {
    }

    @Override
    public void onDestroyView() {
        // The hide is posted, so it runs after this method returns.
        hideLoading();
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume; the simple class name makes each subclass report as
        // its own page.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void lazyLoad() {
        if (!visible || viewCreated) {
            return;
        }
    }

    protected void onInvisible() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BusEvent event) {

    }
}
