/*
 * Shows a ranked list of finished exercise entries, each row with a name, an answer duration and a
 * rank badge. setData replaces the adapter's own copy of the items and redraws. The holder picks
 * the badge by row position, so the rank is simply the list order the caller supplies.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.exerciseinclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.model.ExerciseFinishModel;
import com.brirono.weilaiketang_teacher.util.AppContext;

import java.util.ArrayList;

public class FinishedListAdapter extends RecyclerView.Adapter<FinishedListAdapter.FinishedViewHolder> {

    /**
     * The adapter owns this copy; setData clears and refills it, so later changes to the caller's
     * list are not seen until setData is called again.
     */
    private ArrayList<ExerciseFinishModel> finishedItems = new ArrayList<>();

    @Override
    public FinishedListAdapter.FinishedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_rank_item, parent, false);
        return new FinishedViewHolder(item);
    }

    @Override
    public void onBindViewHolder(FinishedListAdapter.FinishedViewHolder holder, int position) {
        // Passes the position so bind can rank the row, with rank equal to position plus one.
        holder.bind(finishedItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return finishedItems.size();
    }

    /**
     * Null or empty input leaves an empty list, still followed by a full redraw.
     */
    public void setData(ArrayList<ExerciseFinishModel> data) {
        finishedItems.clear();
        if (data != null && data.size() > 0) {
            finishedItems.addAll(data);
        }
        notifyDataSetChanged();
    }

    public class FinishedViewHolder extends RecyclerView.ViewHolder {
        private TextView rankText;
        private TextView nameText;
        private TextView timeText;

        public FinishedViewHolder(View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.rank_text);
            nameText = itemView.findViewById(R.id.name_text);
            timeText = itemView.findViewById(R.id.time_text);
        }

        /**
         * The type is checked first, so any other object leaves the recycled row's old content in
         * place.
         */
        void bind(Object item, int position) {
            if (item instanceof ExerciseFinishModel) {
                ExerciseFinishModel bean = (ExerciseFinishModel) item;
                nameText.setText(bean.getNAME());
                // The duration is followed by a double quote mark; for example, an answer time of
                // 12 shows as 时长：12".
                timeText.setText("时长：" + bean.getAnswerTime() + "\"");
                // Positions 0, 1 and 2 get the three podium badges and every later row gets the
                // normal badge, so a recycled holder never keeps an old podium badge.
                switch (position) {
                    case 0:
                        rankText.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.icon_exercise_one));
                        break;
                    case 1:
                        rankText.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.icon_exercise_two));
                        break;
                    case 2:
                        rankText.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.icon_exercise_three));
                        break;
                    default:
                        rankText.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.icon_exercise_normal));
                        break;
                }
                // For example, position 0 shows NO.1 and position 9 shows NO.10.
                rankText.setText("NO." + (position + 1));
            }
        }
    }
}
