/*
 * Lists the logged-in user's classes so one can be chosen, and acts on the choice according to the
 * flag given to newInstance. With 1000 and a non-empty knowledgeId, it stores that id under
 * INCLASS_KNOWLEDGEID, pushes a "goclass" message for the chosen class and shows a toast, then
 * stays open. With 1001, it stores the class id under INCLASS_CLASSID, posts
 * HOME_INTO_STUDENT_LIST on the event bus and closes.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseFragment;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.HaveClassGradeModel;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.model.UserModel;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.ui.main.haveclass.HaveClassAdapter;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;

import java.util.ArrayList;

public class ChoseGradleDialog extends BaseFragment implements HaveClassAdapter.OnGradeClickListener {
    @BindView(R.id.recycleview_class)
    RecyclerView recycleview_class;
    private HaveClassAdapter adapter;
    private ArrayList<HaveClassGradeModel> classList = new ArrayList<>();
    private String knowledgeId = "";
    private int requestFlag;//1000 选班上课 1001 跳转学生列表
    public static ChoseGradleDialog newInstance(String knowledgeId,int flag) {
        ChoseGradleDialog pickerDialog = new ChoseGradleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("knowledgeId", knowledgeId);
        bundle.putInt("flag", flag);
        pickerDialog.setArguments(bundle);
        return pickerDialog;
    }

    @Override
    public void onGradeClick(HaveClassGradeModel value, int position) {
        // Unchecks every class, checks the one at position and redraws, so exactly one row shows
        // as chosen before the flag is acted on.
        for (int i = 0; i < classList.size(); i++) {
            classList.get(i).setCheck(false);
        }
        classList.get(position).setCheck(true);
        adapter.setData(classList);

        if(requestFlag == 1000){
            // getString returns null when the key is missing, so both null and empty ids skip the
            // save and the push.
            if(knowledgeId!= null && !knowledgeId.equals("")){
                PreferenceUtils.putString("INCLASS_KNOWLEDGEID",knowledgeId);
                // CLASS_ID and CLASS_STYLE come from the UserModel class entry wrapped by the
                // clicked row.
                PushMessageModel pushMessageModel = InclassPushHelper.newClassMessage("goclass",knowledgeId, value.getBean().getCLASS_ID(), value.getBean().getCLASS_STYLE());
                InclassPushHelper.sendPushMessage(pushMessageModel);
                Toast.makeText(getContext(),"消息已发出，等待上课",Toast.LENGTH_SHORT).show();
            }
        }else  if (requestFlag == 1001){
            // Appending "" converts the class id to the String the preference needs.
            PreferenceUtils.putString("INCLASS_CLASSID",value.getBean().getCLASS_ID()+"");
            EventBusUtils.post(new BusEvent("HOME_INTO_STUDENT_LIST",""));
            dismiss();
        }

    }

    @Override
    protected void initView(View view) {
        // Arguments must come from newInstance; with a flag other than 1000 or 1001, a click only
        // changes which row is checked.
        knowledgeId = getArguments().getString("knowledgeId");
        requestFlag = getArguments().getInt("flag");
        adapter = new HaveClassAdapter();
        adapter.setOnGradeClickListener(this);
        recycleview_class.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleview_class.setAdapter(adapter);

        // One HaveClassGradeModel is added for each class in the user's CLASS_LIST, in the same
        // order.
        for (UserModel.CLASSLISTBean bean : UserManager.getInstance().getUser().getCLASS_LIST()) {
            HaveClassGradeModel gradeModel = new HaveClassGradeModel();
            gradeModel.setBean(bean);
            classList.add(gradeModel);
        }
        adapter.setData(classList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chose_grade;
    }


    @OnClick({R.id.l_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l_close:
                dismiss();
                break;
        }
    }

}
