/*
 * Loads pages of homework into a pull-to-refresh list, one page per request to
 * HomeWorkPresenterImpl, and reacts to bus events from the row adapters. A load starts on becoming
 * visible, refresh, load-more, a delete result, or a class or fresh event. Results return through
 * the HomeWorkView callbacks, which clear the list when page 1 arrives and append otherwise.
 * Several instances can exist at once, so ownerHash decides which one acts on a shared event.
 * isPiyue comes from the arguments and switches the request to the marking filter.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.HomeWorkDetailsModel;
import com.brirono.weilaiketang_teacher.model.HomeWorkModel;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.ToastUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;

public class HomeWorkFragment extends BaseLazyFragment implements HomeWorkView {

    @BindView(R.id.list)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private HomeWorkAdapter homeWorkAdapter;
    private HomeWorkPresenterImpl presenter;
    /**
     * This is a 1-based page counter. Refresh, becoming visible, a delete and a class or fresh
     * event reset it to 1, load-more increments it, and a failed load takes the increment back.
     */
    private int pageIndex = 1;
    /**
     * Empty until a HOME_WORK_CHOSE_CLASS event arrives; after that it holds the class id as a
     * decimal string.
     */
    private String classId = "";
    /**
     * Read from the arguments each time the fragment becomes visible. The no-argument factory
     * leaves the key out, so getBoolean gives false.
     */
    private boolean isPiyue;
    // hash of the instance currently visible; only that instance reacts to bus events
    private int ownerHash;

    public static HomeWorkFragment newInstance(boolean isPiyue) {
        HomeWorkFragment homeWorkFragment = new HomeWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPiyue", isPiyue);
        homeWorkFragment.setArguments(bundle);
        return homeWorkFragment;
    }

    public static HomeWorkFragment newInstance() {
        HomeWorkFragment homeWorkFragment = new HomeWorkFragment();
        Bundle bundle = new Bundle();
        homeWorkFragment.setArguments(bundle);
        return homeWorkFragment;
    }

    /**
     * Marking mode passes 1 as the last argument and normal mode passes null. The title filter is
     * always empty, and the user id is the logged-in user's ID turned into a string. presenter is
     * created in onFragmentVisible, so that must have run before this is called.
     */
    private void loadHomeworks(boolean isPiyue, String classId, int index) {
        if(isPiyue){
            presenter.loadHomeworkList(UserManager.getInstance().getUser().getID()+"", classId, "", index, 1);
        }else{
            presenter.loadHomeworkList(UserManager.getInstance().getUser().getID()+"", classId, "", index, null);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homework;
    }

    @Override
    protected void initView(View view) {
        // The adapter gets the activity as the context for its nested layout managers.
        homeWorkAdapter = new HomeWorkAdapter(getActivity());
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setAdapter(homeWorkAdapter);
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Clearing right away empties the list during the reload instead of waiting for
                // the response.
                homeWorkAdapter.clearData();
                pageIndex = 1;
                loadHomeworks(isPiyue, classId, pageIndex);
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadHomeworks(isPiyue, classId, pageIndex);
            }
        });
        // The loading view stays until the first list success or failure calls hideLoading.
        showLoading("");
    }

    @Override
    public void getHomeworkListSuccess(ArrayList<HomeWorkModel> homeWorks) {
        Logger.logError("dfafafa  getHomeworkListSuccess  " + homeWorks.size());
        hideLoading();
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // Page 1 replaces the rows and later pages append. For example, after two load-mores
        // pageIndex is 3, and its rows go below those of pages 1 and 2.
        if(pageIndex==1){
            homeWorkAdapter.clearData();
        }
        homeWorkAdapter.addData(homeWorks);
    }

    @Override
    public void delHomeworkSuccess(String msg) {
        ToastUtils.showToast(msg);
        homeWorkAdapter.clearData();
        // After a delete, success or failure, the list is cleared and page 1 is requested with the
        // chosen class id.
        pageIndex = 1;
        loadHomeworks(isPiyue, classId, pageIndex);
    }

    @Override
    public void delHomeworkFail(String reason) {
        ToastUtils.showToast(reason);
        homeWorkAdapter.clearData();
        pageIndex = 1;
        loadHomeworks(isPiyue, classId, pageIndex);
    }

    @Override
    public void getHomeworkListFail(String reason) {
        Logger.logError("dfafafa  getHomeworkListFail  " + reason);
        ToastUtils.showToast(reason);
        hideLoading();
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // For example, a failed page 3 sets pageIndex back to 2, so the next load-more requests
        // page 3 again.
        if (pageIndex > 1) pageIndex--;
        homeWorkAdapter.addData(new ArrayList<HomeWorkModel>());
    }

    /**
     * This fragment never calls getCorrectionDetail, so there is nothing to handle here.
     */
    @Override
    public void getCorrectionHmeworkSuccess(HomeWorkDetailsModel homeWorkDetailsModel) {

    }



    @Override
    public void onFragmentVisible(boolean visible) {
        super.onFragmentVisible(visible);
        if (visible) {
            pageIndex = 1;
            ownerHash = this.hashCode();
            // Created once and then reused, so repeated visibility changes share one presenter.
            if (presenter == null)
                presenter = new HomeWorkPresenterImpl(this);
            isPiyue = getArguments().getBoolean("isPiyue");
            // Page 1 is requested with classId as it stands, which keeps any class chosen by an
            // earlier event.
            loadHomeworks(isPiyue,classId,1);
        } else {
            ownerHash = -1;
        }
    }

    @Override
    public void handleEvent(BusEvent event) {
        switch (event.getType()) {
            case "HOME_WORK_DETAILS":
                // Only the visible instance opens the details screen, so one tap does not launch
                // it once per fragment.
                if (ownerHash != this.hashCode()) return;
                HomeWorkModel homeWorkModel = (HomeWorkModel) event.getPayload();
                HomeWorkDetailsActivity.launch(getActivity(), homeWorkModel);
                break;
            case "HOME_WORK_DELETE":
                // The payload is cast before the ownership check, but only the visible instance
                // sends the delete.
                HomeWorkModel homeWorkDel = (HomeWorkModel) event.getPayload();
                if (ownerHash != this.hashCode()) return;
                // The list reloads from page 1 in delHomeworkSuccess or delHomeworkFail once the
                // server answers.
                presenter.deleteHomework(homeWorkDel.getId() + "");
                break;
            case "HOME_WORK_CHOSE_CLASS":
                    // classId is stored before the ownership check, so a hidden instance still
                    // records the chosen class and uses it for its later loads.
                    classId = ((Integer) event.getPayload()) + "";
                    if (ownerHash != this.hashCode()) return;
                    showLoading("");
                    pageIndex = 1;
                    loadHomeworks(isPiyue,classId,pageIndex);
                    break;
            // Reloads page 1 with the current class. This case has no break and falls into
            // default, which does nothing.
            case "HOME_WORK_FRESH":
                if (ownerHash != this.hashCode()) return;
                showLoading("");
                pageIndex = 1;
                loadHomeworks(isPiyue,classId,pageIndex);
            default:
                break;
        }
    }

}
