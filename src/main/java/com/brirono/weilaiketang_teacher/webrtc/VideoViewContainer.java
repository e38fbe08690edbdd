/*
 * RecyclerView that arranges the tiles passed to setupLayout according to their count. Each
 * setupLayout call creates the adapter once or else refreshes its items and cell sizes, installs
 * it, picks a layout manager and calls notifyDataSetChanged so every cell is rebound.
 */
package com.brirono.weilaiketang_teacher.webrtc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

public class VideoViewContainer extends RecyclerView {
    private VideoViewAdapter adapter;

    public VideoViewContainer(Context context) {
        super(context);
    }

    public VideoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewContainer(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 首次进来时初始化适配器
     */
    private boolean ensureAdapter(LinkedHashMap<String, VideoItemView> videoViews) {
        if (this.adapter == null) {//第一次进来
            this.adapter = new VideoViewAdapter(getContext(), videoViews);
            return true;
        }
        return false;
    }

    public void setupLayout(Context context, LinkedHashMap<String,
            VideoItemView> videoViews) {
        // On the very first call the adapter is built from videoViews and updateItems is skipped,
        // so its cell sizes are still 0 for that pass.
        if (!ensureAdapter(videoViews)) {
            this.adapter.updateItems(videoViews);
        }
        setAdapter(this.adapter);
        int count = videoViews.size();
        LinearLayoutManager layoutManager = null;
        // Zero or one tile uses a vertical list, two or four a two-column grid, and three a
        // two-column grid where position 2 spans both columns; five or more set no new layout
        // manager, so the previous one (or none on a first call) remains.
        if (count < 2) {//1人
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                    false);
            setLayoutManager(layoutManager);
        } else if ((count == 2) || (count == 4)) {//2/4人
            layoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL,
                    false);
            setLayoutManager(layoutManager);
        } else if (count == 3) {//3人
            layoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL,
                    false);
            GridLayoutManager gridlayout = (GridLayoutManager) layoutManager;
            gridlayout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 第三个视图占满一整行
                    if (position == 2) {
                        return 2;
                    }
                    return 1;

                }
            });
            setLayoutManager(gridlayout);
        }
        this.adapter.notifyDataSetChanged();
    }


}
