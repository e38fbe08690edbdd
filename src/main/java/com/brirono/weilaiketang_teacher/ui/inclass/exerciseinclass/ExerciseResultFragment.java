/*
 * Shows the results of one in-class exercise batch: per-question statistics in one list, a student
 * ranking in another, plus answer time and participation counts. initView builds the presenter and
 * both adapters, then requests the student list with ids read from preferences. A
 * CLASS_TASK_REQUEST bus event repeats that same request. Results come back through
 * onStuListLoaded, which replaces the data in both adapters. On destroy the fragment may push a
 * classtask_return message, and it posts CLASS_TASK_REFRESH every time.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.exerciseinclass;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.ExerciseChoseModel;
import com.brirono.weilaiketang_teacher.model.ExerciseFinishModel;
import com.brirono.weilaiketang_teacher.model.ExerciseStuListModel;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;

import java.util.ArrayList;

public class ExerciseResultFragment extends BaseLazyFragment implements ExerciseView {
    @BindView(R.id.tv_need_time)
    TextView tv_need_time;
    @BindView(R.id.answer_per)
    TextView answer_per;
    @BindView(R.id.unanswer_per)
    TextView unanswer_per;
    @BindView(R.id.exercise_correct_rec)
    RecyclerView exercise_correct_rec;
    @BindView(R.id.exercise_stulist)
    RecyclerView exercise_stulist;

    /**
     * Created in initView and null before that, which is why handleEvent checks it.
     */
    private ExercisePresenterImpl presenter;
    private ArrayList<ExerciseChoseModel> pickList = new ArrayList<>();
    private ArrayList<ExerciseFinishModel> finishedList = new ArrayList<>();
    /**
     * This field is static, so every instance shares it. Setting it to true suppresses the
     * "classtask_return" push for one onDestroy() call only, because onDestroy() sets it back to false.
     */
    public static boolean needRefresh = false;

    /**
     * Replaced, not appended to, on each onStuListLoaded; the adapters copy the items into lists
     * of their own.
     */
    private ArrayList<ExerciseStuListModel.StatisticResultListBean> statisticList = new ArrayList<>();
    private ArrayList<ExerciseStuListModel.AnswerRangeListBean> answerRangeList = new ArrayList<>();

    private StatisticAdapter statisticAdapter;
    private StudentAnswerAdapter answerRangeAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise_result;
    }

    /**
     * Passes an empty Bundle, because every input this fragment needs is read from preferences,
     * not from arguments.
     */
    public static BaseLazyFragment newInstance() {
        Bundle args = new Bundle();
        BaseLazyFragment fragment = new ExerciseResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Must run before loadStuList below, because the presenter casts this fragment to
        // RxFragment to bind the request to DESTROY.
        presenter = new ExercisePresenterImpl(this);

        statisticAdapter = new StatisticAdapter();
        exercise_correct_rec.setLayoutManager(new LinearLayoutManager(getActivity()));
        exercise_correct_rec.setAdapter(statisticAdapter);

        answerRangeAdapter = new StudentAnswerAdapter();
        exercise_stulist.setLayoutManager(new LinearLayoutManager(getActivity()));
        exercise_stulist.setAdapter(answerRangeAdapter);

        // Arguments in order: class id, current class record id, class type as answerType, the
        // logged-in user's ID as teacherId, and the knowledge id as batchId.
        presenter.loadStuList(PreferenceUtils.getString("INCLASS_CLASSID", ""),
                PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID",""),
                PreferenceUtils.getString("INCLASS_CLASS_STYPE", "") ,"" + UserManager.getInstance().getUser().getID(),
                PreferenceUtils.getString("INCLASS_KNOWLEDGEID",""));
    }

    /**
     * super runs first so the base handling is kept; only CLASS_TASK_REQUEST is acted on here, and
     * other event types do nothing extra.
     */
    @Override
    public void handleEvent(BusEvent event) {
        super.handleEvent(event);
        switch (event.getType()) {
            case "CLASS_TASK_REQUEST":
                // If the event arrives before initView has run, the presenter is still null and
                // the reload is skipped.
                if (presenter != null){
                    presenter.loadStuList(PreferenceUtils.getString("INCLASS_CLASSID", ""),
                            PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID",""),
                            PreferenceUtils.getString("INCLASS_CLASS_STYPE", ""),"" + UserManager.getInstance().getUser().getID(),
                            PreferenceUtils.getString("INCLASS_KNOWLEDGEID",""));
                }
                break;
        }
    }

    /**
     * This screen requests only the student list, so these callbacks do nothing here.
     */
    @Override
    public void onChoseLoaded(ExerciseChoseModel model) {

    }

    @Override
    public void onFinishListLoaded(ArrayList<ExerciseFinishModel> list) {

    }

    @Override
    public void onError(String errorMsg) {

    }

    @Override
    public void onStuListLoaded(ExerciseStuListModel model) {
        // A null model leaves every view as it was.
        if (null != model){
            statisticList = (ArrayList<ExerciseStuListModel.StatisticResultListBean>) model.getStatisticResultList();
            answerRangeList = (ArrayList<ExerciseStuListModel.AnswerRangeListBean>) model.getAnswerRangeList();
            statisticAdapter.setData(statisticList);
            answerRangeAdapter.setData(answerRangeList);
            // Shows the model's end batch time as given, after the answer-time label.
            tv_need_time.setText("答题用时 " + model.getEndBatchTime());
            // The participant count comes from the first statistic row's all-count, so an empty
            // statistic list leaves the previous text in place.
            if (model.getStatisticResultList().size()>0){
                answer_per.setText("参与人数:" + model.getStatisticResultList().get(0).getAllCount());
            }
            // The no-submit count is set whether or not the statistic list was empty.
            unanswer_per.setText("未参与人数:" + model.getNoSubmitCount());

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tell the class the task was left, unless that message is suppressed
        if (!needRefresh)
            InclassPushHelper.sendPushMessage(InclassPushHelper.newBatchMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), "classtask_return", "", new ArrayList<String>(), -2));
        // Posted on every destroy, whatever needRefresh holds.
        EventBusUtils.post(new BusEvent("CLASS_TASK_REFRESH", ""));
        needRefresh = false;
    }
}
