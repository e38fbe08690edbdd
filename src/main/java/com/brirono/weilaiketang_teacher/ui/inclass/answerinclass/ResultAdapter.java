/*
 * Lists ZidBean entries from a push message in one of three row layouts, chosen for the whole list
 * by the view type passed to setData. Type 0 shows a student's head image and name. Type 1 shows a
 * group name in a color that cycles by position. Type 2 shows group and student together, with
 * separate icons. Each holder keeps its row position in a view tag, and a tap reports "stu" or
 * "zu" with that position to a ZuItemListener, which maps the index back into its own data.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.customview.RoundImageView;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.util.AppContext;
import com.brirono.weilaiketang_teacher.util.ImageLoader;
import com.brirono.weilaiketang_teacher.util.UrlConfig;

import java.util.ArrayList;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultBaseHolder> {

    /**
     * The adapter's own list of rows. setData refills it, so later changes to the caller's list do
     * not show until the next setData.
     */
    private ArrayList<PushMessageModel.MsgBeanX.ZidBean> items = new ArrayList<>();
    /**
     * Uses ZuAnswerAdapter's listener type. It is called without a null check, so it must be set
     * before any row is tapped.
     */
    private ZuAnswerAdapter.ZuItemListener listener;
    /**
     * getItemViewType reports this field, so rows of an earlier type are not reused for it.
     */
    private int viewType;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ZuAnswerAdapter.ZuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(ResultBaseHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    /**
     * Sets the type before notifyDataSetChanged so that the redraw uses the new layout. Null or
     * empty data clears the list.
     */
    public void setData(ArrayList<PushMessageModel.MsgBeanX.ZidBean> data, int viewType) {
        this.viewType = viewType;
        items.clear();
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Base holder whose bind does nothing, which lets onBindViewHolder call bind on any of the
     * three kinds.
     */
    public class ResultBaseHolder extends RecyclerView.ViewHolder {

        public ResultBaseHolder(View itemView) {
            super(itemView);
        }


        void bind(Object item, int position) {

        }
    }

    /**
     * Type 1 row: a group name tinted by its position, with the whole row clickable.
     */
    public class ResultColorHolder extends ResultBaseHolder implements View.OnClickListener {

        private TextView nameText;

        public ResultColorHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_zu);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object item, int position) {
            // The position is stored on the row view so that onClick can report it. It is set
            // before the type check, so a tapped row always has a tag.
            itemView.setTag(position);
            if (item instanceof PushMessageModel.MsgBeanX.ZidBean) {
                PushMessageModel.MsgBeanX.ZidBean zidBean = (PushMessageModel.MsgBeanX.ZidBean) item;
                // Colors repeat every three rows. Position 4 gives 4 % 3 = 1, the second pair, so
                // rows 1, 4 and 7 share it. Each case sets a text color and a background color
                // from the resource of the same name with an alpha suffix.
                switch (position % 3) {
                    case 0:
                        nameText.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_007da5));
                        nameText.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.color_007da5_alpha));
                        break;
                    case 1:
                        nameText.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_419b00));
                        nameText.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.color_419b00_alpha));
                        break;
                    case 2:
                        nameText.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_a501a6));
                        nameText.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.color_a501a6_alpha));
                        break;
                }
                nameText.setText(zidBean.getZname());
            }
        }

        @Override
        public void onClick(View v) {
            // Reads the position stored by the last bind of this row.
            int index = (int) v.getTag();
            listener.onItemClick("zu", index);
        }
    }

    /**
     * Type 0 row: head image and student name; a tap anywhere on the row reports "stu".
     */
    public class ResultStuHolder extends ResultBaseHolder implements View.OnClickListener {

        private RoundImageView headImage;
        private TextView studentName;

        public ResultStuHolder(View v) {
            super(v);
            headImage = v.findViewById(R.id.headimageview);
            studentName = v.findViewById(R.id.tv_name);

            v.setOnClickListener(this);
        }

        @Override
        void bind(Object item, int position) {

            itemView.setTag(position);
            if (item instanceof PushMessageModel.MsgBeanX.ZidBean) {

                PushMessageModel.MsgBeanX.ZidBean zidBean = (PushMessageModel.MsgBeanX.ZidBean) item;

                // A value containing "http" is loaded as given; anything else is treated as a path
                // and prefixed with UrlConfig.resUrl. For example, "a/b.png" loads from resUrl +
                // "a/b.png".
                if (zidBean.getImgUrl() != null && zidBean.getImgUrl().contains("http")) {
                    ImageLoader.getInstance().load(headImage, zidBean.getImgUrl());
                } else {
                    ImageLoader.getInstance().load(headImage, UrlConfig.resUrl + zidBean.getImgUrl());
                }
                studentName.setText(zidBean.getXname());
            }
        }

        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            listener.onItemClick("stu", index);
        }
    }

    /**
     * Type 2 row: group and student with a head image. Only the two icons take taps; the row
     * itself has no listener.
     */
    public class ResultGroupHolder extends ResultBaseHolder implements View.OnClickListener {

        private RoundImageView headImage;
        private TextView studentName;
        private TextView groupName;
        private ImageView stuIcon;
        private ImageView zuIcon;

        public ResultGroupHolder(View v) {
            super(v);
            studentName = v.findViewById(R.id.tv_name);
            groupName = v.findViewById(R.id.tv_zu);
            headImage = v.findViewById(R.id.headimageview);
            stuIcon = v.findViewById(R.id.iv_stu);
            zuIcon = v.findViewById(R.id.iv_zu);

            zuIcon.setOnClickListener(this);
            stuIcon.setOnClickListener(this);
        }

        @Override
        void bind(Object item, int position) {


            // Both icons carry the position, so a single onClick can serve both and tell them
            // apart by view id.
            stuIcon.setTag(position);
            zuIcon.setTag(position);

            if (item instanceof PushMessageModel.MsgBeanX.ZidBean) {
                PushMessageModel.MsgBeanX.ZidBean zidBean = (PushMessageModel.MsgBeanX.ZidBean) item;
                itemView.setTag(position);
                groupName.setText(zidBean.getZname());
                studentName.setText(zidBean.getXname());
                if (zidBean.getImgUrl() != null && zidBean.getImgUrl().contains("http")) {
                    ImageLoader.getInstance().load(headImage, zidBean.getImgUrl());
                }else {
                    ImageLoader.getInstance().load(headImage, UrlConfig.resUrl + zidBean.getImgUrl());

                }
            }
        }

        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            // The id of the tapped view decides the kind: the group icon reports "zu" and the
            // student icon reports "stu".
            switch (v.getId()) {
                case R.id.iv_zu:
                    listener.onItemClick("zu", index);
                    break;
                case R.id.iv_stu:
                    listener.onItemClick("stu", index);
                    break;
            }

        }
    }

    @Override
    public ResultBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ResultBaseHolder holder = null;
        // The switch reads the type of the row. Only 0, 1 and 2 map to a layout.
        switch (viewType) {
            case 0:
                holder = new ResultStuHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_stu, parent, false));
                break;
            case 1:
                holder = new ResultColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_result_color, parent, false));
                break;
            case 2:
                holder = new ResultGroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_zu, parent, false));
                break;
        }
        return holder;
    }
}
