package com.brirono.weilaiketang_teacher.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.f;
import androidx.fragment.app.j;

import butterknife.ButterKnife;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply a layout and an initView step. Their layout is inflated into the shared
 * activity_base root, and the views are bound before initView runs.
 */
public abstract class BaseFragment extends androidx.fragment.app.b_2 {
    protected Window window;
    public void a(f fragmentManager) {
        if (!fragmentManager.d()) {
            j fragmentTransaction = fragmentManager.a();
            // The concrete class name is passed with the fragment, so each subclass uses its own
            // distinct string.
            fragmentTransaction.a(this, getClass().getName());
            fragmentTransaction.b();
        }
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        EventBusUtils.unregister(this);
    }

    @Override
    public void L() {
        super.L();
        EventBusUtils.post(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(BusEvent event) {

    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        f0().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A colour value of 0 is fully transparent ARGB, so only the fragment's own layout shows.
        f0().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        window=f0().getWindow();
        if(window!=null&&window.getDecorView()!=null) {
            // These flags let the content lay out behind the system bars while the insets stay
            // stable as the bars show or hide.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(uiOptions);
        }
        window.getDecorView().setPadding(0, 0, 0, 0);

        // The root is not attached to the container. Inflating the subclass layout with a non-null
        // root attaches it and returns the root.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.activity_base, container, false);
        View view = inflater.inflate(getLayoutId(), root);

       return view;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Binding must come before initView so the annotated fields are already set.
        ButterKnife.bind(this, view);
        initView(view);
    }

}
