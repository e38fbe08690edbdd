/*
 * Runs the teacher's in-class screen: a FragmentSwitcher stack of content pages below a title bar,
 * starting from a home page. Three inputs drive it: push messages passed as a JSON string in the
 * launching or new intent (handlePushIntent), bus events from child pages (handleEvent), and
 * title-bar clicks (onClick). Each input adds or removes tagged fragments, and several also send
 * push messages to students through InclassPushHelper. Pages opened for a courseware item get tags
 * containing backFlag, and back navigation uses that to ask the page to close itself instead of
 * popping it. The back label's text also acts as state, choosing between returning home and ending
 * the class.
 */
package com.brirono.weilaiketang_teacher.ui.inclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseActivity;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.HomeInclassModel;
import com.brirono.weilaiketang_teacher.model.InclassResourceModel;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.brirono.weilaiketang_teacher.ui.inclass.answerinclass.AnswerResultFragment;
import com.brirono.weilaiketang_teacher.ui.inclass.answerinclass.ChouAnswerFragment;
import com.brirono.weilaiketang_teacher.ui.inclass.answerinclass.ChouAnswerResultFragment;
import com.brirono.weilaiketang_teacher.ui.inclass.answerinclass.FirstAnswerFragment;
import com.brirono.weilaiketang_teacher.ui.inclass.audioinclass.AudioFragment;
import com.brirono.weilaiketang_teacher.ui.inclass.exerciseinclass.ClassExerciseFragment;
import com.brirono.weilaiketang_teacher.ui.inclass.exerciseinclass.ExerciseResultFragment;
import com.brirono.weilaiketang_teacher.ui.inclass.homeinclass.HomeInclassFragment;
import com.brirono.weilaiketang_teacher.ui.inclass.newstudentinclass.NewStudentListFragment;
import com.brirono.weilaiketang_teacher.ui.inclass.pptinclass.PptInclassFragment;
import com.brirono.weilaiketang_teacher.ui.inclass.pptinclass.PptInclassOtherFragment;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;
import com.brirono.weilaiketang_teacher.util.AppUtils;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.ThreadUtils;

/**
 * Passes itself as the InclassPresenter to InclassModelImpl, so the lock and unlock results come
 * back through the two empty callbacks below.
 */
public class InclassActivity extends BaseActivity implements InclassPresenter {


    @BindView(R.id.class_title)
    View class_title;

    /**
     * Set only by the EVENT_RESOURCE_DATA bus event and read only when iv_change is clicked. It
     * stays null until that event arrives.
     */
    private InclassResourceModel resourceModel;

    @BindView(R.id.tv_class_back)
    TextView tv_class_back;

    @BindView(R.id.rg_inclass_title)
    RadioGroup rg_inclass_title;

    @BindView(R.id.iv_change)
    ImageView iv_change;

    @BindView(R.id.rb_lock)
    RadioButton rb_lock;

    @BindView(R.id.rb_unlock)
    RadioButton rb_unlock;

    @BindView(R.id.rb_practice)
    RadioButton rb_practice;

    @BindView(R.id.rb_chouanswer)
    RadioButton rb_chouanswer;

    @BindView(R.id.rb_firstanswer)
    RadioButton rb_firstanswer;

    /**
     * Tagged fragment stack inside fl_main_container, with the home page at its base. It is set to
     * null in onDestroy, and the delayed runnables in handleEvent check for that.
     */
    private FragmentSwitcher fragmentStack;

    //标签后缀，用于标记打开的ppt、word页面
    public static String backFlag = "backFlag";

    //班级title高度
    public static int classTitileHeight;

    /**
     * Created after the first handlePushIntent call, which is fine because no push path uses it.
     * Only the lock and unlock buttons use it.
     */
    private InclassModelImpl lockPresenter;


