/*
 * Shows a list of per-student answer rows for a homework's details. setData replaces the backing
 * list and redraws, onCreateViewHolder inflates item_answer_detail, and each holder fills in the
 * name, correct rate, submit time, a 1-based row number and a marking label. Tapping a row's
 * marking area posts a HOME_WORK_PIYUE bus event carrying that row's answer, so whatever screen
 * handles the event decides what marking does. Rows alternate background colours by position.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.HomeWorkDetailsModel;
import com.brirono.weilaiketang_teacher.util.AppContext;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;

import java.util.ArrayList;

public class AnswerDetailAdapter extends RecyclerView.Adapter<AnswerDetailAdapter.AnswerDetailHolder> {

    /**
     * The adapter owns this list. setData adds the caller's elements into it rather than keeping
     * the caller's list, so later changes to that list only show after another setData call.
     */
    private ArrayList<HomeWorkDetailsModel.AnswerDetailBean> answers = new ArrayList<>();

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @Override
    public void onBindViewHolder(AnswerDetailHolder holder, int position) {
        holder.bind(answers.get(position), position);
    }

    public void setData(ArrayList<HomeWorkDetailsModel.AnswerDetailBean> arrayList) {
        // Clearing first means a null or empty argument leaves zero rows instead of the previous
        // ones.
        answers.clear();
        if (arrayList != null && arrayList.size() > 0) {
            answers.addAll(arrayList);
        }
        notifyDataSetChanged();
    }

    @Override
    public AnswerDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_detail, parent, false);
        return new AnswerDetailHolder(view);
    }

    public class AnswerDetailHolder extends RecyclerView.ViewHolder {

        private TextView indexView;
        private TextView studentNameView;
        private TextView correctRateView;
        private TextView submitTimeView;
        private TextView stateView;
        private LinearLayout piyueLayout;
        private LinearLayout backgroundLayout;

        public AnswerDetailHolder(View v) {
            super(v);
            indexView = v.findViewById(R.id.item_answer_index);
            studentNameView = v.findViewById(R.id.title);
            correctRateView = v.findViewById(R.id.rate);
            submitTimeView = v.findViewById(R.id.time);
            stateView = v.findViewById(R.id.piyue);
            piyueLayout = v.findViewById(R.id.holder_lp);
            backgroundLayout = v.findViewById(R.id.item_background);
        }

        /**
         * The position is stored as the row's tag and drives the shown number and the colour
         * striping. An object that is not an AnswerDetailBean leaves the row's views as they were.
         */
        void bind(Object obj, int position) {
            itemView.setTag(position);
            if(obj instanceof HomeWorkDetailsModel.AnswerDetailBean){
                final HomeWorkDetailsModel.AnswerDetailBean answer = (HomeWorkDetailsModel.AnswerDetailBean) obj;
                studentNameView.setText(answer.getStudentName());
                // The percent sign is appended to whatever getSelectCorrectRate returns, so 85
                // shows as "85%".
                correctRateView.setText(answer.getSelectCorrectRate()+"%");
                submitTimeView.setText(answer.getSubmitTimeStr());
                // Java evaluates left to right, so position+1 is added before the string join:
                // position 0 shows "1" and position 9 shows "10".
                indexView.setText(position+1+"");
                // An ifAnswer of 0 hides the label, 1 shows 批阅 (mark) and 2 shows 已批阅 (marked).
                if(answer.getIfAnswer()==0){
                    stateView.setVisibility(View.GONE);
                }else if(answer.getIfAnswer()==1){
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setText("批阅");
                }else if(answer.getIfAnswer()==2){
                    stateView.setVisibility(View.VISIBLE);
                    stateView.setText("已批阅");
                }

                // The listener captures the bound answer in a final local, so a recycled holder
                // posts whichever answer it was bound to last.
                piyueLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusUtils.post(new BusEvent("HOME_WORK_PIYUE",answer));
                    }
                });
                // Even positions (0, 2, 4…) get colorPeriodBackground and odd ones get white. Both
                // branches set a colour, so a recycled row never keeps the previous stripe.
                if(position%2==0){
                    backgroundLayout.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.colorPeriodBackground));
                }else{
                    backgroundLayout.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.white));
                }
            }
        }
    }
}
