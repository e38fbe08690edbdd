/*
 * Shows the in-class student summary: a sign-in ring and an online ring with their counts, above a
 * ViewPager of three StudentListStateFragment pages. A pinned copy of the tab strip appears once
 * the inline strip scrolls up to topOffset. initView builds the pages, sizes the pager after
 * layout, hooks the scroll listener and asks the presenter for student and sign data. The
 * presenter answers through onStudentsLoaded and onStudentSign. handleEvent patches that cached
 * student list in place and recomputes the online figures.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.newstudentinclass;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.library.util.DensityUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.customview.CircleBarView;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.model.StudentSignModel;
import com.brirono.weilaiketang_teacher.ui.inclass.InclassActivity;
import com.brirono.weilaiketang_teacher.ui.inclass.studentinclass.StudentCallback;
import com.brirono.weilaiketang_teacher.ui.inclass.studentinclass.StudentInClassPresenterImpl;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.util.AppContext;
import com.brirono.weilaiketang_teacher.util.AppInfoUtils;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;

import java.util.ArrayList;

import me.jessyan.autosize.utils.ScreenUtils;

public class NewStudentListFragment extends BaseLazyFragment implements StudentCallback {

    @BindView(R.id.circle_sign_state)
    CircleBarView circle_sign_state;

    @BindView(R.id.tv_unsign)
    TextView tv_unsign;

    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.circle_inclass_state)
    CircleBarView circle_inclass_state;

    @BindView(R.id.tv_unClass_num)
    TextView tv_unClass_num;
    @BindView(R.id.tv_inclass_num)
    TextView tv_inclass_num;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tu_show)
    View tu_show;
    @BindView(R.id.nest_scroll)
    MyNestedScrollView nest_scroll;

    @BindView(R.id.tablayout1)
    SlidingTabLayout tablayout1;

    /**
     * Indexed by page position, so the order must match the flags added in initView.
     */
    private String[] tabTitles = {"未签入学生", "未连接学生", "所有学生"};
    private TabPagerAdapter tabAdapter;
    private StudentInClassPresenterImpl presenter;

    /**
     * Screen y, in pixels, at or above which the inline tab strip counts as pinned; set in
     * initView.
     */
    private int topOffset;

    private ArrayList<BaseLazyFragment> fragments = new ArrayList<>();


    public static NewStudentListFragment newInstance() {
        Bundle args = new Bundle();
        NewStudentListFragment fragment = new NewStudentListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * No-op; present only because StudentCallback declares it.
     */
    @Override
    public void onPasswordReset(String ret) {

    }

    @Override
    public void onStudentsLoaded(ArrayList<PushMessageModel> models) {

        // A null result leaves the previous counts and the cached list as they were.
        if (models != null) {
            // Keeps the same list object, so handleEvent later edits these very models.
            pushMessages = models;

            int num = 0;
            for (PushMessageModel model : models) {
                if (model.getMsg().getClass_state() == 0) {
                    num++;
                }
            }

            tv_inclass_num.setText("在线" + (models.size() - num) + "人");
            tv_unClass_num.setText("未在线" + num + "人");

            // Integer division happens before widening to float: 7 online out of 9 gives 700 / 9 =
            // 77. The size check keeps an empty class at 0 instead of dividing by zero.
            float progress = models.size() == 0 ? 0 : (models.size() - num) * 100 / models.size();

            circle_inclass_state.animateProgress(progress, 1000);
        }
    }

    private ArrayList<PushMessageModel> pushMessages = new ArrayList<>();


    @Override
    public void onStudentSign(StudentSignModel studentSignModel) {


        // getType() is read as the signed-in count, and getMsg() as the list of students not yet
        // signed in.
        tv_sign.setText("已签到" + studentSignModel.getType() + "人");

        if (studentSignModel.getMsg() != null) {


            tv_unsign.setText("未签到" + studentSignModel.getMsg().size() + "人");

            int progress;

            int hasSignNum = studentSignModel.getType();
            int notSignNum = studentSignModel.getMsg().size();
            int total = hasSignNum + notSignNum;

            // Example: 3 signed and 5 not signed gives 300 / 8 = 37; a total of 0 gives 0.
            progress = total == 0 ? 0 : hasSignNum * 100 / total;


            circle_sign_state.animateProgress(progress, 1000);

        } else {
            tv_unsign.setText("未签到0人");

            // With no unsigned list, the ring is shown full whatever the signed count.
            circle_sign_state.animateProgress(100, 1000);
        }
    }

    @Override
    protected void initView(View mainView) {


        // Flags 1000, 1001 and 1002 select each page's role in StudentListStateFragment and line
        // up with tabTitles by index.
        fragments.add(StudentListStateFragment.newInstance(1000));
        fragments.add(StudentListStateFragment.newInstance(1001));
        fragments.add(StudentListStateFragment.newInstance(1002));


        presenter = new StudentInClassPresenterImpl(this);


        tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        view_pager.setAdapter(tabAdapter);

        // Both strips follow the same pager, so selecting a tab in either moves the pager and both
        // strips track the same page.
        tablayout.setViewPager(view_pager, tabTitles);
        tablayout1.setViewPager(view_pager, tabTitles);


        // A limit of 3 with three pages keeps every page alive while swiping.
        view_pager.setOffscreenPageLimit(3);


        // Sum of the activity title height, 30 dp and the status bar height; the scroll listener
        // compares the tab strip's screen y against it.
        topOffset = InclassActivity.classTitileHeight + DensityUtil.dp2px(getActivity(), 30.0F) + AppInfoUtils.getStatusBarHeight();

        // Posted so the tab strip has been laid out and getHeight() returns its real height. The
        // pager gets screen height minus tab height minus topOffset plus 2, e.g. 1920 - 100 - 300
        // + 2 = 1522, roughly the space below the pinned tabs.
        tablayout.post(new Runnable() {
            @Override
            public void run() {

                ViewGroup.LayoutParams layoutParams = view_pager.getLayoutParams();
                layoutParams.height = ScreenUtils.getScreenSize(AppContext.getContext())[1] - tablayout.getHeight() - topOffset + 2;
                view_pager.setLayoutParams(layoutParams);
            }
        });


        nest_scroll.setFillViewport(true);

        nest_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                // locs[1] is the top edge of the inline tab strip in screen coordinates.
                int[] locs = new int[2];
                tablayout.getLocationOnScreen(locs);


                boolean isScroll = true;

                // Once the inline tabs reach the top offset, show the pinned copy and stop intercepting
                if (locs[1] <= topOffset) {
                    tablayout1.setVisibility(View.VISIBLE);
                    isScroll = false;
                } else {
                    tablayout1.setVisibility(View.GONE);
                }
                // Interception is turned off while the tabs are pinned, so vertical drags reach
                // the pager pages.
                nest_scroll.setNeedScroll(isScroll);


            }
        });


        // Both requests use the class id stored in preferences, or an empty string when none is
        // stored; results come back through onStudentsLoaded and onStudentSign.
        presenter.loadPushMessages(PreferenceUtils.getString("INCLASS_CLASSID", ""), UserManager.getInstance().getUser().getID() + "");

        presenter.sign(PreferenceUtils.getString("INCLASS_CLASSID", ""), PreferenceUtils.getString("INCLASS_CLASS_STYPE", ""));


    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newstudentlistlayout;
    }

    @Override
    public void handleEvent(BusEvent event) {
        super.handleEvent(event);

        // The type string must match the poster's spelling exactly; other types are ignored here.
        switch (event.getType()) {

            case "student_staus":

                // The payload is cast without a check, so this event must carry a
                // PushMessageModel.
                PushMessageModel pushMessageModel = (PushMessageModel) event.getPayload();

                Logger.logError("dfafdfa    = " + pushMessageModel.getMsg().getClass_state());

                int num = 0;
                // One pass copies the new state onto every model with the same id and also counts
                // the models whose state is 0, giving the not-online number.
                for (PushMessageModel model : pushMessages) {

                    if (model.getMsg().getId().equals(pushMessageModel.getMsg().getId())) {
                        model.getMsg().setClass_state(pushMessageModel.getMsg().getClass_state());
                    }
                    if (model.getMsg().getClass_state() == 0) {
                        num++;
                    }
                }

                // Same integer formula as onStudentsLoaded; an empty cache gives 0.
                int progress = pushMessages.size() == 0 ? 0 : (pushMessages.size() - num) * 100 / pushMessages.size();
                circle_inclass_state.animateProgress(progress, 1000);
                tv_inclass_num.setText("在线" + (pushMessages.size() - num) + "人");
                tv_unClass_num.setText("未在线" + num + "人");


                break;
        }
    }

    /**
     * Serves the prebuilt instances from fragments, with titles taken from tabTitles at the same
     * position.
     */
    private class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
