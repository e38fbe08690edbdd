/*
 * Shows a flat list of content entries to choose from, where each row holds one of four model
 * types, and reports taps back through a listener. setData replaces the list and redraws all rows.
 * onBindViewHolder passes each entry and its position to the holder's bind, which picks the
 * colours, arrow icon and title from the entry's type, its checked flag or its level. The holder
 * stores the position as the row's tag, and a tap reads that tag to look up the entry in the same
 * list before calling the listener.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.model.ChoseContentItemModel;
import com.brirono.weilaiketang_teacher.model.ChoseContentModel;
import com.brirono.weilaiketang_teacher.util.AppContext;

import java.util.ArrayList;

public class ChoseContentAdapter extends RecyclerView.Adapter<ChoseContentAdapter.ChoseContentViewHolder> {

    /**
     * Holds entries of mixed types as Object. Only the four types tested in bind are drawn; any
     * other entry gets its tag set but keeps whatever the recycled row last showed.
     */
    private ArrayList<Object> items = new ArrayList<>();

    /**
     * Set through setOnItemClickListener. onClick calls it directly, so set it before any row can
     * be tapped.
     */
    private OnItemClickListener listener;

    @NonNull
    @Override
    public ChoseContentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every entry type shares this one layout, and bind changes only its colours, icon and
        // text. Passing false leaves attaching the row to the RecyclerView.
        return new ChoseContentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_homework_class_content, viewGroup, false));
    }

    public class ChoseContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleText;
        private RelativeLayout container;
        private ImageView iconView;

        public ChoseContentViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            iconView = itemView.findViewById(R.id.arrow_icon);
            container = itemView.findViewById(R.id.container_layout);
            // The holder handles taps on the whole row, not only on the arrow or the title.
            itemView.setOnClickListener(this);
        }

        void bind(Object itemModel, int position) {
            // The tag is rewritten on every bind, so a view recycled from row 2 into row 5 reads
            // back 5 when tapped.
            itemView.setTag(position);
            if (itemModel instanceof ChoseContentModel.Item1Bean) {
                ChoseContentModel.Item1Bean bean = (ChoseContentModel.Item1Bean) itemModel;
                // Checked rows get a colorPrimary background, white text and the highlighted icon;
                // unchecked rows get a white background and text_bg_color text. Every branch below
                // keeps this same pairing.
                if (bean.isChecked()) {
                    container.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.colorPrimary));
                    iconView.setImageResource(R.drawable.icon_content_show1);
                    titleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_white_color));
                } else {
                    container.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.text_white_color));
                    iconView.setImageResource(R.drawable.icon_content_show);
                    titleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_bg_color));
                }
                titleText.setText(bean.getName());
            } else if (itemModel instanceof ChoseContentModel.Item2Bean) {
                // Item2Bean uses the same two icons as a level-2 ChoseContentItemModel, and
                // Item3Bean the same as level 3, so entries from either model look alike at each
                // depth.
                ChoseContentModel.Item2Bean bean = (ChoseContentModel.Item2Bean) itemModel;
                if (bean.isChecked()) {
                    container.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.colorPrimary));
                    iconView.setImageResource(R.drawable.icon_arrow_down_white);
                    titleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_white_color));
                } else {
                    container.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.text_white_color));
                    iconView.setImageResource(R.drawable.icon_arrow_right_down_v);
                    titleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_bg_color));
                }
                titleText.setText(bean.getName());
            } else if (itemModel instanceof ChoseContentModel.Item3Bean) {
                ChoseContentModel.Item3Bean bean = (ChoseContentModel.Item3Bean) itemModel;
                if (bean.isChecked()) {
                    container.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.colorPrimary));
                    iconView.setImageResource(R.drawable.icon_arrow_right_white);
                    titleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_white_color));
                } else {
                    container.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.text_white_color));
                    iconView.setImageResource(R.drawable.icon_arrow_right);
                    titleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_bg_color));
                }
                titleText.setText(bean.getName());
            } else if (itemModel instanceof ChoseContentItemModel) {
                ChoseContentItemModel bean = (ChoseContentItemModel) itemModel;
                // Level 1 and any level other than 2 or 3 set only the title, so the background,
                // icon and text colour stay as the reused view last had them.
                switch (bean.getLevel()) {
                    case 1:
                        titleText.setText(bean.getName());
                        break;
                    case 2:
                        if (!bean.isChecked()) {
                            container.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.text_white_color));
                            iconView.setImageResource(R.drawable.icon_arrow_right_down_v);
                            titleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_bg_color));
                        } else {
                            container.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.colorPrimary));
                            iconView.setImageResource(R.drawable.icon_arrow_down_white);
                            titleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_white_color));
                        }
                        titleText.setText(bean.getName());
                        break;
                    case 3:
                        if (!bean.isChecked()) {
                            container.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.text_white_color));
                            iconView.setImageResource(R.drawable.icon_arrow_right);
                            titleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_bg_color));
                        } else {
                            container.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.colorPrimary));
                            iconView.setImageResource(R.drawable.icon_arrow_right_white);
                            titleText.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_white_color));
                        }
                        titleText.setText(bean.getName());
                        break;
                    default:
                        titleText.setText(bean.getName());
                        break;
                }
            }
        }


        @Override
        public void onClick(View v) {
            // The position comes from the tag written in bind, so it is the same index that was
            // used to read the entry from items when the row was drawn.
            int position = (int) v.getTag();
            listener.onItemClick(items.get(position), position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChoseContentViewHolder choseContentViewHolder, int i) {
        choseContentViewHolder.bind(items.get(i), i);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(ArrayList<Object> list) {
        // The elements are copied by reference into items. A later change to the caller's list
        // needs another setData call, while a change to a bean's checked flag shows after the next
        // bind.
        items.clear();
        // A null or empty list leaves the adapter with no rows.
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        // Redraws every row, which also rewrites each row's position tag.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Delivers the tapped entry as a plain Object, together with its row index.
     */
    public interface OnItemClickListener {
        void onItemClick(Object object, int pos);
    }
}
