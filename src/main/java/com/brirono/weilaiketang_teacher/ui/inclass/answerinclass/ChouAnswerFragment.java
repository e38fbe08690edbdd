/*
 * Sets up an extractanswer question. The teacher picks a mode (free or zu), a scope (online or all
 * class) and a count from a 5-column grid of numbered options. initView checks free and online and
 * asks ChouAnswerPresenter for a count. The showCount callback stores that count and
 * refreshOptions rebuilds the options from it, capped at 10 in free mode and 6 in zu mode. Each
 * radio click asks the presenter again and rebuilds at once with the stored count. tv_start pushes
 * the question and posts the same message as EVENT_ANSWER_RESULT.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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

public class ChouAnswerFragment extends BaseLazyFragment implements ChouCountView {

    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.chouanswer_recyclerview)
    RecyclerView chouanswer_recyclerview;
    @BindView(R.id.rb_freeanswer)
    RadioButton rb_freeanswer;
    @BindView(R.id.rb_zuanswer)
    RadioButton rb_zuanswer;
    @BindView(R.id.rb_online)
    RadioButton rb_online;
    @BindView(R.id.rb_allclass)
    RadioButton rb_allclass;
    @BindView(R.id.ck_chou)
    CheckBox ck_chou;

    /**
     * One list is shared with the adapter: refreshOptions clears it, createItems appends to it,
     * and the click handler changes which entry is checked.
     */
    private ArrayList<AnswerItemModel> items = new ArrayList<>();

    private AnswerAdapter choiceAdapter;

    private ChouAnswerPresenter presenter;

    /**
     * Last value from showCount. refreshOptions clamps it in place, so if a zu rebuild turns 8
     * into 6, a later free rebuild also uses 6 until showCount sets it again.
     */
    private int count;

    /**
     * Appends entries numbered "1" to count with only the first checked, so refreshOptions must
     * clear the list first. A count of 0 leaves no entries and none checked.
     */
    private void createItems(int count) {
        AnswerItemModel model;
        for (int i = 0; i < count; i++) {
            model = new AnswerItemModel();
            if (i == 0) {
                model.setCheck(true);
            } else {
                model.setCheck(false);
            }
            model.setNum(i + 1 + "");
            items.add(model);
        }
        choiceAdapter.setAnswers(items);
    }

    private void sendPush(int number) {
        PushMessageModel messageModel;
        //发送开始抽答消息
        String kind;
        // Mode decides kind: "0" for free, "1" for zu, "2" when neither is checked.
        if (rb_freeanswer.isChecked()) {
            kind = "0";
        } else if (rb_zuanswer.isChecked()) {
            kind = "1";
        } else {
            kind = "2";
        }

        // In zu mode ck_chou is visible, and checking it turns kind into "2". When it is hidden it
        // is unchecked, so a check made earlier in zu mode is gone the next time it shows.
        if (ck_chou.getVisibility() == View.VISIBLE) {
            if (ck_chou.isChecked()) {
                kind = "2";
            }
        } else {
            ck_chou.setChecked(false);
        }

        String scope;
        // Scope is "0" for online and "1" for all class.
        if (rb_online.isChecked()) {
            scope = "0";
        } else if(rb_allclass.isChecked()){
            scope = "1";
        } else {
            // scope is empty when neither scope button is checked.
            scope = "";
        }
        // The count comes from the checked option's number, and 1 is used when none is checked,
        // for example when the option list is empty. If option "4" is checked, count is 4.
        int count=1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isCheck()) {
                count= Integer.valueOf(items.get(i).getNum());
            }
        }


        // The number argument is 1 from tv_start, and scope fills the last slot.
        messageModel = InclassPushHelper.newQuestionMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""),
                "extractanswer", kind, number, count, "0", "", scope);
        // The bus event is posted before the push is sent, and both carry the same model object.
        EventBusUtils.post(new BusEvent("EVENT_ANSWER_RESULT", messageModel));
        InclassPushHelper.sendPushMessage(messageModel);
    }


    public static ChouAnswerFragment newInstance() {
        ChouAnswerFragment fragment = new ChouAnswerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


   /**
    * Option count depends on mode and scope: online uses the stored count capped at 10 or 6, and
    * all class uses a fixed 10 or 6. For example, free mode, online, with a count of 14 gives
    * options 1 to 10. If no mode is checked, the list stays empty and ck_chou keeps its
    * visibility.
    */
   private void refreshOptions() {
       items.clear();
        if (rb_freeanswer.isChecked()) {
            if (rb_online.isChecked()) {
                if (count > 10) {
                    count = 10;
                }
                createItems(count);
            } else if (rb_allclass.isChecked()) {
                createItems(10);
            }
            // ck_chou is hidden in free mode and shown in zu mode.
            ck_chou.setVisibility(View.GONE);

        } else if (rb_zuanswer.isChecked()) {
            if (rb_online.isChecked()) {
                if (count > 6) {
                    count = 6;
                }
                createItems(count);
            } else if (rb_allclass.isChecked()) {
                createItems(6);
            }
            ck_chou.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showCount( Integer count) {
        this.count=count;
        refreshOptions();

    }

    @Override
    protected void initView(View view) {
        presenter = new ChouAnswerPresenter(this);
        // Defaults are checked before any refreshOptions call, so the first showCount rebuilds for
        // free and online.
        rb_freeanswer.setChecked(true);
        rb_online.setChecked(true);
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 5);
        choiceAdapter = new AnswerAdapter();
        chouanswer_recyclerview.setLayoutManager(gridManager);
        chouanswer_recyclerview.setAdapter(choiceAdapter);
        choiceAdapter.setAnswers(items);
        // The click handler keeps a single selection: all entries are unchecked, then only the
        // clicked position is checked.
        choiceAdapter.setListener(new AnswerAdapter.AnswerClickListener() {
            @Override
            public void onAnswerClick(AnswerItemModel model, int pos) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setCheck(false);
                }
                items.get(pos).setCheck(true);
                choiceAdapter.setAnswers(items);
            }
        });

        // The count comes back later through showCount; until then the option list is empty.
        presenter.submitChouAnswer(Integer.valueOf(PreferenceUtils.getString("INCLASS_CLASS_STYPE","")),PreferenceUtils.getString("INCLASS_CLASSID",""),
                PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID",""));
        // Hidden at start to match the default free mode.
        ck_chou.setVisibility(View.GONE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chou_answer;
    }


    @OnClick({R.id.tv_start, R.id.rb_freeanswer, R.id.rb_zuanswer, R.id.rb_online, R.id.rb_allclass})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                sendPush(1);
                break;
            case R.id.rb_allclass:
            case R.id.rb_online:
            case R.id.rb_zuanswer:
            case R.id.rb_freeanswer:
                // Each radio click rebuilds right away with the previously stored count. When the
                // presenter answers, showCount rebuilds again with the new count.
                presenter.submitChouAnswer(Integer.valueOf(PreferenceUtils.getString("INCLASS_CLASS_STYPE","")),
                        PreferenceUtils.getString("INCLASS_CLASSID",""),
                        PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID",""));
                refreshOptions();
                break;
        }
    }

}
