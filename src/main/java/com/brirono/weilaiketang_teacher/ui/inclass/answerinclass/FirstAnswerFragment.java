/*
 * Lets the teacher start a "raceanswer" round from two radio buttons and a horizontal row of six
 * numbered choices, exactly one of which is selected. initView builds the choices with "1"
 * selected, and tapping a choice moves the selection. Tapping the start text reads the radio state
 * and the selected number and builds a push message. The message is first posted on the event bus
 * as EVENT_ANSWER_RESULT and then sent as a push.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.AnswerItemModel;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.ui.inclass.pptinclass.AnswerAdapter;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;

import java.util.ArrayList;

public class FirstAnswerFragment extends BaseLazyFragment {

    @BindView(R.id.firstanswer_recyclerview)
    RecyclerView firstanswer_recyclerview;

    @BindView(R.id.rb_freeanswer)
    RadioButton rb_freeanswer;

    @BindView(R.id.rb_zuanswer)
    RadioButton rb_zuanswer;

    @BindView(R.id.tv_first_start)
    TextView tv_first_start;

    private AnswerAdapter choiceAdapter;
    /**
     * Shared with the adapter: the click listener and sendAnswer both read and write the check
     * flags kept in these items.
     */
    private ArrayList<AnswerItemModel> answerItems = new ArrayList<>();



    @Override
    protected int getLayoutId() {
        return R.layout.firstanswer;
    }

    @Override
    protected void initView(View view) {
        // The first radio starts checked, so sendAnswer yields type "0" unless the user changes
        // it.
        rb_freeanswer.setChecked(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        choiceAdapter = new AnswerAdapter();
        firstanswer_recyclerview.setLayoutManager(linearLayoutManager);
        firstanswer_recyclerview.setAdapter(choiceAdapter);

        // Builds items numbered 1 to 6 as strings. Only item 1 starts checked, so a round always
        // has a number even if nothing is tapped.
        for (int i = 1; i < 7; i++) {
            AnswerItemModel answerItemModel = new AnswerItemModel();
            answerItemModel.setCheck(false);
            answerItemModel.setNum(i + "");
            if (i == 1) {
                answerItemModel.setCheck(true);
            }
            answerItems.add(answerItemModel);
        }
        choiceAdapter.setAnswers(answerItems);
        choiceAdapter.setListener(new AnswerAdapter.AnswerClickListener() {
            @Override
            public void onAnswerClick(AnswerItemModel item, int position) {
                // Clears every flag before setting the tapped position, which keeps exactly one
                // item checked. The list is then handed back to the adapter to redraw it.
                for (int i = 0; i < answerItems.size(); i++) {
                    answerItems.get(i).setCheck(false);
                }
                answerItems.get(position).setCheck(true);
                choiceAdapter.setAnswers(answerItems);
            }
        });

    }

    @OnClick({R.id.tv_first_start})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_first_start:
                sendAnswer(1);
                break;
        }
    }

    /**
     * groupNum goes straight into the message, and the only caller passes 1. Example: with the
     * second radio checked and choice "4" selected, type is "1" and answerNum is 4.
     */
    private void sendAnswer(int groupNum) {
        int answerNum = 1;
        String type;
        String isFinish = "0";
        String content = "";
        String answerId = "";
        // If neither radio button is checked, type falls back to "2".
        if (rb_freeanswer.isChecked()) {
            type = "0";
        } else if (rb_zuanswer.isChecked()) {
            type = "1";
        } else {
            type = "2";
        }
        // If several items were checked, the last one wins; if none is checked, answerNum stays 1.
        for (int i = 0; i < answerItems.size(); i++) {
            if (answerItems.get(i).isCheck()) {
                answerNum = Integer.valueOf(answerItems.get(i).getNum());
            }
        }
        PushMessageModel answerMessage = InclassPushHelper.newQuestionMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), "raceanswer", type, groupNum, answerNum, isFinish, content, answerId);

        // The same message object goes to local listeners on the event bus and then out as a push.
        EventBusUtils.post(new BusEvent("EVENT_ANSWER_RESULT", answerMessage));
        InclassPushHelper.sendPushMessage(answerMessage);

    }


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static FirstAnswerFragment newInstance() {

        Bundle args = new Bundle();

        FirstAnswerFragment fragment = new FirstAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }


}
