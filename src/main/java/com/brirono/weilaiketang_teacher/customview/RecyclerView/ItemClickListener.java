/*
 * Callback for adapter rows: item rows pass the clicked item, and the footer row passes nothing.
 */
package com.brirono.weilaiketang_teacher.customview.RecyclerView;

import android.content.Context;

public interface ItemClickListener<T> {

    void onItemClick(Context context, T item);

    void onFooterClick();

}
