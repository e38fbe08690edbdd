/*
 * Shows one row per question with its statistic. A question of type 0 shows its answer, correct
 * rate and correct count; any other type shows answer rate and submitter count. setData replaces
 * the adapter's copy of the rows and redraws them. bind picks the texts and the progress bar value
 * from the question type.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.exerciseinclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.customview.HorizontalProgressBarWithNumber;
import com.brirono.weilaiketang_teacher.model.ExerciseStuListModel;

import java.util.ArrayList;

public class StatisticAdapter extends RecyclerView.Adapter<StatisticAdapter.StatisticViewHolder> {

    /**
     * Filled only by setData, which copies the given items instead of keeping the caller's list.
     */
    private ArrayList<ExerciseStuListModel.StatisticResultListBean> statistics = new ArrayList<>();

    @Override
    public StatisticAdapter.StatisticViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.inclass_exercise_result_item, parent, false);
        return new StatisticViewHolder(item);
    }

    @Override
    public void onBindViewHolder(StatisticAdapter.StatisticViewHolder holder, int position) {
        holder.bind(statistics.get(position), position);
    }

    @Override
    public int getItemCount() {
        return statistics.size();
    }

    /**
     * Null or empty data clears all rows.
     */
    public void setData(ArrayList<ExerciseStuListModel.StatisticResultListBean> data) {
        statistics.clear();
        if (data != null && data.size() > 0) {
            statistics.addAll(data);
        }
        notifyDataSetChanged();
    }

    public class StatisticViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView countText;
        private TextView rateText;
        private HorizontalProgressBarWithNumber progressView;

        public StatisticViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title_text);
            countText = itemView.findViewById(R.id.count_text);
            rateText = itemView.findViewById(R.id.rate_text);
            progressView = itemView.findViewById(R.id.horizontalProgress);
        }

        void bind(Object item, int position) {
            if (item instanceof ExerciseStuListModel.StatisticResultListBean) {
                ExerciseStuListModel.StatisticResultListBean bean = (ExerciseStuListModel.StatisticResultListBean) item;
                // Type 0 rows show a known answer and correctness; any other value is labelled as
                // a subjective question.
                if (bean.getQuestionType() == 0){
                    // Questions are numbered by position; for example, position 0 becomes 第1题.
                    titleText.setText("第" + (position + 1) + "题 (答案" + bean.getQuestionAnswer() + ")");
                    rateText.setText("正确率" + bean.getRightRateShow() + "%");
                    countText.setText("正确" + bean.getRightCount() + "人");
                    // The bar gets the same number the rate text shows; for example, a shown rate
                    // of 75 gives 正确率75% and progress 75.
                    progressView.setProgress(Integer.valueOf(bean.getRightRateShow()));
                }else {
                    titleText.setText("第" + (position + 1) + "题 (主观题)");
                    rateText.setText("答题率" + bean.getAnswerRate()+ "%");
                    countText.setText("答题" + bean.getSubmitSum() + "人");
                    // Subjective rows use the answer rate for both the text and the bar, so here
                    // the bar shows participation rather than correctness.
                    progressView.setProgress(Integer.valueOf(bean.getAnswerRate()));
                }
            }
        }
    }

}
