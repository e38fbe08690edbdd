/*
 * Builds the screen where a teacher picks a class and a lesson section before going to class. On
 * setup it turns the logged-in user's class list into selectable models for HaveClassAdapter and
 * asks HaveClassPresenterImpl to load section info. The presenter answers through showJieInfo or
 * showNoData, which fill or hide three radio buttons for the previous, current and next section.
 * Tapping a class marks only that model checked. The go-to-class button then reads the checked
 * radio button and the checked class, stores the section ID under a preference key, and sends a
 * push message before closing.
 */
package com.brirono.weilaiketang_teacher.ui.main.haveclass;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseFragment;
import com.brirono.weilaiketang_teacher.model.HaveClassGradeModel;
import com.brirono.weilaiketang_teacher.model.HaveClassJieModel;
import com.brirono.weilaiketang_teacher.model.UserModel;
import com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass.ChoseContentActivity;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.util.AppContext;
import com.brirono.weilaiketang_teacher.util.DisplayUtils;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HaveClassDialog extends BaseFragment implements HaveClassAdapter.OnGradeClickListener, HaveClassView {
    @BindView(R.id.rl_001)
    RelativeLayout rl_001;
    @BindView(R.id.ll_left_func)
    LinearLayout ll_left_func;

    @BindView(R.id.rg_func)
    RadioGroup rg_func;
    @BindView(R.id.tv_look_all)
    TextView tv_look_all;
    @BindView(R.id.recycleview_class)
    RecyclerView recycleview_class;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.tv_goto_class)
    TextView tv_goto_class;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.rb_up_jie)
    RadioButton rb_up_jie;
    @BindView(R.id.rb_middle_jie)
    RadioButton rb_middle_jie;
    @BindView(R.id.rb_down_jie)
    RadioButton rb_down_jie;


    private HaveClassAdapter adapter;

    private HaveClassPresenterImpl presenter;

    /**
     * The dialog's working list of class models. The adapter gets a copy of this list but the same
     * model objects, so check flags set here are what the adapter draws after setData.
     */
    ArrayList<HaveClassGradeModel> gradeList = new ArrayList<>();

    public static HaveClassDialog newInstance() {
        Bundle args = new Bundle();
        HaveClassDialog fragment = new HaveClassDialog();
        // The arguments are an empty Bundle, and nothing here reads them.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_haveclass;
    }

    @Override
    protected void initView(View view) {
        adapter = new HaveClassAdapter();
        adapter.setOnGradeClickListener(this);
        presenter = new HaveClassPresenterImpl(this);

        recycleview_class.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleview_class.setAdapter(adapter);
        // 获取班级
        List<UserModel.CLASSLISTBean> classList = UserManager.getInstance().getUser().getCLASS_LIST();
        // Creates one model per class of the current user, in the user's order.
        for (UserModel.CLASSLISTBean bean : classList) {
            HaveClassGradeModel model = new HaveClassGradeModel();
            model.setBean(bean);
            gradeList.add(model);
        }
        adapter.setData(gradeList);

        // The load runs asynchronously. Until the presenter answers, the radio buttons show
        // whatever the layout gives them.
        presenter.loadJieByClass(UserManager.getInstance().getUser().getID());

        // The current section is preselected, so going to class without touching the radio group
        // uses getKnowledgeId.
        rb_middle_jie.setChecked(true);

        DisplayUtils.logScreenMetrics(getActivity());

        // post defers the size read until after the pending layout pass, so the logged width and
        // height are measured values rather than zeros.
        rl_001.post(new Runnable() {
            @Override
            public void run() {
                Logger.logError("dfaafaf  " + rl_001.getWidth() + "  height = " + rl_001.getHeight());
            }
        });
        ll_left_func.post(new Runnable() {
            @Override
            public void run() {
                Logger.logError("dfaafaf  ll_left_func  " + ll_left_func.getWidth() + "  height = " + ll_left_func.getHeight());
            }
        });
    }

    @Override
    public void onGradeClick(HaveClassGradeModel model, int position) {
        // Clearing every flag first leaves exactly one class checked after any tap. onClick relies
        // on this when it takes the class ID from the checked model.
        for (int i = 0, j = gradeList.size(); i < j; i++) {
            gradeList.get(i).setCheck(false);
        }
        gradeList.get(position).setCheck(true);
        // setData rebinds every row, so the old selection turns orange and the new one red.
        adapter.setData(gradeList);
    }


    @Override
    public void showNoData() {
        // If no section info has arrived, jieModel stays null, and going to class then stores and
        // sends an empty knowledge ID.
        tv_nodata.setVisibility(View.VISIBLE);
        rg_func.setVisibility(View.GONE);
    }

    private HaveClassJieModel jieModel;

    @Override
    public void showJieInfo(HaveClassJieModel jieModel) {
        tv_nodata.setVisibility(View.GONE);
        rg_func.setVisibility(View.VISIBLE);
        // Kept for onClick, which maps the checked button to the matching ID.
        this.jieModel = jieModel;
        // The next-section button shows when either name is present. A missing name becomes an
        // empty line in buildTwoLineText.
        if (jieModel.getNextKnowledgePName() != null || jieModel.getNextKnowledgeName() != null) {
            rb_down_jie.setVisibility(View.VISIBLE);
            // KITKAT_WATCH is API 20, so API 21 and up get 24 and 28 pixel text, while older
            // devices get 22 and 26.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                rb_down_jie.setText(
                        buildTwoLineText(
                        jieModel.getNextKnowledgePName(),
                        jieModel.getNextKnowledgeName(), 24, 28,
                                R.color.jie_title, R.color.jie_content));
            } else {
                rb_down_jie.setText(
                        buildTwoLineText(
                                jieModel.getNextKnowledgePName(),
                                jieModel.getNextKnowledgeName(), 22, 26,
                                R.color.jie_title, R.color.jie_content));
            }
        } else {
            rb_down_jie.setVisibility(View.GONE);
        }

        if (jieModel.getKnowledgePName() != null || jieModel.getKnowledgeName() != null) {
            rb_middle_jie.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                rb_middle_jie.setText(
                        buildTwoLineText(
                                jieModel.getKnowledgePName(),
                                jieModel.getKnowledgeName(), 24, 28,
                                R.color.jie_title, R.color.jie_content));
            } else {
                rb_middle_jie.setText(
                        buildTwoLineText(
                                jieModel.getKnowledgePName(),
                                jieModel.getKnowledgeName(), 22, 26,
                                R.color.jie_title, R.color.jie_content));
            }
        } else {
            rb_middle_jie.setVisibility(View.GONE);
        }
        // Unlike the other two, the previous-section button shows only when both names are
        // non-null.
        if (jieModel.getPreKnowledgePName() != null && jieModel.getPreKnowledgeName() != null) {
            rb_up_jie.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                rb_up_jie.setText(
                        buildTwoLineText(
                                jieModel.getPreKnowledgePName(),
                                jieModel.getPreKnowledgeName(), 24, 28
                                , R.color.jie_title, R.color.jie_content));
            } else {
                rb_up_jie.setText(
                        buildTwoLineText(
                                jieModel.getPreKnowledgePName(),
                                jieModel.getPreKnowledgeName(), 22, 26
                                , R.color.jie_title, R.color.jie_content));
            }
        } else {
            rb_up_jie.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_look_all, R.id.tv_goto_class})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing does nothing here beyond the dismiss() call after the switch.
            case R.id.iv_close:
                break;
            case R.id.tv_look_all:
                ChoseContentActivity.launch(getActivity());
                break;
            case R.id.tv_goto_class:
                // Stays empty when no section info has loaded or no button is checked. The empty
                // string is still stored and sent.
                String knowledgeID = "";
                if (jieModel != null) {
                    if (rb_up_jie.isChecked()) {
                        knowledgeID = jieModel.getPreKnowledgeId();
                    } else if (rb_middle_jie.isChecked()) {
                        knowledgeID = jieModel.getKnowledgeId();
                    } else if (rb_down_jie.isChecked()) {
                        knowledgeID = jieModel.getNextKnowledgeId();
                    }
                }
                Logger.logError(" onclick knowledgeID  " + knowledgeID);
                PreferenceUtils.putString("INCLASS_KNOWLEDGEID", knowledgeID);
                boolean has_chose = false;
                int class_id = 0;
                int class_style = 0;
                // If several models were checked, the last one would win, but after onGradeClick
                // only one is checked.
                for (HaveClassGradeModel model : gradeList) {
                    if (model.isCheck()) {
                        has_chose=true;
                        class_id=model.getBean().getCLASS_ID();
                        class_style=model.getBean().getCLASS_STYLE();
                    }
                }
                // Without a chosen class, the toast asks for one and the return skips dismiss(),
                // so the dialog stays open. The knowledge ID has already been saved by this point.
                if(!has_chose){
                    ToastUtils.showToast("请选择班级");
                    return;
                }
                // The message carries the "goclass" command, the chosen section ID, and the
                // class's ID and style.
                InclassPushHelper.sendPushMessage(InclassPushHelper.newClassMessage("goclass", knowledgeID,class_id, class_style));
                break;
            default:
                // Any other ID returns early and does not close the dialog.
                return;
        }
        dismiss();

    }

    /**
     * Joins firstLine and secondLine with a newline, sizing and coloring each part. With "A" and "BC", content is
     * "A\nBC" (length 4): the first spans cover [0,1), the second cover [1,4), which includes the
     * newline. AbsoluteSizeSpan with an int takes pixels.
     */
    private SpannableString buildTwoLineText(String firstLine, String secondLine,
                                             int size1, int size2, int colorID1, int colorID2) {
        // With a null first part, the first spans are empty [0,0), and the second part's spans
        // cover the whole text, leading newline included.
        firstLine = firstLine == null ? "" : firstLine;
        secondLine = secondLine == null ? "" : secondLine;
        String content = firstLine + "\n" + secondLine;
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(colorID1)), 0, firstLine.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(colorID2)), firstLine.length(), content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(size1), 0, firstLine.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(size2), firstLine.length(), content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
