/*
 * Plain holder with no state of its own; VideoViewAdapter reaches the cell's frame through
 * itemView.
 */
package com.brirono.weilaiketang_teacher.webrtc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    public VideoViewHolder(View itemView) {
        super(itemView);
    }
}
