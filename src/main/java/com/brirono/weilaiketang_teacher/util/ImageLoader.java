/*
 * Lazily created singleton that loads an image URL into an ImageView with Glide, using the view's
 * Context. It crops the image to fill the view and shows one fixed drawable while loading and on
 * failure.
 */
package com.brirono.weilaiketang_teacher.util;

import android.widget.ImageView;

public class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {

    }

    private int getPlaceholderResId() {
        // The same resource id serves as the placeholder and the error image.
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
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = com.bumptech.glide.Glide
                .with(target.getContext()).load(url);
        requestBuilder.placeholder(getPlaceholderResId());
        requestBuilder.error(getPlaceholderResId());

        // centerCrop fills the view and crops the overflow; dontAnimate drops the fade-in so the
        // image appears at once.
        requestBuilder.centerCrop();
        requestBuilder.dontAnimate();

        // into replaces any earlier Glide request on the same ImageView, so a recycled view does
        // not receive a stale image.
        requestBuilder.into(target);
    }
}
