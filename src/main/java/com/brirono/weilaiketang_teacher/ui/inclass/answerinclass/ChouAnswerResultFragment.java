/*
 * Shows the outcome of an extractanswer pick that arrives as a push message. initView builds a
 * ResultAdapter with both a 4-column GridLayoutManager and a centered, wrapping
 * FlexboxLayoutManager, and starts in the wait state. The EVENT_CHOUANSWER_MESS_ payload is JSON:
 * handleEvent parses it with Gson into pushMessage, picks a layout by type2, feeds the zid list to
 * the adapter and reveals the list. Item clicks push extractanswer with the picked zu or xid,
 * tv_answer_start pushes type "2" with an empty zid, and onDestroy pushes the end flag "1".
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.customview.GridSpacingItemDecoration;
import com.brirono.weilaiketang_teacher.customview.SpacingItemDecoration;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.util.AppContext;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.ToastUtils;

import java.util.ArrayList;

public class ChouAnswerResultFragment extends BaseLazyFragment implements ZuAnswerAdapter.ZuItemListener {
    @BindView(R.id.answer_result_rec)
    RecyclerView answer_result_rec;
    @BindView(R.id.tv_answer_start)
    TextView tv_answer_start;
    @BindView(R.id.tv_wait)
    TextView tv_wait;
    @BindView(R.id.tv_answer_result_title)
    TextView tv_answer_result_title;

    private ResultAdapter adapter;
    private String messageJson;
    /**
     * Last parsed message; onItemClick indexes its zid list by position, which matches the data
     * handed to the adapter.
     */
    private PushMessageModel pushMessage;
    private FlexboxLayoutManager flexManager;
    private GridLayoutManager gridManager;


    /**
     * Points at the same zid list as pushMessage after each message, and showWaitView reads its
     * size.
     */
    private ArrayList<PushMessageModel.MsgBeanX.ZidBean> items = new ArrayList<>();

    /**
     * 发送抽答指令
     */
    private void sendExtractAnswer(String type, String zid) {
        // Uses the same fixed values 2, -1 and "0" as the race-answer push, with extractanswer as
        // the message kind.
        PushMessageModel pushMessage = InclassPushHelper.newQuestionMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), "extractanswer", type, 2, -1,
                "0", zid, "");
        InclassPushHelper.sendPushMessage(pushMessage);
    }


    private void showWaitView(boolean show) {
        if (show) {
            tv_wait.setVisibility(View.VISIBLE);
            answer_result_rec.setVisibility(View.GONE);
            tv_answer_start.setVisibility(View.GONE);
        } else {
            tv_wait.setVisibility(View.GONE);
            answer_result_rec.setVisibility(View.VISIBLE);
            // The end button appears only with more than one result. For example, 3 results show
            // the red answer_end button, while with 0 or 1 it stays hidden from
            // showWaitView(true).
            if(items!=null&&items.size()>1){
                tv_answer_start.setVisibility(View.VISIBLE);
                tv_answer_start.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.red_ff5));
                tv_answer_start.setText(AppContext.getContext().getResources().getString(R.string.answer_end));
            }

        }
    }

    public static ChouAnswerResultFragment newInstance() {
        ChouAnswerResultFragment fragment = new ChouAnswerResultFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //结束抽答
        PushMessageModel pushMessage = InclassPushHelper.newQuestionMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), "extractanswer", "-1", -1, -1,
                "1", "", "");
        InclassPushHelper.sendPushMessage(pushMessage);
    }

    @Override
    public void onItemClick(String kind, int position) {
        // "zu" sends the bean's zu with type "1" and "stu" sends its xid with "0".
        PushMessageModel.MsgBeanX.ZidBean bean = pushMessage.getMsg().getZid().get(position);
        if (kind.equals("zu")) {
            sendExtractAnswer("1", bean.getZu());
            ToastUtils.showToast("zu " + position);
        }
        if (kind.equals("stu")) {

            sendExtractAnswer("0", bean.getXid());
        }
    }

    @Override
    protected void initView(View view) {
        adapter = new ResultAdapter();
        // Both layout managers are built once and reused; handleEvent switches between them for
        // each message.
        gridManager = new GridLayoutManager(getActivity(), 4);

        flexManager=new FlexboxLayoutManager(getActivity());
        flexManager.setFlexDirection(FlexDirection.ROW);
        flexManager.setFlexWrap(FlexWrap.WRAP);
        flexManager.setJustifyContent(JustifyContent.CENTER);

        // No layout manager is set here; handleEvent sets one before it hands the adapter any
        // data.
        answer_result_rec.setAdapter(adapter);
        adapter.setListener(this);
        // The title is overwritten here because this fragment inflates the same
        // fragment_answer_result layout as AnswerResultFragment.
        tv_answer_result_title.setText("抽答结果");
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
            //拿到抽答广播消息
            case "EVENT_CHOUANSWER_MESS_":
                messageJson = (String) event.getPayload();
                // An empty payload is ignored and the view stays as it was.
                if (TextUtils.isEmpty(messageJson)) return;
                try {
                    pushMessage = new Gson().fromJson(messageJson, new TypeToken<PushMessageModel>() {
                    }.getType());
                    // type2 "1" uses the flex layout with spacing 16. Anything else uses the
                    // 4-column grid with a decoration span of 4. The last message's decoration goes first.
                    while (answer_result_rec.getItemDecorationCount() > 0) answer_result_rec.removeItemDecorationAt(0);
                    if (pushMessage.getMsg().getType2().equals("1")) {
                        answer_result_rec.setLayoutManager(flexManager);
                        answer_result_rec.addItemDecoration(new SpacingItemDecoration(16));
                    } else {
                        answer_result_rec.setLayoutManager(gridManager);
                        answer_result_rec.addItemDecoration(new GridSpacingItemDecoration(4, 0, 43, false));
                    }
                    items = (ArrayList<PushMessageModel.MsgBeanX.ZidBean>) pushMessage.getMsg().getZid();
                    if (items != null) {
                        // type2 is parsed to an int for the adapter, so "1" becomes 1.
                        adapter.setData(items, Integer.valueOf(pushMessage.getMsg().getType2()));
                    }
                    // The list is revealed even when zid is null; the adapter then keeps its
                    // previous data.
                    showWaitView(false);
                } catch (Exception e) {

                }

                break;
        }
    }


    @OnClick({R.id.tv_answer_start})
    public void onClick(View v) {
       // The end button pushes type "2" with an empty zid.
       sendExtractAnswer("2", "");

    }

}
