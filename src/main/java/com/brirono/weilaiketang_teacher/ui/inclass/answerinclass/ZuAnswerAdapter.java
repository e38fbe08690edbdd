/*
 * Lists FirstAnswerZuModel entries in one of two row layouts, chosen by a string type given to
 * setData. Student rows show a head image and a name. Group rows also show the group name and
 * offer separate student and group icons. Rows store their position in view tags, and taps report
 * "stu" or "zu" with that position to a ZuItemListener.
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
import com.brirono.weilaiketang_teacher.model.FirstAnswerZuModel;
import com.brirono.weilaiketang_teacher.util.ImageLoader;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.UrlConfig;

import java.util.ArrayList;

public class ZuAnswerAdapter extends RecyclerView.Adapter<ZuAnswerAdapter.BaseHolder> {

    /**
     * The adapter's own list of rows, refilled by setData.
     */
    private ArrayList<FirstAnswerZuModel> items = new ArrayList<>();
    private ZuItemListener listener;
    /**
     * Holds "0" or "1" as text. It must parse as an int, because getItemViewType calls
     * Integer.parseInt on it.
     */
    private String type;

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Receives "stu" or "zu" together with the row position; ResultAdapter uses this interface
     * too.
     */
    public interface ZuItemListener {
        void onItemClick(String type, int position);
    }

    public void setListener(ZuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    /**
     * Replaces the contents. Null or empty data leaves the list empty. The type passed with the
     * data decides the layout of every row.
     */
    public void setData(ArrayList<FirstAnswerZuModel> data, String type) {
        items.clear();
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        notifyDataSetChanged();
        this.type = type;
    }

    /**
     * All rows share the view type of the type field, so rows of an earlier type are not reused.
     */
    @Override
    public int getItemViewType(int position) {
        // A null or non-numeric type makes parseInt throw NumberFormatException.
        return Integer.parseInt(type);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // "0": single students, "1": groups
        switch (type) {
            case "0":
                return new StuHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_answer_stu, viewGroup, false));
            case "1":
                return new ZuHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_answer_zu, viewGroup, false));
        }
        return null;
    }

    /**
     * Base holder with an empty bind, so onBindViewHolder can call bind on either kind of row.
     */
    public class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }


        void bind(Object item, int position) {

        }
    }

    /**
     * Student row; a tap anywhere on the row reports "stu".
     */
    public class StuHolder extends BaseHolder implements View.OnClickListener {

        private RoundImageView headImage;
        private TextView studentName;

        public StuHolder(View v) {
            super(v);
            headImage = v.findViewById(R.id.headimageview);
            studentName = v.findViewById(R.id.tv_name);

            v.setOnClickListener(this);
        }

        @Override
        void bind(Object item, int position) {
            if (item instanceof FirstAnswerZuModel) {

                FirstAnswerZuModel model = (FirstAnswerZuModel) item;
                // The tag is set only for a FirstAnswerZuModel, which every item in this list is.
                itemView.setTag(position);
                // A head_img containing "http" is used as is; otherwise it is prefixed with
                // UrlConfig.resUrl, so "x.png" becomes resUrl + "x.png".
                ImageLoader.getInstance().load(headImage, model.getHead_img() != null && model.getHead_img().contains("http") ? model.getHead_img() : UrlConfig.resUrl + model.getHead_img());
                studentName.setText(model.getStudentName());
            }
        }

        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            listener.onItemClick("stu", index);
        }
    }

    /**
     * Group row; only the two icons are clickable, and each reports its own kind.
     */
    public class ZuHolder extends BaseHolder implements View.OnClickListener {

        private RoundImageView headImage;
        private TextView studentName;
        private TextView groupNameText;
        private ImageView stuIcon;
        private ImageView zuIcon;

        public ZuHolder(View v) {
            super(v);
            studentName = v.findViewById(R.id.tv_name);
            groupNameText = v.findViewById(R.id.tv_zu);
            headImage = v.findViewById(R.id.headimageview);
            stuIcon = v.findViewById(R.id.iv_stu);
            zuIcon = v.findViewById(R.id.iv_zu);

            zuIcon.setOnClickListener(this);
            stuIcon.setOnClickListener(this);
        }

        @Override
        void bind(Object item, int position) {


            // Both icons carry the position so that the shared onClick can report it.
            stuIcon.setTag(position);
            zuIcon.setTag(position);

            if (item instanceof FirstAnswerZuModel) {
                FirstAnswerZuModel model = (FirstAnswerZuModel) item;
                itemView.setTag(position);
                groupNameText.setText(model.getGroupName());
                studentName.setText(model.getStudentName());
                if (model.getHead_img() != null && model.getHead_img().contains("http")) {
                    ImageLoader.getInstance().load(headImage, model.getHead_img());
                }else {
                    ImageLoader.getInstance().load(headImage, UrlConfig.resUrl + model.getHead_img());
                    // The built URL is logged only for images given as relative paths.
                    Logger.logError("img url "+(UrlConfig.resUrl + model.getHead_img()));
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

}
