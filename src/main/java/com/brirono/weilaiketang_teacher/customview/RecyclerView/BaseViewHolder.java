/*
 * View holder that caches findViewById results by id, so repeated binds of a recycled row skip the
 * tree search.
 */
package com.brirono.weilaiketang_teacher.customview.RecyclerView;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>(10);

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked: asking for the wrong View subclass fails with ClassCastException in
     * the caller. A lookup that finds nothing is cached as null and searched again on the next
     * call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
