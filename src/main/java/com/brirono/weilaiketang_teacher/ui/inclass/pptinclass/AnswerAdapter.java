/*
 * Shows answer-sheet items in a RecyclerView, one number label per item, highlighted while the
 * item is checked, and reports taps to one registered listener. setAnswers copies the given items
 * into the adapter's own list and redraws every row. onBindViewHolder passes each item and its
 * index to the holder, which stores the index as the row view's tag. The click handler reads that
 * tag back to find the same item, so setListener must be called before the first tap.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.pptinclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.model.AnswerItemModel;
import com.brirono.weilaiketang_teacher.util.AppContext;

import java.util.ArrayList;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.AnswerHolder> {

    /**
     * The adapter's own list: setAnswers changes its contents, not the reference. The item objects
     * themselves are the caller's, so flag changes made on them show after the next rebind.
     */
    private ArrayList<AnswerItemModel> answers = new ArrayList<>();
    private AnswerClickListener listener;

    @Override
    public AnswerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_answer_sheet, viewGroup, false);
        return new AnswerHolder(view);
    }

    @Override
    public void onBindViewHolder(AnswerHolder answerHolder, int i) {
        answerHolder.bind(answers.get(i), i);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    /**
     * Clearing first means a null or empty argument leaves the adapter with zero rows;
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void setAnswers(ArrayList<AnswerItemModel> answers) {
        this.answers.clear();
        if(answers != null && answers.size() > 0) {
            this.answers.addAll(answers);
        }
        notifyDataSetChanged();
    }

    public void setListener(AnswerClickListener listener) {
        this.listener = listener;
    }

    public interface AnswerClickListener {
        void onAnswerClick(AnswerItemModel answer, int position);
    }

    public class AnswerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView label;

        public AnswerHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.dailog_answer_num);
            itemView.setOnClickListener(this);
        }

        void bind(Object data, int position) {
            AnswerItemModel answerItemModel = (AnswerItemModel) data;
            // Rewritten on every bind, so a recycled row always carries the index it currently
            // shows, and onClick resolves the right item.
            itemView.setTag(position);
            // Checked items get the rounded base-colour drawable with white text; unchecked items
            // get a plain white background with dark text.
            if(answerItemModel.isCheck()) {
                label.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.background_base_radius_corner));
                label.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
            } else {
                label.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.white));
                label.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_black_LL));
            }
            label.setText(answerItemModel.getNum());
        }

        @Override
        public void onClick(View v) {
            // The tag is the index set in bind; it is used directly as an index into answers.
            int position = (int) v.getTag();
            listener.onAnswerClick(answers.get(position), position);
        }
    }
}
