/*
 * Overlays a loading layer on a container. The constructor inflates the layout into the container
 * and hides it; show makes the layer visible with a message and starts the frame animation, and
 * hide reverses both. The container must be non-null: with a null one the fields stay unset, and
 * show or hide throw NullPointerException.
 */
package com.brirono.weilaiketang_teacher.util;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirono.weilaiketang_teacher.R;

/**
 * 对加载动画进行一些封装
 */
public class LoadingView {

    private View loadingLayer;
    private TextView loadingText;
    private AnimationDrawable loadingAnimation;

    public LoadingView(ViewGroup container) {

        if (container == null) return;

        // Attaches the inflated layout to the container, so the ids below are found through the
        // container.
        View.inflate(container.getContext(), R.layout.global_loading, container);

        loadingLayer = container.findViewById(R.id.loading_layout);
        loadingLayer.setVisibility(View.GONE);
        loadingText = container.findViewById(R.id.loading_text);
        loadingText.setVisibility(View.GONE);
        // The progress ImageView's drawable must be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) ((ImageView) container.findViewById(R.id.loading_progressbar)).getDrawable();


        // 拦截点击，防止穿透到下层视图
        loadingLayer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    public void hide() {
        loadingLayer.setVisibility(View.GONE);
        loadingAnimation.stop();
    }

    public void show(String text) {
        loadingLayer.setVisibility(View.VISIBLE);
        // The text is replaced on each call, so the latest show message is the one displayed.
        loadingText.setText(text);
        loadingText.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }
}
