/*
 * Runs the homework network calls through TeacherApi and hands the results to a HomeWorkView. Each
 * call subscribes on the io scheduler and observes on the main thread, so view callbacks run on
 * the UI thread. API errors arrive through ApiObserver.onApiError and are routed to the view. The
 * list and delete calls also bind to the fragment lifecycle, so their streams end when it reaches
 * DESTROY.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import com.brirono.weilaiketang_teacher.model.HomeWorkDetailsModel;
import com.brirono.weilaiketang_teacher.model.HomeWorkModel;
import com.brirono.weilaiketang_teacher.net.ApiException;
import com.brirono.weilaiketang_teacher.net.ApiObserver;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class HomeWorkPresenterImpl implements HomeWorkPresenter {

    /**
     * One view receives every callback. The list and delete calls cast it to HomeWorkFragment, so
     * those two work only with a HomeWorkFragment.
     */
    private HomeWorkView view;

    public HomeWorkPresenterImpl(HomeWorkView view) {
        this.view = view;
    }

    /**
     * The fragment passes ifCorrection as 1 or null and title as an empty string. Errors
     * reach the view as getHomeworkListFail.
     */
    public void loadHomeworkList(String userId, String classId, String title, int pageIndex, Integer ifCorrection) {
        // compose ties the stream to the fragment's DESTROY event before the schedulers are set.
        // subscribeOn moves the request off the main thread, and observeOn brings results back for
        // the view.
        TeacherApi.fetchHomeWorkList(userId, classId, title, pageIndex, ifCorrection)
                .compose(((HomeWorkFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ArrayList<HomeWorkModel>>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.logError(e.getDisplayMessage());
                        view.getHomeworkListFail(e.getDisplayMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<HomeWorkModel> data) {
                        // Each emitted page goes straight to the view, and an empty list still
                        // counts as success.
                        view.getHomeworkListSuccess(data);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Success is reported through getCorrectionHmeworkSuccess. Errors are logged and reported as
     * getCorrectionHmeworkSuccess(null), which only dismisses the view's loading view.
     */
    public void getCorrectionDetail(int homeworkId, String receiveId, String homeworkSendId, String receiveType) {
        // There is no lifecycle compose on this call; the subscription runs until the request
        // finishes or fails.
        TeacherApi.fetchHomeWorkDetails(homeworkId, receiveId, homeworkSendId, receiveType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<HomeWorkDetailsModel>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.logError(e.getDisplayMessage());
                        view.getCorrectionHmeworkSuccess(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HomeWorkDetailsModel data) {
                        view.getCorrectionHmeworkSuccess(data);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the id through TeacherApi.deleteHomework. The server's message string goes to
     * delHomeworkSuccess or delHomeworkFail.
     */
    public void deleteHomework(String id){
        // The id is whatever string the caller passes; HomeWorkFragment builds it from the
        // homework's getId.
        TeacherApi.deleteHomework(id)
                .compose(((HomeWorkFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.logError(e.getDisplayMessage());
                        view.delHomeworkFail(e.getDisplayMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        // Success and failure both deliver a string for display. The fragment
                        // shows it as a toast and reloads page 1 either way.
                        view.delHomeworkSuccess(data);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
