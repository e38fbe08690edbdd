/*
 * Lists students' answer results in the order given, treating that order as the rank, with each
 * row's name, accuracy percentage and answer time. setData copies the given items into the adapter
 * and redraws every row. bind gives the first three rows NO.1 to NO.3 badges and shows a plain
 * number for the rest. It also stripes each row's background by whether its position is even or
 * odd.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.exerciseinclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.model.ExerciseStuListModel;
import com.brirono.weilaiketang_teacher.util.AppContext;

import java.util.ArrayList;

public class StudentAnswerAdapter extends RecyclerView.Adapter<StudentAnswerAdapter.StudentAnswerViewHolder> {

    /**
     * The adapter owns this copy, and its order is the displayed rank.
     */
    private ArrayList<ExerciseStuListModel.AnswerRangeListBean> answerRanges = new ArrayList<>();

    @Override
    public StudentAnswerAdapter.StudentAnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exercise_result, parent, false);
        return new StudentAnswerViewHolder(item);
    }

    @Override
    public void onBindViewHolder(StudentAnswerAdapter.StudentAnswerViewHolder holder, int position) {
        holder.bind(answerRanges.get(position), position);
    }

    @Override
    public int getItemCount() {
        return answerRanges.size();
    }

    /**
     * Every call, even with null, clears the existing rows before refilling them.
     */
    public void setData(ArrayList<ExerciseStuListModel.AnswerRangeListBean> data) {
        answerRanges.clear();
        if (data != null && data.size() > 0) {
            answerRanges.addAll(data);
        }
        notifyDataSetChanged();
    }

    public class StudentAnswerViewHolder extends RecyclerView.ViewHolder {

        private TextView rankText;
        private TextView nameText;
        private TextView accuracyText;
        private TextView answerTimeText;


        public StudentAnswerViewHolder(View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.stu_rank_text);
            nameText = itemView.findViewById(R.id.stu_name_text);
            accuracyText = itemView.findViewById(R.id.accuracy_text);
            answerTimeText = itemView.findViewById(R.id.answer_text);
        }

        void bind(Object item, int position) {
            if (item instanceof ExerciseStuListModel.AnswerRangeListBean) {
                ExerciseStuListModel.AnswerRangeListBean bean = (ExerciseStuListModel.AnswerRangeListBean) item;
                // Accuracy gets a percent sign appended; answer time is shown exactly as the model
                // gives it.
                nameText.setText(bean.getStuName());
                accuracyText.setText(bean.getAccuracyShow() + "%");
                answerTimeText.setText(bean.getAnswerTimeShow());
                // Positions 0, 1 and 2 show NO.1 to NO.3 with the podium badges.
                switch (position) {
                    case 0:
                        rankText.setText("NO." + (position + 1));
                        rankText.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.icon_exercise_one));
                        break;
                    case 1:
                        rankText.setText("NO." + (position + 1));
                        rankText.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.icon_exercise_two));
                        break;
                    case 2:
                        rankText.setText("NO." + (position + 1));
                        rankText.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.icon_exercise_three));
                        break;
                    default:
                        // From position 3 on, the row shows a bare number (position 3 shows 4) and
                        // the background is cleared, so a recycled podium holder loses its badge.
                        rankText.setText("" + (position + 1));
                        rankText.setBackground(null);
                        break;
                }
            }
            // Striping sits outside the type check, so every row alternates: even positions are
            // white and odd positions use the answer-item color. Both branches set a color, so
            // recycled rows always get the right one.
            if (position % 2 == 0) {
                itemView.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.white));
            } else {
                itemView.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.inclass_answer_item_bg));
            }
        }
    }
}
