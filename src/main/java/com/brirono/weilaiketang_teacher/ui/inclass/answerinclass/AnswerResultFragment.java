/*
 * Shows the race-answer results grid and keeps it current by polling. initView reads batchId, the
 * group count and type from the arguments, shows the wait text and creates the CallbackRunnable;
 * its onAction submits the batch to FirstAnswerPresenter and posts itself again one second later.
 * An EVENT_ANSWER_BITCHID bus event sets batchId and starts that loop. showZuList, the presenter's
 * callback, fills the grid and stops the loop once the list is complete. tv_answer_start first
 * pushes a raceanswer message and then closes the screen, and onDestroy stops polling and pushes
 * the end message.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.customview.CallbackRunnable;
import com.brirono.weilaiketang_teacher.customview.GridSpacingItemDecoration;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.FirstAnswerZuModel;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.util.AppContext;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.ThreadUtils;
import com.brirono.weilaiketang_teacher.util.ToastUtils;

import java.util.ArrayList;

public class AnswerResultFragment extends BaseLazyFragment implements ZuAnswerAdapter.ZuItemListener, FirstAnswerView, CallbackRunnable.Callback {
    @BindView(R.id.answer_result_rec)
    RecyclerView answer_result_rec;
    @BindView(R.id.tv_answer_start)
    TextView tv_answer_start;
    @BindView(R.id.tv_wait)
    TextView tv_wait;

    private ZuAnswerAdapter adapter;
    /**
     * Expected number of entries: showZuList stops polling only when a list of exactly this size
     * arrives. With the no-argument newInstance it reads as 0, so an empty list already counts as
     * complete.
     */
    private int groupCount = 0;
    private String batchId = "";
    /**
     * The "0" default is overwritten in initView from the arguments. onAction parses it with
     * Integer.valueOf as the isTeam flag, and it is also passed to the adapter.
     */
    private String type = "0";
    private FirstAnswerPresenter presenter;
    /**
     * Last list passed to the adapter; onItemClick indexes it with the adapter position, so it
     * must stay the same list the adapter shows.
     */
    private ArrayList<FirstAnswerZuModel> models;
    /**
     * The same instance is both posted and removed, so removeFromWork cancels whichever poll is
     * pending.
     */
    private CallbackRunnable timer;

    /**
     * Packs the three values initView reads back: batchId, num as the group count, and type.
     */
    public static AnswerResultFragment newInstance(int num, String batchId, String type) {
        AnswerResultFragment fragment = new AnswerResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("batchId", batchId);
        bundle.putInt("num", num);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 发送抢答指令
     */
    private void sendRaceAnswer(String type2, String zid) {
        // Builds a raceanswer push for the current class record, with type2 as given, the fixed
        // values 2, -1 and "0", and the picked id as zid.
        PushMessageModel pushMessage = InclassPushHelper.newQuestionMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), "raceanswer", type2, 2, -1,
                "0", zid, "");
        InclassPushHelper.sendPushMessage(pushMessage);
    }

    /**
     * Exactly one of the wait text and the grid is visible after each call.
     */
    private void showWaitView(boolean show) {
        if (show) {
            tv_wait.setVisibility(View.VISIBLE);
            answer_result_rec.setVisibility(View.GONE);
        } else {
            tv_wait.setVisibility(View.GONE);
            answer_result_rec.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With an empty bundle, initView reads null batchId and type and a group count of 0.
     */
    public static AnswerResultFragment newInstance() {
        AnswerResultFragment fragment = new AnswerResultFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending poll is removed before the end message is pushed, so onAction is not run
        // again after destruction.
        ThreadUtils.removeFromWork(timer);
        //结束抢答
        PushMessageModel pushMessage = InclassPushHelper.newQuestionMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), "raceanswer", "-1", -1, -1,
                "1", "", "");
        InclassPushHelper.sendPushMessage(pushMessage);
        Logger.logError("ondestory  framgent");
    }

    @Override
    public void onItemClick(String kind, int position) {

        // "zu" sends the model's group id with type2 "1" and "stu" sends its student id with "0";
        // any other kind sends nothing.
        FirstAnswerZuModel model = models.get(position);
        if (kind.equals("zu")) {

            sendRaceAnswer("1", "" + model.getGroupId());
            ToastUtils.showToast("zu " + position);
        }
        if (kind.equals("stu")) {

            sendRaceAnswer("0", "" + model.getStudentId());
        }
    }

    @Override
    public void onAction() {
        // Each tick submits only when batchId is non-empty, so ticks before EVENT_ANSWER_BITCHID
        // arrives only re-arm the timer. The repost at the end keeps the loop running until
        // showZuList, onClick or onDestroy removes it.
        int isTeam = Integer.valueOf(type);
        Logger.logError("answer result ");
        if ((batchId != null) && !batchId.equals("")) {
            // The class stype preference is parsed to an int here, along with the current user's
            // ID.
            presenter.submitAnswer(batchId, groupCount, isTeam, Integer.valueOf(PreferenceUtils.getString("INCLASS_CLASS_STYPE", "")), UserManager.getInstance().getUser().getID()
            );
        }
        ThreadUtils.postToWorkDelayed(timer, 1000L);
    }


    @Override
    protected void initView(View view) {
        batchId = getArguments().getString("batchId");
        groupCount = getArguments().getInt("num");
        type = getArguments().getString("type");
        adapter = new ZuAnswerAdapter();
        // 3-column grid with matching GridSpacingItemDecoration span 3.
        answer_result_rec.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        answer_result_rec.setAdapter(adapter);
        answer_result_rec.addItemDecoration(new GridSpacingItemDecoration(3, 0, 43, false));
        adapter.setListener(this);
        // The timer and presenter exist only after initView, and both onAction and handleEvent
        // depend on them.
        timer = new CallbackRunnable(this);
        presenter = new FirstAnswerPresenter(this);
        // The fragment stays in the wait state until the first showZuList call.
        showWaitView(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_result;
    }

    @Override
    public void handleEvent(BusEvent event) {
        super.handleEvent(event);
        switch (event.getType()) {
            // A new batch id arrives here; the first poll runs one second later.
            case "EVENT_ANSWER_BITCHID":
                batchId = (String) event.getPayload();
                ThreadUtils.postToWorkDelayed(timer, 1000L);
                break;
        }
    }

    @OnClick({R.id.tv_answer_start})
    public void onClick(View v) {
        // The button's own text is the state. While it reads answer_ing, a click turns it green
        // with answer_clear_zu, pushes raceanswer with type, 0 and groupCount, and stops polling.
        // While it reads answer_clear_zu, a click posts EVENT_ANSWER_CLOSE. Any other text does
        // nothing.
        String answer = tv_answer_start.getText().toString();
        if (answer.equals(AppContext.getContext().getResources().getString(R.string.answer_ing))) {
            tv_answer_start.setText(AppContext.getContext().getResources().getString(R.string.answer_clear_zu));
            tv_answer_start.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.green_7cd));

            PushMessageModel pushMessageModel = InclassPushHelper.newQuestionMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), "raceanswer", type, 0, groupCount, "0"
                    , "", "");
            InclassPushHelper.sendPushMessage(pushMessageModel);
            ThreadUtils.removeFromWork(timer);

        } else if (answer.equals(AppContext.getContext().getResources().getString(R.string.answer_clear_zu))) {
            EventBusUtils.post(new BusEvent("EVENT_ANSWER_CLOSE", "AnswerResultFragment"));

        }
    }

    @Override
    public void showZuList(ArrayList<FirstAnswerZuModel> models) {
        // The wait text is hidden on every callback, even when models is null.
        showWaitView(false);
        // A complete list stops polling and flips the button as a manual click does, but sends no
        // push. For example, with groupCount 3 a list of 3 stops the loop, while a list of 2 is
        // shown and polling continues.
        if ((models != null) && (models.size() == groupCount)) {
            ThreadUtils.removeFromWork(timer);
            if (tv_answer_start.getText().toString().equals(AppContext.getContext().getResources().getString(R.string.answer_ing))) {
                tv_answer_start.setText(AppContext.getContext().getResources().getString(R.string.answer_clear_zu));
                tv_answer_start.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.green_7cd));
            }
        }
        // A null list keeps the previous models and adapter data.
        if (models != null) {
            this.models = models;
            Logger.logError("sdfafa   " + models.toString());
            adapter.setData(models, type);

        }
    }
}
