/*
 * Shows exercise questions as a grid of numbered cells, highlights the checked ones, and reports
 * taps through OnQuestionClickListener. Each bound holder stores its position in the item view's
 * tag. onClick reads that tag to look up the question in the adapter's list. setData swaps in a
 * new copy of the questions and redraws every cell.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.exerciseinclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.model.ExerciseChoseModel;
import com.brirono.weilaiketang_teacher.util.AppContext;

import java.util.ArrayList;

public class QuestionGridAdapter extends RecyclerView.Adapter<QuestionGridAdapter.QuestionViewHolder> {

    /**
     * Receives the tapped question and its position in the current list.
     */
    public interface OnQuestionClickListener {

        void onQuestionClick(ExerciseChoseModel.QuestionsSizeBean question, int position);
    }

    private OnQuestionClickListener listener;
    private ArrayList<ExerciseChoseModel.QuestionsSizeBean> questions = new ArrayList<>();

    /**
     * Must be set before any cell is tapped, since onClick calls the listener directly.
     */
    public void setOnQuestionClickListener(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public QuestionGridAdapter.QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_little_question, parent, false);
        return new QuestionViewHolder(item);
    }

    @Override
    public void onBindViewHolder(QuestionGridAdapter.QuestionViewHolder holder, int position) {
        holder.bind(questions.get(position), position);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * The list is cleared first, so null or empty data empties the grid.
     */
    public void setData(ArrayList<ExerciseChoseModel.QuestionsSizeBean> data) {
        questions.clear();
        if (data != null && data.size() > 0) {
            questions.addAll(data);
        }
        notifyDataSetChanged();
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView numberText;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.little_question_text);
            // The holder itself handles clicks, so each holder registers its listener once, when
            // it is created.
            itemView.setOnClickListener(this);
        }

        void bind(Object item, int position) {
            ExerciseChoseModel.QuestionsSizeBean question = (ExerciseChoseModel.QuestionsSizeBean) item;
            // The tag is refreshed on every bind, so a recycled cell reports its current position
            // and not an old one.
            itemView.setTag(position);
            // Checked cells get an orange background with white text, others a gray background
            // with gray text. Both branches set both values, so a recycled cell never keeps old
            // styling.
            if (question.isIscheck()) {
                numberText.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.rec_bg_orange));
                numberText.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
            } else {
                numberText.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.rec_bg_gray));
                numberText.setTextColor(AppContext.getContext().getResources().getColor(R.color.gray));
            }
            // Shows the question's own index, not its position plus one.
            numberText.setText("" + question.getIndex());
        }

        @Override
        public void onClick(View v) {
            // The tag holds the boxed Integer stored in bind, unboxed here to index the list.
            int position = (int) v.getTag();
            listener.onQuestionClick(questions.get(position), position);
        }
    }
}
