/*
 * A teacher's in-class exercise screen where the teacher picks a batch or single questions, pushes
 * a start or end message for that pick, and then watches which students have submitted answers. On
 * setup it asks the presenter for batches and questions, and the presenter reports back through
 * onChoseLoaded, onFinishListLoaded or onError. The start/end button's own text is the state, and
 * find_tigan flips between the question stem page and the answers list. When an EVENT_EXERCISE_ID
 * push supplies lessonOperatorId, a once-a-second poll refreshes the finished list until the
 * teacher ends answering or the fragment is destroyed. lessonOperatorId, viewingQuestions and
 * hasStudentAnswers are shared by the click handlers, the event handler and the poll results, and
 * they decide which view is visible.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.exerciseinclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.customview.FlowLayout;
import com.brirono.weilaiketang_teacher.customview.GridSpacingItemDecoration;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.ToastUtils;
import com.brirono.weilaiketang_teacher.model.ExerciseChoseModel;
import com.brirono.weilaiketang_teacher.model.ExerciseFinishModel;
import com.brirono.weilaiketang_teacher.model.ExerciseStuListModel;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.ui.webview.NormalWebviewFragment;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 上课界面  随堂练习
 * <p>
 * 用户上课界面 题目部分
 *
 */
public class ClassExerciseFragment extends NormalWebviewFragment implements FlowLayout.OnItemClickListener, QuestionGridAdapter.OnQuestionClickListener,ExerciseView {
    /**
     * Each checked question adds "position_id", where position is its 1-based place in the grid,
     * and entries are joined by commas. For example, checking the 1st and 3rd questions with ids
     * 11 and 33 gives "1_11,3_33". It is appended on start and cleared only on end.
     */
    String answeredQuestionsSummary = "";//题号_题目id，逗号分隔
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.tv_answer_start)
    TextView tv_answer_start;
    /**
     * -1 means no batch chip is picked, so start sends an empty batch guid.
     */
    private int selectedBatchIndex = -1;
    private LayoutInflater inflater;
    private QuestionGridAdapter exerciseAdapter;
    private FinishedListAdapter finishAdapter;
    /**
     * Both lists are replaced as a whole by onChoseLoaded. Each question's isIscheck flag is the
     * selection state, and the grid, batch clicks, select-all and start all read or write it.
     */
    private ArrayList<ExerciseChoseModel.BatchBean> batches = new ArrayList<ExerciseChoseModel.BatchBean>();
    private ArrayList<ExerciseChoseModel.QuestionsSizeBean> questions = new ArrayList<ExerciseChoseModel.QuestionsSizeBean>();
    private ExercisePresenterImpl exercisePresenter;
    @BindView(R.id.exercise_recyclerview)
    RecyclerView exercise_recyclerview;
    @BindView(R.id.tv_all_chose)
    TextView tv_all_chose;
    @BindView(R.id.exercise_finish_rec)
    RecyclerView exercise_finish_rec;
    @BindView(R.id.tv_wait_stu)
    TextView tv_wait_stu;
    @BindView(R.id.tv_nopici)
    TextView tv_nopici;
    @BindView(R.id.find_tigan)
    TextView find_tigan;
    /**
     * This is set by any non-empty finished list and cleared only in onDestroy(). It decides whether the
     * waiting hint returns when switching back to the answers view.
     */
    private boolean hasStudentAnswers = false;//判断是否有人提交了答案 默认没有  点击  查看题干  或查看答题情况 的时候使用
    /**
     * onFinishListLoaded reads this after every poll to keep the stem page showing instead of the
     * list.
     */
    private boolean viewingQuestions = false;// false 代表当前展示的是答题情况  true 代表当前展示的是题干
    private boolean taskSubmitted = false;// 标记是否已发布题目任务 用于查看题干时决定传入的参数
    /**
     * Read from the "flag" argument; when true, the screen opens straight into the answers view
     * with polling.
     */
    private boolean showFinished;
    /**
     * The id of the exercise being answered. While it is null, poll ticks skip their fetch and
     * onFinishListLoaded ignores results.
     */
    private String lessonOperatorId;

    /**
     * The keys set here are the ones initView reads back.
     */
    public static BaseLazyFragment newInstance(String url, String lessionOperatorId, boolean showFinished) {
        Bundle args = new Bundle();
        ClassExerciseFragment fragment = new ClassExerciseFragment();
        args.putString("web_extra_url", url);
        args.putString("lessionOperatorId", lessionOperatorId);
        args.putBoolean("flag", showFinished);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No keys are set, so initView reads a null id and a false flag and starts in the picking
     * state.
     */
    public static BaseLazyFragment newEmptyInstance() {
        Bundle args = new Bundle();
        ClassExerciseFragment fragment = new ClassExerciseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_exercise;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The web view is locked down before any page loads: file access is turned off and three
        // named JavaScript interfaces are removed.
        mWebview.getSettings().setAllowFileAccess(false);
        mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebview.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebview.removeJavascriptInterface("accessibility");
        mWebview.removeJavascriptInterface("accessibilityTraversal");
        // getArguments() must not be null; both factories set a bundle.
        lessonOperatorId = getArguments().getString("lessionOperatorId");
        showFinished = getArguments().getBoolean("flag");

        inflater = LayoutInflater.from(getActivity());
        flowLayout.setOnItemClickListener(this);
        // The presenter must exist before the list load below and before the showFinished branch,
        // which both use it.
        exercisePresenter = new ExercisePresenterImpl(this);
        /**
         * 加载批次和题号列表
         */
        exercisePresenter.loadChoseList(PreferenceUtils.getString("INCLASS_KNOWLEDGEID", ""), "" + UserManager.getInstance().getUser().getID()
                , "1", PreferenceUtils.getString("INCLASS_CLASSID", ""));

        exerciseAdapter = new QuestionGridAdapter();
        exerciseAdapter.setOnQuestionClickListener(this);
        // A 5-column grid of question numbers.
        exercise_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        exercise_recyclerview.addItemDecoration(new GridSpacingItemDecoration(5, 0, 22, false));
        exercise_recyclerview.setAdapter(exerciseAdapter);
        if (showFinished) {
            mWebview.setVisibility(View.GONE);
            exercise_finish_rec.setVisibility(View.VISIBLE);
            tv_wait_stu.setVisibility(View.VISIBLE);
            if (exercisePresenter != null) {
                exercisePresenter.loadFinishedList(PreferenceUtils.getString("INCLASS_CLASSID", ""), lessonOperatorId, PreferenceUtils.getString("INCLASS_CLASS_STYPE", ""));
                startPolling();
            }
            tv_answer_start.setText("结束答题");
            find_tigan.setVisibility(View.VISIBLE);
        } else {
            mWebview.setVisibility(View.VISIBLE);
            exercise_finish_rec.setVisibility(View.GONE);
            tv_wait_stu.setVisibility(View.GONE);
            tv_answer_start.setText("开始答题");
            find_tigan.setVisibility(View.GONE);
        }


        // A 4-column grid of students who have submitted.
        finishAdapter = new FinishedListAdapter();
        exercise_finish_rec.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        exercise_finish_rec.addItemDecoration(new GridSpacingItemDecoration(4, 30, 30, false));
        exercise_finish_rec.setAdapter(finishAdapter);

    }

    @Override
    public void handleEvent(BusEvent event) {
        super.handleEvent(event);

        switch (event.getType()) {
            // A pushed exercise switches to the answers view, and its id becomes lessonOperatorId
            // so the poll fetches its list. startPolling does nothing if a poll is already
            // running.
            case "EVENT_EXERCISE_ID":
                PushMessageModel body = ((PushMessageModel) event.getPayload());
                //推送进来一个题  直接展示为显示答题情况
                mWebview.setVisibility(View.GONE);
                exercise_finish_rec.setVisibility(View.VISIBLE);
                tv_wait_stu.setVisibility(View.VISIBLE);
                lessonOperatorId = body.getMsg().getId();
                if (exercisePresenter != null) {
                    exercisePresenter.loadFinishedList(PreferenceUtils.getString("INCLASS_CLASSID", ""), lessonOperatorId, PreferenceUtils.getString("INCLASS_CLASS_STYPE", ""));//已答题人员列表
                    startPolling();
                }
                tv_answer_start.setText("结束答题");

                find_tigan.setVisibility(View.VISIBLE);
                break;
            // This returns to the start state: the exercise is dropped, so polling skips its ticks
            // and late results are ignored, the task page is reloaded, the finished list is
            // emptied, and batches and questions are fetched again.
            case "CLASS_TASK_REFRESH":
                lessonOperatorId = null;

                String taskUrl = TeacherApi.buildClassTaskUrl(PreferenceUtils.getString("INCLASS_KNOWLEDGEID", ""), PreferenceUtils.getString("INCLASS_CLASSID", ""), "" + UserManager.getInstance().getUser().getID());
                mWebview.setVisibility(View.VISIBLE);

                mWebview.loadUrl(taskUrl);
                exercise_finish_rec.setVisibility(View.GONE);
                if (finishAdapter != null)
                    finishAdapter.setData(new ArrayList<ExerciseFinishModel>());
                tv_wait_stu.setVisibility(View.GONE);
                tv_answer_start.setText("开始答题");
                exercisePresenter.loadChoseList(PreferenceUtils.getString("INCLASS_KNOWLEDGEID", ""), "" + UserManager.getInstance().getUser().getID()
                        , "1", PreferenceUtils.getString("INCLASS_CLASSID", ""));
                find_tigan.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Tracks only the select-all label. Single-question taps and batch picks do not change it.
     */
    private boolean allChecked = false;

    @OnClick({R.id.tv_answer_start, R.id.tv_all_chose, R.id.find_tigan})
    public void onClick(View v) {
        switch (v.getId()) {
            // The button's current text picks the branch, so both labels must match the strings
            // set elsewhere exactly.
            case R.id.tv_answer_start:
                int batchType = 1;
                String text = tv_answer_start.getText().toString();
                if (text.equals("开始答题")) {

                    String batchguid = "";
                    // The guid is sent only when a chip is picked; otherwise it stays empty.
                    if (selectedBatchIndex != -1)
                        batchguid = batches.get(selectedBatchIndex).getGuid();// 批次guid
                    ArrayList<String> preLessionIds = new ArrayList<>();//  预习试题ids
                    for (int i = 0; i < questions.size(); i++) {
                        if (questions.get(i).isIscheck()) {
                            preLessionIds.add("" + questions.get(i).getPreLessionQuestionId());//预习试题ids
                            answeredQuestionsSummary = answeredQuestionsSummary.equals("") ? (i + 1) + "_" + questions.get(i).getPreLessionQuestionId() : answeredQuestionsSummary + "," + (i + 1) + "_" + questions.get(i).getPreLessionQuestionId();
                        }
                    }
                    // With nothing checked, the loop added nothing to the summary, so the method
                    // returns with no push and the label unchanged.
                    if (preLessionIds.size() <= 0) {
                        ToastUtils.showToast("请选择题号");
                        return;
                    }
                    // Message type 1 carries the batch guid and the checked question ids for the
                    // current class record.
                    PushMessageModel classTaskBatchModel = InclassPushHelper.newBatchMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), "classtask", batchguid, preLessionIds, batchType);
                    InclassPushHelper.sendPushMessage(classTaskBatchModel);
                    tv_answer_start.setText("结束答题");
                    find_tigan.setVisibility(View.VISIBLE);
                    // From now on, the stem view uses the summary instead of lessonOperatorId.
                    taskSubmitted = true;
                } else if (text.equals("结束答题")) {
                    // Stopping the poll and nulling the scheduler lets a later startPolling create
                    // a new one.
                    if (scheduler != null && !scheduler.isShutdown()) {// 如果没有停止
                        scheduler.shutdown();// 停止获取已提交答案列表代码
                        scheduler = null;
                    }
                    // Message type 0 is sent with an empty guid and an empty id list.
                    PushMessageModel classTaskBatchModel = InclassPushHelper.newBatchMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), "classtask", "", new ArrayList<String>(), 0);
                    InclassPushHelper.sendPushMessage(classTaskBatchModel);
                    // reset
                    answeredQuestionsSummary = "";
                    taskSubmitted = false;

                }
                break;
            case R.id.tv_all_chose:
                // Every question is set to the same flag, and the label flips to show the opposite
                // action.
                if (allChecked) {
                    for (ExerciseChoseModel.QuestionsSizeBean question :
                            questions) {
                        question.setIscheck(false);
                    }
                    tv_all_chose.setText("全选");
                } else {
                    for (ExerciseChoseModel.QuestionsSizeBean question :
                            questions) {
                        question.setIscheck(true);
                    }
                    tv_all_chose.setText("取消全选");
                }
                allChecked = !allChecked;
                // Passes the same list again so the grid redraws the changed flags.
                exerciseAdapter.setData(questions);
                break;
            case R.id.find_tigan:
                String findTiganText = find_tigan.getText().toString();
                if (findTiganText.equals("查看题干")) {
                    viewingQuestions = true;
                    String questionUrl;
                    // Before submission, the page is found by lessonOperatorId. After submission,
                    // it is found by the summary string.
                    if (taskSubmitted)
                        questionUrl = TeacherApi.buildQuestionShowUrl("", answeredQuestionsSummary);//如果是已经正式发布的 就传题号了
                    else
                        questionUrl = TeacherApi.buildQuestionShowUrl(lessonOperatorId, "");
                    Logger.logError("Fdafaafa  " + questionUrl);
                    mWebview.loadUrl(questionUrl);
                    mWebview.setVisibility(View.VISIBLE);

                    exercise_finish_rec.setVisibility(View.GONE);
                    tv_wait_stu.setVisibility(View.GONE);
                    find_tigan.setText("查看答题情况");
                    // Switching to the stem pushes message type 2 with empty guid and ids.
                    PushMessageModel classTaskBatchModel = InclassPushHelper.newBatchMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), "classtask", "", new ArrayList<String>(), 2);
                    InclassPushHelper.sendPushMessage(classTaskBatchModel);
                } else if (findTiganText.equals("查看答题情况")) {
                    mWebview.setVisibility(View.GONE);
                    exercise_finish_rec.setVisibility(View.VISIBLE);
                    // hasStudentAnswers is never cleared between exercises, so once anyone has
                    // submitted, the waiting hint stays hidden on later switches back.
                    if (!hasStudentAnswers)
                        tv_wait_stu.setVisibility(View.VISIBLE);// 如果没有人提交了习题 仍旧显示待答题列表 否则显示已答题列表
                    else {
                        tv_wait_stu.setVisibility(View.GONE);
                    }
                    find_tigan.setText("查看题干");
                    viewingQuestions = false;
                    // Switching back to the answers pushes message type 3.
                    PushMessageModel classTaskBatchModel = InclassPushHelper.newBatchMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), "classtask", "", new ArrayList<String>(), 3);
                    InclassPushHelper.sendPushMessage(classTaskBatchModel);
                }
                break;
        }
    }

    /**
     * Null whenever no poll is running; startPolling and the end and destroy paths all check it.
     */
    private ScheduledExecutorService scheduler;

    @Override
    public void onError(String error) {
        // Chips are not rebuilt, and the "no batches" hint is set from whatever batches already
        // holds.
        updateBatchViews(false);
    }

    @Override
    public void onChoseLoaded(ExerciseChoseModel data) {
        // Null data keeps the old lists, but the views are still refreshed from them.
        if (data != null) {
            batches = (ArrayList<ExerciseChoseModel.BatchBean>) data.getBatch();
            questions = (ArrayList<ExerciseChoseModel.QuestionsSizeBean>) data.getQuestionsSize();
            // The chips are rebuilt unpicked, so no index into the old batches stays picked.
            selectedBatchIndex = -1;
        }
        updateBatchViews(true);
        exerciseAdapter.setData(questions);
    }

    @Override
    public void onStuListLoaded(ExerciseStuListModel data) {
        //无用调用方法
    }

    @Override
    public void onItemClick(String item, int position) {
        ToastUtils.showToast(item);
        selectedBatchIndex = position;
        flowLayout.setSelectedItem(position);
        for (ExerciseChoseModel.QuestionsSizeBean question : questions) {
            question.setIscheck(false);
        }
        //现在选中position 的集合应该是所有的都置位true的
        for (ExerciseChoseModel.BatchBean.BatchDetailBean detail :
                batches.get(position).getBatchDetail()) {
            for (ExerciseChoseModel.QuestionsSizeBean question :
                    questions) {
                if (detail.getPreLessionQuestionId() == question.getPreLessionQuestionId()) {
                    question.setIscheck(true);
                    break;
                }
            }
        }
        exerciseAdapter.setData(questions);
    }

    @Override
    public void onQuestionClick(ExerciseChoseModel.QuestionsSizeBean data, int position) {
        for (ExerciseChoseModel.QuestionsSizeBean question :
                questions) {
            if (data.getPreLessionQuestionId() == question.getPreLessionQuestionId()) {
                if (data.isIscheck()) {
                    question.setIscheck(false);
                } else {
                    question.setIscheck(true);
                }
                break;
            }
        }
        exerciseAdapter.setData(questions);

        EventBusUtils.post(new BusEvent("EVENT_EXERCISE_CROLL", position + 1));
    }


    /**
     * Chips are added in batches order, so a chip's position equals its index in batches, as
     * onItemClick relies on. The custom view is added last, after the chips. The empty-batches
     * check runs even when hasBatchesData is false.
     */
    private void updateBatchViews(boolean hasBatchesData) {
        if (hasBatchesData) {
            flowLayout.removeAllViews();
            for (int i = 0; i < batches.size(); i++) {
                TextView chipView = (TextView) inflater.inflate(R.layout.layout_chip_view, flowLayout, false);
                ExerciseChoseModel.BatchBean batch = batches.get(i);
                chipView.setText(batch.getTitle());
                flowLayout.addView(chipView);
            }

            LinearLayout customView = (LinearLayout) inflater.inflate(R.layout.layout_chip_custom_view, flowLayout, false);
            flowLayout.addView(customView);
        }
        if (batches.size() == 0) {
            tv_nopici.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.GONE);
        } else {
            tv_nopici.setVisibility(View.GONE);
            flowLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startPolling() {
        // Created once. The first tick runs after one second and then every second after that,
        // each tick reading lessonOperatorId and the preference values fresh.
        if (scheduler == null) {
            //采用定时器  每秒刷新一次已答题列表
            scheduler = Executors.newScheduledThreadPool(5);
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (lessonOperatorId != null)
                        exercisePresenter.loadFinishedList(PreferenceUtils.getString("INCLASS_CLASSID", ""), lessonOperatorId, PreferenceUtils.getString("INCLASS_CLASS_STYPE", ""));
                }
            }, 1, 1, TimeUnit.SECONDS);
        }

    }

    /**
     * This clears the submission flag and stops polling when onDestroy() runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The poll is shut down so no more list fetches start after the fragment is gone.
        hasStudentAnswers = false;
        if (scheduler != null && !scheduler.isShutdown()) {// 如果没有停止
            scheduler.shutdown();// 停止获取已提交答案列表代码
            scheduler = null;
        }
    }

    @Override
    public void onFinishListLoaded(ArrayList<ExerciseFinishModel> exerciseFinishModels) {
        // A null result, or one that arrives with no exercise, changes nothing.
        if (exerciseFinishModels != null && lessonOperatorId != null) {
            if (exerciseFinishModels.size() > 0) {
                // 当有人提交了，置hasStudentAnswers为true
                hasStudentAnswers = true;
                finishAdapter.setData(exerciseFinishModels);
                if (!viewingQuestions) {
                    mWebview.setVisibility(View.GONE);
                    exercise_finish_rec.setVisibility(View.VISIBLE);
                } else {
                    mWebview.setVisibility(View.VISIBLE);
                    exercise_finish_rec.setVisibility(View.GONE);
                }

            } else {
                if (!viewingQuestions) {
                    mWebview.setVisibility(View.GONE);
                    exercise_finish_rec.setVisibility(View.VISIBLE);
                    tv_wait_stu.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mWebview.setVisibility(View.VISIBLE);
                    exercise_finish_rec.setVisibility(View.GONE);
                }
            }
            tv_wait_stu.setVisibility(View.GONE);

        }
    }


}
