/*
 * Hosts two HomeWorkFragment pages in a ViewPager with a sliding tab strip; the first page is
 * built with false and the second with true. The class chooser opens a ClassSelectPopup filled
 * with the logged-in user's class list. The chosen class is not applied here. Its id is posted on
 * the event bus as a HOME_WORK_CHOSE_CLASS event for any subscriber. The back button finishes the
 * activity.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseActivity;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.UserModel;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;

import java.util.ArrayList;

public class HomeWorkActivity extends BaseActivity implements ClassSelectPopup.OnSubjectSelectListener {
    @BindView(R.id.tv_homework_back)
    TextView tv_homework_back;
    @BindView(R.id.tv_homework_title)
    TextView tv_homework_title;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.tv_chose_class)
    TextView tv_chose_class;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    /**
     * Index-aligned with fragments: titles[i] labels page i, both in the tab strip and in
     * getPageTitle.
     */
    private String[] titles = {"全部作业", "已批改作业"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ClassSelectPopup popup;

    public static void launch(Context from) {
        Intent intent = new Intent(from, HomeWorkActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_work;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        // Order matters: position 0 gets the false page and position 1 the true page, matching
        // titles.
        fragments.add(HomeWorkFragment.newInstance(false));
        fragments.add(HomeWorkFragment.newInstance(true));
        view_pager.setAdapter(new HomeWorkPagerAdapter(getSupportFragmentManager()));
        tablayout.setViewPager(view_pager, titles);
    }

    @OnClick({R.id.tv_homework_back, R.id.tv_chose_class})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_homework_back:
                finish();
                break;
            case R.id.tv_chose_class:
                //选择班级
                ArrayList<UserModel.CLASSLISTBean> classListBeans = (ArrayList<UserModel.CLASSLISTBean>) UserManager.getInstance().getUser().getCLASS_LIST();
                // Copied into a list of Object because the popup takes generic items;
                // selectSubject casts them back.
                ArrayList<Object> classes = new ArrayList<>();
                classes.addAll(classListBeans);
                // A fresh popup is built on each tap and replaces the previous reference.
                popup = new ClassSelectPopup(this, classes, false, this);
                popup.show(tv_chose_class);

                break;
        }
    }

    @Override
    public void selectSubject(Object subject) {
        // The items are the CLASSLISTBean objects added in onClick, so this cast matches what the
        // popup was given.
        UserModel.CLASSLISTBean bean = (UserModel.CLASSLISTBean) subject;
        EventBusUtils.post(new BusEvent("HOME_WORK_CHOSE_CLASS",bean.getCLASS_ID()));

    }

    /**
     * Returns the prebuilt fragments rather than creating them, so getCount and getItem rely on
     * the list being filled before setAdapter.
     */
    private class HomeWorkPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public HomeWorkPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