    /**
     * These three hold the latest ITEM_VIDEO, ITEM_WK and ITEM_AUDIO payloads for the delayed
     * runnables. A second event of the same kind within the one-second delay overwrites the field,
     * so both pending runnables then open the later item.
     */
    private HomeInclassModel.VideoBean videoBean;
    private HomeInclassModel.WkBean wkBean;
    private HomeInclassModel.AudioBean audioBean;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as a service or the application,
     * start this screen.
     */
    public static void launch(Context from) {
        final Intent intent = new Intent(from, InclassActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    /**
     * The JSON goes under the extra key pushMessage. handlePushIntent reads it both on creation
     * and in onNewIntent.
     */
    public static void launch(Context from, String pushMessage) {
        final Intent intent = new Intent(from, InclassActivity.class);
        intent.putExtra("pushMessage", pushMessage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // The home page is added before any push is handled, so a push-driven page is stacked
        // above it and popToHome has a base to return to.
        fragmentStack = new FragmentSwitcher(getSupportFragmentManager(), R.id.fl_main_container);
        fragmentStack.addFragment(HomeInclassFragment.class.getSimpleName(), HomeInclassFragment.newInstance());
        setChangeButtonVisible(false);
        // A push message in the launching intent is handled right away, so the activity can open
        // directly on a courseware, answer or exercise page.
        handlePushIntent(getIntent());
        lockPresenter = new InclassModelImpl(this, this);
        // Posting defers the read until after layout, because getHeight returns 0 before the view
        // is measured. The value is kept in a static field so other classes can read it.
        class_title.post(new Runnable() {
            @Override
            public void run() {
                classTitileHeight = class_title.getHeight();
            }
        });
    }

    /**
     * Does nothing when the extra is missing or empty. Otherwise it parses the JSON with Gson and
     * dispatches on the message type. Any exception is swallowed and the intent ignored: malformed
     * JSON, a null msg, or a null type in a string switch, which throws NullPointerException in
     * Java. The same catch covers handleFormPage and handleClassPage, because they are only called
     * from here.
     */
    private void handlePushIntent(Intent intent) {
        String pushMessage = intent.getStringExtra("pushMessage");
        if (TextUtils.isEmpty(pushMessage)) return;
        try {
            PushMessageModel pushMessageModel = new Gson().fromJson(pushMessage, new TypeToken<PushMessageModel>() {
            }.getType());
            String type = pushMessageModel.getType();
            String type2;
            int num;
            String id;
            switch (type) {
                // A callback is acted on only when type1 is classroom, and then it is treated
                // exactly like a direct classroom message.
                case "callback":
                    String type1 = pushMessageModel.getMsg().getType1();
                    switch (type1) {
                        case "classroom":
                            handleFormPage(pushMessageModel);
                            break;
                    }
                    break;
                case "classclose":
                    handleClassPage(pushMessageModel);
                    break;
                case "classroom":
                    handleFormPage(pushMessageModel);
                    break;
                case "classtask_return":
                    // The static flag is set before the result page is removed and the exercise
                    // page reopened. The exercise URL is built from the stored knowledge id, class
                    // id and current user id, and falls back to empty strings when the preferences
                    // are unset.
                    ExerciseResultFragment.needRefresh = true;
                    fragmentStack.removeFragment("ExerciseResultFragment");
                    EventBusUtils.post(new BusEvent("CLASS_TASK_REFRESH", ""));
                    String classTaskUrl = TeacherApi.buildClassTaskUrl(PreferenceUtils.getString("INCLASS_KNOWLEDGEID", ""), PreferenceUtils.getString("INCLASS_CLASSID", ""), UserManager.getInstance().getUser().getID() + "");
                    // The final false and empty id open the list view of exercises, unlike the
                    // classtask case below, which passes a message id and true.
                    fragmentStack.addFragment(ClassExerciseFragment.class.getSimpleName(), ClassExerciseFragment.newInstance(classTaskUrl, "", false));
                    break;
                //抢答推送
                case "raceanswer":
                    type2 = pushMessageModel.getMsg().getType2();
                    num = pushMessageModel.getMsg().getNum();
                    id = pushMessageModel.getMsg().getId();
                    fragmentStack.addFragment(AnswerResultFragment.class.getSimpleName(), AnswerResultFragment.newInstance(num, id, type2));
                    // Posting through class_title defers the id event to a later main-thread pass,
                    // after addFragment has returned.
                    class_title.post(() -> EventBusUtils.post(new BusEvent("EVENT_ANSWER_BITCHID", id)));//重新推送拿到id，给回答详情传递id
                    break;
                //抽答推送
                case "extractanswer":
                    // This tag is the literal "ChouAnswerResultFragmen", not the class's simple
                    // name. It is removed and checked by the same string in handleEvent and onClick, so all
                    // copies must stay identical.
                    fragmentStack.addFragment("ChouAnswerResultFragmen", ChouAnswerResultFragment.newInstance());
                    // The whole raw JSON string is passed on, so the result page parses the
                    // details itself.
                    class_title.post(() -> EventBusUtils.post(new BusEvent("EVENT_CHOUANSWER_MESS_", pushMessage)));
                    break;
                //下课
                case "classend":
                    // Finishing runs onDestroy, which pops to home and releases the stack.
                    finish();
                    break;

                case "classtask":
                    // Handle 1 opens the exercise page for the message id. Any other handle value
                    // opens the result page. In both branches the bus event is posted before the
                    // page is added.
                    int handle = pushMessageModel.getMsg().getHandle();
                    if (handle == 1) {
                        EventBusUtils.post(new BusEvent("EVENT_EXERCISE_ID", pushMessageModel));
                        fragmentStack.addFragment(ClassExerciseFragment.class.getSimpleName(), ClassExerciseFragment.newInstance("", pushMessageModel.getMsg().getId(), true));
                    } else {
                        EventBusUtils.post(new BusEvent("CLASS_TASK_REQUEST", pushMessageModel));
                        fragmentStack.addFragment(ExerciseResultFragment.class.getSimpleName(), ExerciseResultFragment.newInstance());
                    }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示隐藏切换按钮
     *
     * @param bo
     */
    private void setChangeButtonVisible(boolean bo) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the title bar.
        iv_change.setVisibility(bo ? View.VISIBLE : View.GONE);
    }

    /**
     * 此方法用于解析老师收起上课资源，学生发送来的回调点播
     *
     * @param pushMessageModel
     */
    private void handleClassPage(PushMessageModel pushMessageModel) {
        // Handle 0 removes the page and handle 1 reopens it; other handle values are ignored. Tags
        // must match the ones handleFormPage and handleEvent add: id plus backFlag plus "ppt" for
        // ppt, and id plus backFlag otherwise. For example, id "12" gives "12backFlagppt" or
        // "12backFlag".
        PushMessageModel.MsgBeanX msgBeanX = pushMessageModel.getMsg();
        String id = msgBeanX.getId();
        int handle = msgBeanX.getHandle();
        String url = msgBeanX.getUrl();
        switch (handle) {
            case 0:
                if (msgBeanX.getType2().equals("ppt")) {
                    fragmentStack.removeFragment(id + backFlag + "ppt");
                } else {
                    fragmentStack.removeFragment(id + backFlag);
                }
                // Once the last courseware page is gone, the change button hides and the label
                // goes back to close, so the next back click ends the class.
                setChangeButtonVisible(!fragmentStack.isAtHome());
                if (fragmentStack.isAtHome()) {
                    tv_class_back.setText(R.string.inclass_back_close);
                }
                break;
            case 1:
                if (msgBeanX.getType2().equals("ppt")) {
                    // Reopening does not show the change button or change the label, unlike
                    // handleFormPage.
                    fragmentStack.addFragment(id + backFlag + "ppt", PptInclassFragment.newInstance(url, pushMessageModel.getMsg().getName(), id, msgBeanX.getType2()));
                } else {
                    fragmentStack.addFragment(id + backFlag, PptInclassOtherFragment.newInstance(url, pushMessageModel.getMsg().getName(), pushMessageModel.getMsg().getId()));
                }
                break;
        }
    }

    /**
     * 此方法用于解析老师上课资源，学生发送来的回调通知
     *
     * @param pushMessageModel
     */
    private void handleFormPage(PushMessageModel pushMessageModel) {
        // Only the forms kj and xa are acted on. For kj the label switches to return before type2
        // is checked, so an unmatched type2 still changes the label without opening a page.
        String form = pushMessageModel.getMsg().getForm();
        String url, id;
        switch (form) {
            case "kj"://课件  老师点击课件，发送给后台form为kj的信息，此方法为接收该信息
                String type2 = pushMessageModel.getMsg().getType2();
                url = pushMessageModel.getMsg().getUrl();
                id = pushMessageModel.getMsg().getId();
                tv_class_back.setText(R.string.inclass_back_returnkj);
                switch (type2) {
                    case "ppt":
                        setChangeButtonVisible(true);
                        // The page-change event is posted before the ppt fragment is added. The
                        // page number comes from the nested msg object.
                        EventBusUtils.post(new BusEvent("EVENT_PPT_CHANGE_PAGE", pushMessageModel.getMsg().getMsg().getPage()));
                        fragmentStack.addFragment(id + backFlag + "ppt", PptInclassFragment.newInstance(url, pushMessageModel.getMsg().getName(), pushMessageModel.getMsg().getId(), type2));
                        break;
                    case "word":
                        setChangeButtonVisible(true);
                        fragmentStack.addFragment(id + backFlag, PptInclassOtherFragment.newInstance(url, pushMessageModel.getMsg().getName(), pushMessageModel.getMsg().getId()));
                        break;
                }
                break;
            case "xa"://习案
                // The change button is shown even when type2 is not word and no page opens.
                setChangeButtonVisible(true);
                type2 = pushMessageModel.getMsg().getType2();
                url = pushMessageModel.getMsg().getUrl();
                id = pushMessageModel.getMsg().getId();
                switch (type2) {
                    case "word":
                        fragmentStack.addFragment(id + backFlag, PptInclassOtherFragment.newInstance(url, pushMessageModel.getMsg().getName(), pushMessageModel.getMsg().getId()));
                        break;
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_inclass;
    }


    @Override
    public void handleEvent(BusEvent busEvent) {
        // Removes the audio page for every event type, whether or not a case below matches, so
        // opening any other page first closes playback.
        super.handleEvent(busEvent);
        //先移除音频页面
        fragmentStack.removeFragment(AudioFragment.class.getSimpleName());
        PushMessageModel pushMessageModel;
        switch (busEvent.getType()) {
            case "EVENT_INCLASSCHANGE_HOME":
                fragmentStack.addFragment(HomeInclassFragment.class.getSimpleName(), HomeInclassFragment.newInstance());
                tv_class_back.setText(R.string.inclass_back_close);
                break;
            case "ITEM_KJ":
                HomeInclassModel.KjBean kjBean = (HomeInclassModel.KjBean) busEvent.getPayload();
                setChangeButtonVisible(true);
                fragmentStack.addFragment(kjBean.getId() + backFlag + "ppt", PptInclassFragment.newInstance(kjBean.getUrl(), kjBean.getName(), kjBean.getId(), kjBean.getType()));
                tv_class_back.setText(R.string.inclass_back_returnkj);
                // Tells students to open the same courseware, using type classroom and form kj,
                // the same pair handleFormPage acts on. The URL is passed through
                // AppUtils.buildCourseUrl, while ITEM_XA sends its URL unchanged.
                pushMessageModel = InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), false, 0, "classroom", AppUtils.buildCourseUrl(kjBean.getUrl()), "", kjBean.getType(), "kj", kjBean.getId(), -1, kjBean.getName());
                InclassPushHelper.sendPushMessage(pushMessageModel);
                break;
            case "ITEM_XA":
                setChangeButtonVisible(true);
                HomeInclassModel.XaBean xaBean = (HomeInclassModel.XaBean) busEvent.getPayload();
                fragmentStack.addFragment(xaBean.getId() + backFlag, PptInclassOtherFragment.newInstance(xaBean.getUrl(), xaBean.getName(), xaBean.getId()));
                tv_class_back.setText(R.string.inclass_back_returnkj);
                pushMessageModel = InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), false, 0, "classroom", xaBean.getUrl(), "", xaBean.getType(), "xa", xaBean.getId(), -1, xaBean.getName());
                InclassPushHelper.sendPushMessage(pushMessageModel);
                break;
            case "ITEM_VIDEO":
                tv_class_back.setText(R.string.inclass_back_returnkj);
                videoBean = (HomeInclassModel.VideoBean) busEvent.getPayload();
                Runnable openVideo = new Runnable() {
                    @Override
                    public void run() {
                        // The class may have been closed within the delay.
                        if (fragmentStack == null) return;
                        // The last argument differs per item kind: 3 for video, 2 for audio, 1 for
                        // wk.
                        fragmentStack.addFragment(AudioFragment.class.getSimpleName(), AudioFragment.newInstance(videoBean.getName(), videoBean.getId() + "", "video", videoBean.getType(), 3));
                    }
                };
                // The page opens one second after the event, not at once. The label changes now,
                // but the page changes only when the runnable runs.
                ThreadUtils.postToMainDelayed(openVideo, 1000);
                break;
            case "ITEM_AUDIO":
                audioBean = (HomeInclassModel.AudioBean) busEvent.getPayload();

                Runnable openAudio = new Runnable() {
                    @Override
                    public void run() {
                        if (fragmentStack == null) return;
                        //老师点击音频之后给学生发送一条消息
                        PushMessageModel pushMessageModel = InclassPushHelper.newPageTurnMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), false, 0, "classroom", "", "", audioBean.getType(), "audio", audioBean.getId() + "", -1, "");
                        InclassPushHelper.sendPushMessage(pushMessageModel);
                        tv_class_back.setText(R.string.inclass_back_returnkj);
                        fragmentStack.addFragment(AudioFragment.class.getSimpleName(), AudioFragment.newInstance(audioBean.getName(), audioBean.getId() + "", "audio", audioBean.getType(), 2));
                    }
                };
                ThreadUtils.postToMainDelayed(openAudio, 1000);
                break;
            case "ITEM_WK":
                tv_class_back.setText(R.string.inclass_back_returnkj);
                wkBean = (HomeInclassModel.WkBean) busEvent.getPayload();
                Runnable openWk = new Runnable() {
                    @Override
                    public void run() {
                        if (fragmentStack == null) return;
                        // Passes getVideoId, not getId, as the item id.
                        fragmentStack.addFragment(AudioFragment.class.getSimpleName(), AudioFragment.newInstance(wkBean.getName(), wkBean.getVideoId(), "wk", wkBean.getType(), 1));
                    }
                };
                ThreadUtils.postToMainDelayed(openWk, 1000);
                break;
            case "EVENT_ANSWER_RESULT":
                tv_class_back.setText(R.string.inclass_back_returnkj);
                pushMessageModel = (PushMessageModel) busEvent.getPayload();
                // The race-answer result opens with an empty id here, while the push path passes
                // the message id.
                if (pushMessageModel.getType().equals("raceanswer")) {
                    fragmentStack.addFragment(AnswerResultFragment.class.getSimpleName(), AnswerResultFragment.newInstance(pushMessageModel.getMsg().getNum(), "", pushMessageModel.getMsg().getType2()));
                } else if (pushMessageModel.getType().equals("extractanswer")) {
                    fragmentStack.addFragment("ChouAnswerResultFragmen", ChouAnswerResultFragment.newInstance());
                }
                break;
            case "EVENT_ANSWER_CHOUCLOSE":
                // Only tells students the extractanswer round is over; no page is removed here.
                pushMessageModel = InclassPushHelper.newQuestionMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), "extractanswer", "", -1, -1, "1", "", "");
                InclassPushHelper.sendPushMessage(pushMessageModel);
                break;
            case "EVENT_ANSWER_CLOSE":
                //通知学生结束抢答
                String tag = (String) busEvent.getPayload();
                // The payload is the tag of the answer page to remove once students have been told
                // the race answer is closed.
                pushMessageModel = InclassPushHelper.newQuestionMessage(PreferenceUtils.getString("INCLASS_CURRENT_CLASSRECORD_ID", ""), "raceanswer", "", -1, -1, "1", "", "");
                InclassPushHelper.sendPushMessage(pushMessageModel);
                fragmentStack.removeFragment(tag);
                break;
            // Only stores the resource data; nothing is shown until the change button is clicked.
            case "EVENT_RESOURCE_DATA":
                //保存资源数据
                resourceModel = (InclassResourceModel) busEvent.getPayload();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A top tag containing backFlag marks a courseware page. The top fragment's hashCode is
        // sent so that only that page responds, and it closes itself. The stack is not popped
        // here.
        String topTag = fragmentStack.getTopTag();
        Fragment topFragment = fragmentStack.getTopFragment();
        if (topTag.contains(backFlag)) {
            //通知fragment，去执行关闭课件命令
            EventBusUtils.post(new BusEvent("sendclassclose", topFragment.hashCode()));
        } else {
            // popFragment() returning false means there is nothing left to pop. Students are told the
            // class ended and the activity closes.
            if (!fragmentStack.popFragment()) {
                PushMessageModel pushMessageModel = InclassPushHelper.newTypeMessage("classend");
                InclassPushHelper.sendPushMessage(pushMessageModel);
                super.onBackPressed();
            }
            // This still runs after super.onBackPressed has started finishing the activity.
            setChangeButtonVisible(!fragmentStack.isAtHome());
            if (fragmentStack.isAtHome()) {
                tv_class_back.setText(R.string.inclass_back_close);
            }
        }
    }

