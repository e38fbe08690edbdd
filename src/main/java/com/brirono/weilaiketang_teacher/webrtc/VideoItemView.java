/*
 * Video tile: a RelativeLayout with a full-size SurfaceViewRenderer and a white name label added
 * after it, so the label draws on top of the video. It also carries a stream id and a user id that
 * only their setters change, while setName updates both the stored name and the label text.
 */
package com.brirono.weilaiketang_teacher.webrtc;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirono.weilaiketang_teacher.util.AppContext;

import org.webrtc.SurfaceViewRenderer;

public class VideoItemView extends RelativeLayout {
    TextView nameView;
    SurfaceView surfaceView;
    String name;
    long streamId;
    long userId;

    protected VideoItemView() {
        // Builds the tile on the application context.
        this(AppContext.getContext());

    }

    public VideoItemView(Context context) {
        super(context);
        // Built as a SurfaceViewRenderer so code holding getSurfaceView() can cast it back to call
        // init or release on it.
        surfaceView = new SurfaceViewRenderer(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        addView(nameView);
    }

    public String getName() {
        return this.name;
    }

    public long getStreamId() {
        return this.streamId;
    }

    public SurfaceView getSurfaceView() {
        return this.surfaceView;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setName(String name) {
        this.name = name;
        this.nameView.setText(name);
    }

    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
