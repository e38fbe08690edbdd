/*
 * Shows video tiles as RecyclerView cells sized from the screen. The tile list comes from a
 * LinkedHashMap whose iteration order is the cell order; updateItems refills it and recomputes
 * cellWidth and cellHeight, which both holder creation and binding read. Binding moves the tile
 * view itself into the cell's video_item_container frame, detaching it from any previous parent,
 * and at most four cells are shown.
 */
package com.brirono.weilaiketang_teacher.webrtc;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideoViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Holds every tile, even beyond four; getItemCount caps what the RecyclerView asks for.
     */
    public ArrayList<VideoItemView> items = null;
    /**
     * Both stay 0 until the first updateItems call, since the constructor does not compute them.
     */
    protected int cellWidth = 0;
    protected int cellHeight = 0;

    public VideoViewAdapter(Context context,
                            LinkedHashMap<String, VideoItemView> videoViews) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.inflater = ((Activity) context).getLayoutInflater();
        this.items = new ArrayList<VideoItemView>();
        if (videoViews != null) {
            Iterator<Map.Entry<String, VideoItemView>> iterator = videoViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, VideoItemView> entry = iterator.next();
                this.items.add(entry.getValue());
            }
        }
    }
    @Override
    public int getItemCount() {
        Log.d("VideoViewAdapter", "getItemCount " + this.items.size());
        int itemCount = this.items.size();
        if (itemCount >= 4) {
            itemCount = 4;
        }
        return itemCount;
    }

    /**
     * A View may have only one parent, so a tile is detached before joining another frame; a null
     * view or one with no parent is left as is.
     */
    protected final void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    public void updateItems(LinkedHashMap<String, VideoItemView> videoItemViewLinkedHashMap) {
        items.clear();
        for (VideoItemView item : videoItemViewLinkedHashMap.values()) {
            items.add(item);
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // On a 1080 by 1920 screen, one tile (or none) gives col 1, row 1 and a 1080 by 1920 cell;
        // two or more give a 2 by 2 grid of 540 by 960 cells.
        int row =1;
        int col = 2;
        if (items.size() > 1) {
            row = 2;
        } else {
            col = 1;
        }
        cellWidth = displayMetrics.widthPixels / col;
        cellHeight = displayMetrics.heightPixels / row;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d("VideoViewAdapter", "--------------------onCreateViewHolder " + viewType);


        View itemConvertView  = this.inflater.inflate(R.layout.video_container_lines, parent, false);

            Log.d("VideoViewAdapter", "--------------------onCreateViewHolder mInflaterend");

            Log.d("VideoViewAdapter", "--------------------onCreateViewHolder container end");
            // Sizes are read when the holder is created, and set again on each bind.
            itemConvertView.getLayoutParams().width = cellWidth;
            itemConvertView.getLayoutParams().height = cellHeight;
        return new VideoViewHolder(itemConvertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItemView cell = items.get(position);
        LinearLayout cellLayout = (LinearLayout) holder.itemView;
        FrameLayout cellContainer = cellLayout.findViewById(R.id.video_item_container);
        cellContainer.setTag(position);
        // With two tiles the cells share one row, and half a cell above and below (480 each for
        // 960-tall cells) centres that row on the screen.
        if (items.size() == 2) {
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            ll.setMargins(0, cellHeight / 2, 0, cellHeight / 2);
            cellLayout.setLayoutParams(ll);
        } else if (position == 2 && items.size() == 3) {
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            ll.setMargins(cellWidth / 2, 0, cellWidth / 2, 0);
            cellLayout.setLayoutParams(ll);
        } else {
            cellLayout.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
        }
        // A container that holds another tile gives it up for this one.
        if (cellContainer.getChildAt(0) != cell && cell != null) {
            cellContainer.removeAllViews();
            removeFromParent(cell);
            cellContainer.addView(cell, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