    @OnClick({R.id.tv_class_back, R.id.rb_unlock, R.id.rb_lock, R.id.rb_chouanswer, R.id.rb_firstanswer, R.id.rb_practice, R.id.iv_change, R.id.rb_unsign})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_class_back:
                // The label's current text decides the action. A label matching neither string
                // does nothing.
                String label = tv_class_back.getText().toString();
                if (label.equals(getString(R.string.inclass_back_returnkj))) {
                    // Clears every page above home in one step, where back removes one page at a
                    // time.
                    fragmentStack.popToHome();
                    tv_class_back.setText(R.string.inclass_back_close);
                    setChangeButtonVisible(false);
                } else if (label.equals(getString(R.string.inclass_back_close))) {
                    PushMessageModel pushMessageModel = InclassPushHelper.newTypeMessage("classend");
                    InclassPushHelper.sendPushMessage(pushMessageModel);
                    finish();
                }
                break;
            case R.id.rb_unlock:
                String style = PreferenceUtils.getString("INCLASS_CLASS_STYPE", "");
                String classId = PreferenceUtils.getString("INCLASS_CLASSID", "");
                // Expects INCLASS_CLASS_STYPE to hold a decimal integer; Integer.valueOf throws
                // NumberFormatException on an empty or non-numeric value. The same applies to the
                // lock case below.
                lockPresenter.unlockScreen(Integer.valueOf(style), classId, UserManager.getInstance().getUser().getID());
                break;
            case R.id.rb_lock:
                String style2 = PreferenceUtils.getString("INCLASS_CLASS_STYPE", "");
                String classId2 = PreferenceUtils.getString("INCLASS_CLASSID", "");
                lockPresenter.lockScreen(Integer.valueOf(style2), classId2, UserManager.getInstance().getUser().getID());
                break;
            case R.id.rb_chouanswer:
                // The audio page is removed only when it is on top, and any earlier result page on
                // top is removed, so each round starts on a fresh question page.
                if (fragmentStack.isTop(AudioFragment.class.getSimpleName())) {
                    fragmentStack.removeFragment(AudioFragment.class.getSimpleName());
                }
                tv_class_back.setText(R.string.inclass_back_returnkj);

