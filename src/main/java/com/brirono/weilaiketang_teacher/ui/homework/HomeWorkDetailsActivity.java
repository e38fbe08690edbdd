/*
 * Shows correction details for one sent homework: students who have not submitted, students not
 * yet marked, and per-student answer details. The data is loaded through HomeWorkPresenterImpl,
 * which calls back into the HomeWorkView methods. The homework arrives as a parcelable
 * HomeWorkModel. Its send target (receive id, send id, receive type) comes from the SendClassBean
 * at the model's position until a class is picked in the popup; after that selectedClass is used,
 * also on restart. Buttons open report and marking pages in WebviewActivity, and destroying the
 * activity posts HOME_WORK_FRESH on the event bus.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseActivity;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.HomeWorkDetailsModel;
import com.brirono.weilaiketang_teacher.model.HomeWorkModel;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.brirono.weilaiketang_teacher.ui.webview.WebviewActivity;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.Logger;

import java.util.ArrayList;

public class HomeWorkDetailsActivity extends BaseActivity implements HomeWorkView, ClassSelectPopup.OnSubjectSelectListener {
    @BindView(R.id.tv_homework_back)
    TextView tv_homework_back;
    @BindView(R.id.tv_homework_title)
    TextView tv_homework_title;
    @BindView(R.id.tv_home_report)
    TextView tv_home_report;
    @BindView(R.id.tv_chose_class)
    TextView tv_chose_class;
    @BindView(R.id.tv_notijiao_stu)
    TextView tv_notijiao_stu;
    @BindView(R.id.tijiao_rec)
    RecyclerView tijiao_rec;
    @BindView(R.id.tv_unpiyue_stu)
    TextView tv_unpiyue_stu;
    @BindView(R.id.piyue_rec)
    RecyclerView piyue_rec;
    @BindView(R.id.stu_answer_rec)
    RecyclerView stu_answer_rec;
    @BindView(R.id.tv_ti_piyue)
    TextView tv_ti_piyue;
    @BindView(R.id.homework_scroll)
    NestedScrollView homework_scroll;
    @BindView(R.id.tv_stu_answer)
    TextView tv_stu_answer;
    @BindView(R.id.rl_home_title)
    RelativeLayout rl_home_title;
    @BindView(R.id.ll_home_top)
    LinearLayout ll_home_top;

    private HomeWorkPresenterImpl presenter;
    /**
     * Backing lists handed to the adapters; each successful load clears and refills them in place.
     */
    private ArrayList<Object> noSubmitStudents = new ArrayList<>();
    private ArrayList<Object> noMarkingStudents = new ArrayList<>();
    private ArrayList<HomeWorkDetailsModel.AnswerDetailBean> answerDetails = new ArrayList<>();
    private StudentStatusAdapter tijiaoAdapter;
    private StudentStatusAdapter piyueAdapter;
    private AnswerDetailAdapter stuAnswerAdapter;
    private HomeWorkModel homeworkModel;
    private HomeWorkDetailsModel homeworkDetails;
    /**
     * Screen y threshold for showing or hiding the top bar, set once after layout; it is 0 until
     * then.
     */
    private int titleHeight;

    public static void launch(Context from) {
        Intent intent = new Intent(from, HomeWorkDetailsActivity.class);
        from.startActivity(intent);
    }

    public static void launch(Context from, int homeworkId, String receiveId, String homeworkSendId, String receiveType) {
        Intent intent = new Intent(from, HomeWorkDetailsActivity.class);
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("receiveId", receiveId);
        intent.putExtra("homeworkSendId", homeworkSendId);
        intent.putExtra("receiveType", receiveType);
        from.startActivity(intent);
    }

    /**
     * This is the launch form whose extra initViewAndData reads; the model's sendClass list and
     * position select the target.
     */
    public static void launch(Context from, HomeWorkModel homeWork) {
        Intent intent = new Intent(from, HomeWorkDetailsActivity.class);
        intent.putExtra("HomeWorkModel", homeWork);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_details;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        homeworkModel = getIntent().getParcelableExtra("HomeWorkModel");
        presenter = new HomeWorkPresenterImpl(this);
        stuAnswerAdapter = new AnswerDetailAdapter();
        piyueAdapter = new StudentStatusAdapter();
        tijiaoAdapter = new StudentStatusAdapter();
        // Two separate managers are needed because a LayoutManager can be attached to only one
        // RecyclerView; both lay out four students per row.
        GridLayoutManager piyueLayoutManager = new GridLayoutManager(this, 4);
        GridLayoutManager tijiaoLayoutManager = new GridLayoutManager(this, 4);
        tijiao_rec.setAdapter(tijiaoAdapter);
        tijiao_rec.setLayoutManager(tijiaoLayoutManager);
        piyue_rec.setAdapter(piyueAdapter);
        piyue_rec.setLayoutManager(piyueLayoutManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        stu_answer_rec.setLayoutManager(layoutManager);
        stu_answer_rec.setAdapter(stuAnswerAdapter);
        stu_answer_rec.setHasFixedSize(true);
        // With nested scrolling off, the answer list moves with the outer NestedScrollView instead
        // of scrolling on its own.
        stu_answer_rec.setNestedScrollingEnabled(false);
        // Dismissed again in getCorrectionHmeworkSuccess.
        showLoadingView("");
        // The first load uses the send target at the model's position; for example, position 1
        // picks the second SendClassBean's receive id, send id and receive type.
        presenter.getCorrectionDetail(homeworkModel.getId(), homeworkModel.getSendClass().get(homeworkModel.getPosition()).getReceiveId(), homeworkModel.getSendClass().get(homeworkModel.getPosition()).getHomeworkSendId(), homeworkModel.getSendClass().get(homeworkModel.getPosition()).getReceiveType());
        tv_homework_title.setText(homeworkModel.getTitle());
        // Posted so it runs after layout, when getHeight is no longer 0; 44dp is added on top of
        // the title bar's height.
        rl_home_title.post(new Runnable() {
            @Override
            public void run() {
                titleHeight = rl_home_title.getHeight() + com.common.library.util.DensityUtil.dp2px(HomeWorkDetailsActivity.this, 44.0F);
            }
        });
        // On each scroll, compares tv_stu_answer's y on screen with titleHeight: below it (greater
        // y) hides ll_home_top, at or above it shows it. With titleHeight 200, for example, a y of
        // 350 hides the bar and 180 shows it.
        homework_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int location[] = new int[2];
                tv_stu_answer.getLocationOnScreen(location);
                if (location[1] > titleHeight) {
                    ll_home_top.setVisibility(View.GONE);
                } else {
                    ll_home_top.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void getHomeworkListSuccess(ArrayList<HomeWorkModel> models) {

    }

    @Override
    public void getHomeworkListFail(String message) {

    }

    @Override
    public void delHomeworkSuccess(String msg) {

    }

    @Override
    public void delHomeworkFail(String error) {

    }

    /**
     * Clears and refills the three backing lists, so repeated loads after a restart or class
     * change replace rather than append. It then pushes the lists to the adapters and writes the
     * counts into the two labels. A null model keeps the previous data but still dismisses the
     * loading view.
     */
    @Override
    public void getCorrectionHmeworkSuccess(HomeWorkDetailsModel model) {
        dismissProgressView();
        if (model != null) {
            this.homeworkDetails = model;
            answerDetails.clear();
            noSubmitStudents.clear();
            noMarkingStudents.clear();
            answerDetails.addAll(model.getAnswerDetail());
            noMarkingStudents.addAll(model.getNoMarking());
            noSubmitStudents.addAll(model.getNoSubmit());
            piyueAdapter.setData(noMarkingStudents);
            tijiaoAdapter.setData(noSubmitStudents);
            stuAnswerAdapter.setData(answerDetails);
            // The count comes from the model lists; for example, three unmarked students put 3
            // inside the brackets.
            tv_unpiyue_stu.setText("未批阅学生（" + model.getNoMarking().size() + "人）");
            tv_notijiao_stu.setText("未提交学生（" + model.getNoSubmit().size() + "人）");

        }

    }

    /**
     * Reloads whenever the stopped activity comes back. It uses the class chosen in the popup if
     * there is one, otherwise the model's position.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (presenter != null) {
            if (hasSelectedClass) {
                presenter.getCorrectionDetail(homeworkModel.getId(), selectedClass.getReceiveId(), selectedClass.getHomeworkSendId(), selectedClass.getReceiveType());
            } else {
                presenter.getCorrectionDetail(homeworkModel.getId(), homeworkModel.getSendClass().get(homeworkModel.getPosition()).getReceiveId(), homeworkModel.getSendClass().get(homeworkModel.getPosition()).getHomeworkSendId(), homeworkModel.getSendClass().get(homeworkModel.getPosition()).getReceiveType());

            }

        }

    }

    @Override
    public void handleEvent(BusEvent event) {
        super.handleEvent(event);
        switch (event.getType()) {
            case "HOME_WORK_PIYUE":
                // The payload is cast to AnswerDetailBean; its whole-homework id builds the
                // marking URL that opens in the web view.
                String url = TeacherApi.buildMarkingUrl(((HomeWorkDetailsModel.AnswerDetailBean) event.getPayload()).getHomeworkWholeId());
                WebviewActivity.launch(HomeWorkDetailsActivity.this, url);
                break;

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.logError("dfaa sdfa");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy so that any subscriber can refresh its data once this
        // screen closes.
        EventBusUtils.post(new BusEvent("HOME_WORK_FRESH", null));
    }

    /**
     * Set by selectSubject; once it is true, restarts reload this class instead of the model's
     * position.
     */
    private boolean hasSelectedClass;
    private HomeWorkModel.SendClassBean selectedClass;

    @Override
    public void selectSubject(Object subject) {
        hasSelectedClass = true;
        // The cast holds because the popup opened in onClick is filled with this model's
        // SendClassBean items.
        selectedClass = (HomeWorkModel.SendClassBean) subject;
        presenter.getCorrectionDetail(homeworkModel.getId(), selectedClass.getReceiveId(), selectedClass.getHomeworkSendId(), selectedClass.getReceiveType());
    }

    /**
     * The numeric id is handled together with tv_ti_piyue below.
     */
    @OnClick({R.id.tv_homework_back, R.id.tv_home_report, R.id.tv_chose_class, R.id.tv_ti_piyue, 2131296788, R.id.tv_stu_answer})
    public void onClick(View v) {
        // Cases that open a page set url and break to the launch at the end; every other case
        // returns early.
        String url = null;

        switch (v.getId()) {
            case R.id.tv_homework_back:

                finish();
                return;
            case R.id.tv_home_report:
                // Report and question marking need homeworkDetails, so taps before the first
                // successful load do nothing.
                if (homeworkDetails != null) {
                    url = TeacherApi.buildHomeworkReportUrl(homeworkDetails.getHomeworkSendId());
                } else {
                    return;
                }
                break;
            case R.id.tv_chose_class:
                ArrayList<HomeWorkModel.SendClassBean> sendClass = homeworkModel.getSendClass();

                ArrayList<Object> classes = new ArrayList<>();
                classes.addAll(sendClass);
                ClassSelectPopup popup = new ClassSelectPopup(this, classes, false, this);
                popup.show(tv_chose_class);
                return;
            case R.id.tv_ti_piyue:
            case 2131296788:
                if (homeworkDetails != null) {
                    url = TeacherApi.buildQuestionMarkingUrl(homeworkDetails.getHomeworkId(), homeworkDetails.getHomeworkSendId(), 1);
                    Logger.logError("piyue url  " + url);
                } else {
                    return;
                }
                break;
            // tv_stu_answer is bound for clicks but does nothing.
            case R.id.tv_stu_answer:
            default:
                return;
        }
        WebviewActivity.launch(HomeWorkDetailsActivity.this, url);
    }
}
