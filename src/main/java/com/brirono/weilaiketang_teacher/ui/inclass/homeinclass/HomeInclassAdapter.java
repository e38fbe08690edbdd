/*
 * Shows the in-class resources as rows, each an ItemModel whose type string decides which bean
 * class its data is cast to and which icon is drawn. setData replaces the whole backing list and
 * redraws every row. onBindViewHolder hands each item and its index to ViewHolder.bind, which
 * stores the index as the row view's tag. A click reads that tag back, looks the item up in the
 * same list and passes it to the listener given to setOnItemClickListener, so tags and list must
 * stay in step between setData calls.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.homeinclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.model.HomeInclassModel;
import com.brirono.weilaiketang_teacher.model.ItemModel;
import com.brirono.weilaiketang_teacher.util.AppContext;

import java.util.ArrayList;

public class HomeInclassAdapter extends RecyclerView.Adapter<HomeInclassAdapter.ViewHolder> {

    /**
     * Backing list owned by the adapter; setData copies the caller's entries into it instead of
     * keeping the caller's list.
     */
    private ArrayList<ItemModel> items = new ArrayList<>();
    private OnItemClickListener listener;


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_inclass_list_new, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bind(items.get(i), i);
    }

    /**
     * Clears first, so a null or empty argument leaves an empty list: after 5 items, setData(null)
     * makes getItemCount return 0. notifyDataSetChanged rebinds every visible row because no finer
     * change is reported.
     */
    public void setData(ArrayList<ItemModel> data) {
        items.clear();
        if (null != data && data.size() > 0) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameView;
        private ImageView iconView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name_view);
            iconView = view.findViewById(R.id.icon_iv);
            view.setOnClickListener(this);
        }

        void bind(Object object, int position) {
            ItemModel item = (ItemModel) object;
            // The tag holds the position at bind time; onClick relies on it to find the item in
            // items.
            itemView.setTag(position);

            // The type string decides the cast of item.data; a type outside the five cases sets
            // nothing, so the reused row keeps the name and icon it showed before.
            switch (item.type) {
                case "ITEM_KJ":
                    HomeInclassModel.KjBean kjBean = (HomeInclassModel.KjBean) item.data;
                    nameView.setText(kjBean.getName());
                    iconView.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.kejian));

                    break;
                case "ITEM_AUDIO":
                    HomeInclassModel.AudioBean audioBean = (HomeInclassModel.AudioBean) item.data;
                    nameView.setText(audioBean.getName());
                    iconView.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.sonar));

                    break;
                case "ITEM_VIDEO":
                    HomeInclassModel.VideoBean videoBean = (HomeInclassModel.VideoBean) item.data;
                    nameView.setText(videoBean.getName());
                    iconView.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.camerareel));

                    break;

                case "ITEM_WK":
                    HomeInclassModel.WkBean wkBean = (HomeInclassModel.WkBean) item.data;
                    nameView.setText(wkBean.getName());
                    // WK items use the same icon as VIDEO items.
                    iconView.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.camerareel));

                    break;

                case "ITEM_XA":
                    HomeInclassModel.XaBean xaBean = (HomeInclassModel.XaBean) item.data;
                    nameView.setText(xaBean.getName());
                    iconView.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.quizlazyteacher));

                    break;

                default:
                    break;
            }

        }

        @Override
        public void onClick(View v) {
            // Reads the position stored by bind, so the listener gets the object taken from the
            // current list at that index.
            int position = (int) itemView.getTag();
            ItemModel item = items.get(position);
            listener.onItemClick(item, position);
        }
    }

    /**
     * 点击事件监听器
     */
    public interface OnItemClickListener {

        /**
         * Receives the clicked item and its index in the adapter's list.
         */
        void onItemClick(ItemModel item, int position);
    }
}
