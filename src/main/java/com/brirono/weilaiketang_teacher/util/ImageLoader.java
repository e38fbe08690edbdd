package com.brirono.weilaiketang_teacher.util;

import android.widget.ImageView;

public class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {

    }

    private int getPlaceholderResId() {
        return 2131231098;
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void load(ImageView target, String url) {
        com.bumptech.glide.d_2 requestBuilder = com.bumptech.glide.h
                .b(target.getContext()).a(url);
        requestBuilder.a_6(getPlaceholderResId());
        requestBuilder.b_5(getPlaceholderResId());

        requestBuilder.e();
        requestBuilder.c_5();

        requestBuilder.a(target);
    }
}