                if (fragmentStack.isTop("ChouAnswerResultFragmen")) {
                    fragmentStack.removeFragment("ChouAnswerResultFragmen");
                }
                fragmentStack.addFragment(ChouAnswerFragment.class.getSimpleName(), ChouAnswerFragment.newInstance());
                break;
            case R.id.rb_firstanswer:
                if (fragmentStack.isTop(AudioFragment.class.getSimpleName())) {
                    fragmentStack.removeFragment(AudioFragment.class.getSimpleName());
                }
                tv_class_back.setText(R.string.inclass_back_returnkj);
                //只在此处切换展示中Fragment-answerResultfragment,如果再次答题，则删除
                if (fragmentStack.isTop(AnswerResultFragment.class.getSimpleName())) {
                    fragmentStack.removeFragment(AnswerResultFragment.class.getSimpleName());
                }
                fragmentStack.addFragment(FirstAnswerFragment.class.getSimpleName(), FirstAnswerFragment.newInstance());
                break;
            case R.id.rb_practice:
                // The literal equals ExerciseResultFragment's simple name, which is the tag the
                // classtask push adds, so any open result page is cleared first.
                fragmentStack.removeFragment("ExerciseResultFragment");
                if (fragmentStack.isTop(AudioFragment.class.getSimpleName())) {
                    fragmentStack.removeFragment(AudioFragment.class.getSimpleName());
                }
                tv_class_back.setText(R.string.inclass_back_returnkj);
                String practiceUrl = TeacherApi.buildClassTaskUrl(PreferenceUtils.getString("INCLASS_KNOWLEDGEID", ""), PreferenceUtils.getString("INCLASS_CLASSID", ""), UserManager.getInstance().getUser().getID() + "");
                fragmentStack.addFragment(ClassExerciseFragment.class.getSimpleName(), ClassExerciseFragment.newInstance(practiceUrl, "", false));
                // Here the refresh event is posted after the page is added. In the
                // classtask_return push it is posted before.
                EventBusUtils.post(new BusEvent("CLASS_TASK_REFRESH", ""));
                setChangeButtonVisible(true);
                break;
            case R.id.iv_change:
                //防止重复点击
                if (checkClickInterval(System.currentTimeMillis())) {
                    // resourceModel is still null if no EVENT_RESOURCE_DATA event has arrived yet.
                    ChangeResDialog dialog = ChangeResDialog.newInstance(resourceModel);
                    dialog.showFragment(getSupportFragmentManager());
                }
                break;
            case R.id.rb_unsign:
                if (fragmentStack.isTop(AudioFragment.class.getSimpleName())) {
                    fragmentStack.removeFragment(AudioFragment.class.getSimpleName());
                }
                tv_class_back.setText(R.string.inclass_back_returnkj);
                // The student list opens without showing the change button.
                fragmentStack.addFragment(NewStudentListFragment.class.getSimpleName(), NewStudentListFragment.newInstance());
                break;
        }
    }

    /**
     * 锁屏、解屏成功的回调，目前无需特殊处理
     */
    @Override
    public void getlockScreenSuccess() {

    }

    /**
     * Empty, like getlockScreenSuccess; a successful unlock changes nothing on this screen.
     */
    @Override
    public void getUnLockScreenSuccess() {

    }

    @Override
    protected void onDestroy() {
        // The stack is popped to home and then set to null, so any delayed item runnable still
        // pending returns without touching it.
        fragmentStack.popToHome();
        fragmentStack = null;
        // Resets the static flag on MainActivity whenever this screen is destroyed.
        MainActivity.isPcLogin = false;
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A push for an already-running instance is handled the same way as at creation. setIntent
        // is not called, so getIntent still returns the first intent.
        handlePushIntent(intent);
    }
}
