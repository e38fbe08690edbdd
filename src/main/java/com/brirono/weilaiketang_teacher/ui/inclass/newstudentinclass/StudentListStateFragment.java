/*
 * One page of the student pager, whose role comes from the flag argument. Flag 1000 lists
 * signed-in entries from presenter.sign, 1001 lists students whose class_state is 0, and 1002
 * lists all loaded students. setUserVisibleHint reads the flag, reloads the page's data each time
 * it becomes visible and marks the page as owner of live status events. handleEvent then patches
 * the cached lists and pushes them to the adapter.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.newstudentinclass;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.customview.GridSpacingItemDecoration;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.model.StudentSignModel;
import com.brirono.weilaiketang_teacher.ui.inclass.studentinclass.StudentCallback;
import com.brirono.weilaiketang_teacher.ui.inclass.studentinclass.StudentInClassPresenterImpl;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;

import java.util.ArrayList;

public class StudentListStateFragment extends BaseLazyFragment implements StudentCallback {

    @BindView(R.id.list_recyclerview)
    RecyclerView list_recyclerview;

    private StudentListAdapter adapter;
    private StudentInClassPresenterImpl presenter;
    /**
     * Equals hashCode() only while the page is visible and -1 otherwise, so handleEvent can tell
     * the visible page from hidden ones.
     */
    private int ownerHash;




    /**
     * The flag goes into the arguments under the key "flag" for setUserVisibleHint to read.
     */
    public static StudentListStateFragment newInstance(final int flag) {
        Bundle args = new Bundle();
        StudentListStateFragment fragment = new StudentListStateFragment();
        args.putInt("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View mainView) {

        // stateFlag is only read in setUserVisibleHint(). If initView runs first, it is still 0 and the adapter is
        // built in list mode.
        adapter = stateFlag!=1000? new StudentListAdapter(false): new StudentListAdapter(true);

        // Nine columns; the decoration below is given the same count.
        GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),9);

        list_recyclerview.setAdapter(adapter);
        list_recyclerview.setLayoutManager(layoutManager);


        list_recyclerview.addItemDecoration(new GridSpacingItemDecoration(9,0,45,false));

    }

    @Override
    public void onPasswordReset(String ret) {

    }

    @Override
    public void onStudentsLoaded(ArrayList<PushMessageModel> models) {

        // allList keeps the loaded list itself, and offlineList is rebuilt from scratch with the
        // state-0 models. Pages with flag 1000 store these lists but show nothing from them.
        if(models!=null) {

            allList=models;

           offlineList.clear();

           for (PushMessageModel model:models){
               if(model.getMsg().getClass_state()==0){
                   offlineList.add(model);
               }
           }

           switch (stateFlag){

               case 1001:
                   adapter.updateOnlineList(offlineList);
                   break;

               case 1002:
                   adapter.updateOnlineList(allList);
                   break;
           }

        }
    }

    @Override
    public void onStudentSign(StudentSignModel studentSignModel) {



        // Only the signed-list page uses sign data. The cast assumes getMsg() holds an ArrayList
        // at runtime; any other List type would throw ClassCastException.
        if(stateFlag==1000){

            if(studentSignModel.getMsg()!=null){
                adapter.updateSignedList((ArrayList<StudentSignModel.MsgBeanX>) studentSignModel.getMsg());
            }
        }
    }


    private int stateFlag;

    /**
     * Cached lists that handleEvent edits between loads.
     */
    private ArrayList<PushMessageModel> allList=new ArrayList<>();
    private ArrayList<PushMessageModel>offlineList =new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.liststudent_state_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called by the pager's adapter as pages change visibility; getArguments() must be set, as
        // newInstance does.
        super.setUserVisibleHint(isVisibleToUser);


        stateFlag=getArguments().getInt("flag");

        if(isVisibleToUser){

            ownerHash=hashCode();

            // Created lazily on first visibility and reused for later loads.
            if(presenter==null){
                presenter=new StudentInClassPresenterImpl(this);
            }

            // A fresh request goes out each time the page becomes visible, so its data is
            // refreshed on every switch to it.
            switch (stateFlag){

                case 1001:

                    presenter.loadPushMessages(PreferenceUtils.getString("INCLASS_CLASSID", ""), UserManager.getInstance().getUser().getID() + "");

                    break;

                case 1002:

                    presenter.loadPushMessages(PreferenceUtils.getString("INCLASS_CLASSID", ""), UserManager.getInstance().getUser().getID() + "");

                    break;

                case 1000:

                    presenter.sign(PreferenceUtils.getString("INCLASS_CLASSID", ""), PreferenceUtils.getString("INCLASS_CLASS_STYPE", ""));

                    break;




            }

        }else {
           // Hidden pages give up ownership, so they skip status events.
           ownerHash=-1;
        }

    }


    @Override

    public void handleEvent(BusEvent event) {
        super.handleEvent(event);

        switch (event.getType()){

            case "student_staus":

                PushMessageModel model = (PushMessageModel) event.getPayload();

                // Only the page currently shown to the user reacts
                if(ownerHash==hashCode()){

                    // Pages with flag 1000 ignore status events.
                    switch (stateFlag){

                        case 1002:

                            // Updates the first model with a matching id, then refreshes the
                            // adapter even when no id matched.
                            for (int i=0;i<allList.size();i++){

                                if(allList.get(i).getMsg().getId().equals(model.getMsg().getId())){
                                    allList.get(i).getMsg().setClass_state(model.getMsg().getClass_state());
                                    break;
                                }
                            }

                            adapter.updateOnlineList(allList);

                            break;


                        case 1001:
                            // Adds the event's own model object, unless its id is already in the list.
                            if(model.getMsg().getClass_state()==0){
                                boolean listed = false;
                                for (PushMessageModel pushMessageModel:offlineList){
                                    listed |= pushMessageModel.getMsg().getId().equals(model.getMsg().getId());
                                }
                                if (!listed) offlineList.add(model);
                            }else {
                                for (PushMessageModel pushMessageModel:offlineList){

                                    if (pushMessageModel.getMsg().getId().equals(model.getMsg().getId())){

                                        // The break right after remove is needed: continuing the
                                        // for-each loop over a modified ArrayList would throw
                                        // ConcurrentModificationException.
                                        offlineList.remove(pushMessageModel) ;
                                        break;
                                    }
                                }
                            }

                            adapter.updateOnlineList(offlineList);

                            break;


                        default:
                            break;
                    }


                }
        }
    }
}
