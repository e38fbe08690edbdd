/*
 * Fetches section info for a user and hands the result to a HaveClassView. The request runs on the
 * IO scheduler and the callbacks run on the Android main thread, so the view may touch widgets
 * directly. An API error reported through onApiError becomes showNoData, and each emitted model
 * becomes showJieInfo.
 */
package com.brirono.weilaiketang_teacher.ui.main.haveclass;

import com.brirono.weilaiketang_teacher.model.HaveClassJieModel;
import com.brirono.weilaiketang_teacher.net.ApiException;
import com.brirono.weilaiketang_teacher.net.ApiObserver;
import com.brirono.weilaiketang_teacher.net.TeacherApi;

import io.reactivex.disposables.Disposable;

public class HaveClassPresenterImpl implements HaveClassPresenter {
    private HaveClassView view;
    public HaveClassPresenterImpl(HaveClassView view) {
        this.view = view;
    }


    public void loadJieByClass(int userId) {
        TeacherApi.fetchHaveClassJie(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<HaveClassJieModel>() {

                    @Override
                    protected void onApiError(ApiException e) {
                        view.showNoData();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HaveClassJieModel jieModel) {
                        // Runs once per emitted model, and each call replaces the section info the
                        // view stores.
                        view.showJieInfo(jieModel);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
