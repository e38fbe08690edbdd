/*
 * Base dialog fragment for subclasses that supply a layout id and a view-setup hook. showFragment
 * adds the fragment to a manager under its class name. onCreate registers it with the event bus
 * and onDestroy unregisters it, so handleEvent receives BusEvent posts on the main thread between
 * the two. onCreateView removes the dialog's title and background, lays the window out full
 * screen, and inflates the subclass layout inside a shared base container. onViewCreated binds
 * ButterKnife fields before calling initView, so subclasses can use bound views there.
 */
package com.brirono.weilaiketang_teacher.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends androidx.fragment.app.DialogFragment {
    protected Window window;
    public void showFragment(FragmentManager fragmentManager) {
        // Committing after the manager has saved its state would throw, so in that case the show
        // is skipped without any error.
        if (!fragmentManager.isStateSaved()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The fragment is added with no container and its class name as tag, so it is shown as
            // a dialog.
            fragmentTransaction.add(this, getClass().getName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Empty default handler that subclasses override; delivery runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BusEvent event) {

    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is transparent, so only the fragment's own layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window=getDialog().getWindow();
        if(window!=null&&window.getDecorView()!=null) {
            // Lets content lay out behind the system bars while keeping the layout insets stable
            // as bars show or hide.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(uiOptions);
        }
        window.getDecorView().setPadding(0, 0, 0, 0);

        // The base layout is inflated unattached, and the subclass layout is inflated into it;
        // inflate with a root returns that root, so the returned view is the base container.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.activity_base, container, false);
        return inflater.inflate(getLayoutId(), root);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first so initView sees the bound fields rather than nulls.
        ButterKnife.bind(this, view);
        initView(view);
    }

}
