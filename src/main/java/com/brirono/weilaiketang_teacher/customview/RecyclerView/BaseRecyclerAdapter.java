/*
 * Generic RecyclerView adapter that keeps a list of items, hands the binding of each item to a
 * subclass through bindItem, and routes clicks to an optional ItemClickListener. The row count and
 * view type both depend on the list. A non-empty list gives one type-0 row per item. An empty list
 * gives a single type-2 footer row, but only after addData has set hasFooter. onCreateViewHolder
 * picks the layout for each type and records the Context that item clicks pass on, so holders are
 * created before any click can reach the listener.
 */
package com.brirono.weilaiketang_teacher.customview.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Starts empty and is only replaced when it is null; addData appends to it and clearData
     * empties it in place.
     */
    protected List<T> dataList = new ArrayList<T>();

    /**
     * Taken from the parent in onCreateViewHolder and passed to onItemClick; it is null until the
     * first holder is created.
     */
    protected Context context;
    /**
     * Set to true by addData, even for an empty batch, and never reset; clearData leaves it as it
     * is.
     */
    private boolean hasFooter;

    protected abstract int getItemLayoutId();


    protected  int getFooterLayoutId() {
        return R.layout.rv_item_bootom;
    }

    /**
     * Captures the position at bind time, so a click reads dataList at that index as the list
     * stands when the click happens.
     */
    private View.OnClickListener createItemClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(context, dataList.get(position));
                }
            }
        };
    }

    private View.OnClickListener createFooterClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFooterClick();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        // Example: 3 items give 3 rows; an empty list after addData(empty) gives 1 footer row; an
        // empty list before any addData gives 0.
        if (dataList != null && dataList.size() > 0) {
            return dataList.size();
        } else {
            if (hasFooter) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Type 0 is only returned for a non-empty list, so position is a valid index into dataList
        // here.
        if (getItemViewType(position) == 0) {
            if (listener != null) {
                holder.itemView.setOnClickListener(createItemClickListener(position));
            }
            bindItem(holder, position, dataList == null ? null : dataList.get(position));
        } else if (2 == getItemViewType(position)) {
            if (listener != null) {
                holder.itemView.setOnClickListener(createFooterClickListener());
            }
        } else {
            if (1 == getItemViewType(position)) {

            }
        }
    }

    protected abstract void bindItem(BaseViewHolder viewHolder, int position, T item);

    /**
     * A null or empty batch appends nothing but still turns on the footer and redraws, so a first
     * empty page shows the footer row.
     */
    public void addData(List<T> dataList) {
        if (this.dataList == null) {
            this.dataList = new ArrayList<T>();
        }
        if (dataList != null && dataList.size() > 0) {
            this.dataList.addAll(dataList);
        }
        hasFooter = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Logger.logError("dfafa isShowFooter  getItemViewType  = ");
        // Every position gets the same type, decided only by whether the list has items.
        if (dataList != null && dataList.size() > 0) {
            return 0;//  正常数据 类型
        } else {
            return 2;//  尾部视图类型  显示 点击加载更多
        }

    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logError("dfafa   onCreateViewHolder  = ");
        context = parent.getContext();
        // Default layout, kept only when viewType matches none of the cases below.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        switch (viewType) {
            case 0: // 正常数据  类型
                view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
                break;
            case 1: // 头部视图类型
                view = LayoutInflater.from(parent.getContext()).inflate(2131493023, parent, false);
                break;
            case 2: // 尾部视图类型  显示 点击加载更多
                // Without hasFooter, the item layout stands in for the footer layout.
                if (hasFooter) {
                    view = LayoutInflater.from(parent.getContext()).inflate(getFooterLayoutId(), parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
                }
                break;
        }

        return new BaseViewHolder(view);
    }

    /**
     * Optional; while it is null, binding attaches no click listeners at all.
     */
    protected ItemClickListener listener;

    /**
     * Empties the list in place without calling notifyDataSetChanged and without touching
     * hasFooter; a later addData sends the change notification.
     */
    public  void clearData(){
      if (dataList != null){
          dataList.clear();
      }
    }
}
