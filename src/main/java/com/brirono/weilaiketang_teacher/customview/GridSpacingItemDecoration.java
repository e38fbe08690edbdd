/*
 * Splits the horizontal gap between neighbouring items so that every column keeps the same width.
 */
package com.brirono.weilaiketang_teacher.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid of spanCount columns: hSpacing between columns, vSpacing between rows, and
 * the same gaps around the outside when includeEdge is set.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int hSpacing;
    private final int vSpacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int hSpacing, int vSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.hSpacing = hSpacing;
        this.vSpacing = vSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no offsets.
        if (position < 0) return;
        int column = position % spanCount;
        if (includeEdge) {
            // Example with 3 columns and hSpacing 30: left/right are 30/10, 20/20 and 10/30, so
            // every gap and each edge is 30.
            outRect.left = hSpacing - column * hSpacing / spanCount;
            outRect.right = (column + 1) * hSpacing / spanCount;
            if (position < spanCount) outRect.top = vSpacing;
            outRect.bottom = vSpacing;
        } else {
            // The same example without edges gives 0/20, 10/10 and 20/0, so the inner gaps are 30
            // and there is no outer gap.
            outRect.left = column * hSpacing / spanCount;
            outRect.right = hSpacing - (column + 1) * hSpacing / spanCount;
            if (position >= spanCount) outRect.top = vSpacing;
        }
    }
}
