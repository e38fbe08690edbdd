/*
 * Shows the teacher's classes as a vertical list of name labels and reports taps back to a single
 * listener. setData copies the given models into the adapter's own list and redraws every row.
 * Each bind paints the label red when the model is checked and orange otherwise. It also stores
 * the row position as the item view's tag, so the shared click handler can look the model up
 * again.
 */
package com.brirono.weilaiketang_teacher.ui.main.haveclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.model.HaveClassGradeModel;
import com.brirono.weilaiketang_teacher.util.AppContext;

import java.util.ArrayList;

public class HaveClassAdapter extends RecyclerView.Adapter<HaveClassAdapter.GradeViewHolder> {
    /**
     * The adapter's own list, filled only through setData, so the caller's list object is not held
     * here. The model objects themselves are shared with the caller.
     */
    private ArrayList<HaveClassGradeModel> gradeList;

    public HaveClassAdapter() {
        gradeList = new ArrayList<>();
    }

    @Override
    public GradeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GradeViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_haveclass_grade, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(GradeViewHolder holder, int position) {
        holder.bind(gradeList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return gradeList.size();
    }

    public class GradeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvClassName;

        public GradeViewHolder(View itemView) {
            super(itemView);

            tvClassName = itemView.findViewById(R.id.tv_classname);
            itemView.setOnClickListener(this);
        }

        void bind(Object item, int position) {
            // The tag is refreshed on every bind, so after setData the click handler reads the
            // row's current position, not the one it had when the holder was created.
            itemView.setTag(position);
            HaveClassGradeModel model = ((HaveClassGradeModel) item);
            if (model.isCheck()) {
                tvClassName.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.shape_solid_red_haveclass));
            } else {
                tvClassName.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.shape_solid_orange_haveclass));
            }
            tvClassName.setText(model.getBean().getCLASS_NAME());
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // A listener must be set through setOnGradeClickListener before rows can be tapped.
            listener.onGradeClick(gradeList.get(position), position);
        }
    }

    private OnGradeClickListener listener;

    public void setOnGradeClickListener(OnGradeClickListener listener) {
        this.listener = listener;
    }

    public interface OnGradeClickListener {
        void onGradeClick(HaveClassGradeModel gradeModel, int position);
    }

    public void setData(ArrayList<HaveClassGradeModel> list) {
        gradeList.clear();
        // A null or empty list leaves the adapter empty rather than failing.
        if (list != null && list.size() > 0) {
            gradeList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
