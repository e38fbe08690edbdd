/*
 * Shows a list of in-class resource items in a RecyclerView, each row a title and an icon.
 * setItems replaces the list and refreshes the whole view. onCreateViewHolder inflates a row
 * layout, and onBindViewHolder hands the item and its position to ItemViewHolder.bind. bind picks
 * the data class and the icon from the item's type string and stores the position in the row's
 * tag. onClick reads that tag back and passes the item and position to the listener set with
 * setOnItemClickListener.
 */
package com.brirono.weilaiketang_teacher.ui.inclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.model.HomeInclassModel;
import com.brirono.weilaiketang_teacher.model.ItemModel;
import com.brirono.weilaiketang_teacher.util.AppContext;

import java.util.ArrayList;

public class InclassItemAdapter extends RecyclerView.Adapter<InclassItemAdapter.ItemViewHolder> {

    /**
     * setItems copies elements into this list, so later changes to the caller's list are not seen
     * until setItems is called again.
     */
    private ArrayList<ItemModel> items = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * 获取item数量
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int i) {
        holder.bind(items.get(i), i);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<ItemModel> data) {
        items.clear();
        // Null or an empty list leaves the adapter empty; notifyDataSetChanged redraws every row
        // either way.
        if (data != null && data.size() > 0) items.addAll(data);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(ItemModel bean, int position);
    }

    /**
     * 创建列表item的视图
     *
     * @param viewGroup 父容器
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        /**
         * 加载布局文件并实例化为View
         */
        View view = LayoutInflater.from(context)
                .inflate(2131492910, viewGroup, false);

        return new ItemViewHolder(view);
    }

    /**
     * 列表item控件
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private ImageView iconView;

        /**
         * The child views are looked up once per holder, and the holder registers itself as the
         * row's click listener.
         */
        public ItemViewHolder(View v) {
            super(v);
            titleView = v.findViewById(2131296771);
            iconView = v.findViewById(2131296427);
            v.setOnClickListener(this);
        }

        /**
         * 赋值item子控件
         *
         * @param item 子项目适配器中的对象变量
         */
        void bind(Object item, int position) {
            ItemModel bean = (ItemModel) item;
            // The tag is rewritten on every bind, so a recycled row reports its current position
            // when clicked.
            itemView.setTag(position);
            // The type string decides which class bean.data is cast to, and data of another class
            // throws ClassCastException. Video and WK rows use the same drawable id. Any other
            // type leaves the title and icon as a recycled row last had them.
            switch (bean.type) {
                case "ITEM_VIDEO":
                    HomeInclassModel.VideoBean videoBean = (HomeInclassModel.VideoBean) bean.data;
                    titleView.setText(videoBean.getName());
                    iconView.setBackground(AppContext.getContext().getResources().getDrawable(2131231062));
                    break;
                case "ITEM_AUDIO":
                    HomeInclassModel.AudioBean audioBean = (HomeInclassModel.AudioBean) bean.data;
                    titleView.setText(audioBean.getName());
                    iconView.setBackground(AppContext.getContext().getResources().getDrawable(2131231067));
                    break;
                case "ITEM_WK":
                    HomeInclassModel.WkBean wkBean = (HomeInclassModel.WkBean) bean.data;
                    titleView.setText(wkBean.getName());
                    iconView.setBackground(AppContext.getContext().getResources().getDrawable(2131231062));
                    break;
                case "ITEM_XA":
                    HomeInclassModel.XaBean xaBean = (HomeInclassModel.XaBean) bean.data;
                    titleView.setText(xaBean.getName());
                    iconView.setBackground(AppContext.getContext().getResources().getDrawable(2131231065));
                    break;
                case "ITEM_KJ":
                    HomeInclassModel.KjBean kjbean = (HomeInclassModel.KjBean) bean.data;
                    titleView.setText(kjbean.getName());
                    iconView.setBackground(AppContext.getContext().getResources().getDrawable(2131231060));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // The position comes from the tag set in bind, not from the holder's adapter position.
            int position = (int) v.getTag();
            listener.onItemClick(items.get(position), position);
        }
    }

}
