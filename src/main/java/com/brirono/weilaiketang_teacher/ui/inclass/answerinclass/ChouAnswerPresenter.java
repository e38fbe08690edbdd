/*
 * Fetches a count for a class and class record through TeacherApi.fetchSignNum and shows it in a
 * ChouCountView. The request runs on the io scheduler and its result arrives on the main thread.
 * The subscription is bound to the fragment's lifecycle until DESTROY, so a late reply after that
 * point does not reach the view.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import com.brirono.weilaiketang_teacher.net.ApiException;
import com.brirono.weilaiketang_teacher.net.ApiObserver;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.brirono.weilaiketang_teacher.util.ToastUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChouAnswerPresenter implements ChouAnswerView {

    /**
     * This object also serves as the RxFragment whose lifecycle bounds the request, so it must be
     * an RxFragment.
     */
    private ChouCountView view;

    public ChouAnswerPresenter(ChouCountView view) {
        this.view = view;
    }

    public void submitChouAnswer(int classStyle, String classId, String classRecordId) {

        // The cast below throws ClassCastException if the view is not an RxFragment. An API error
        // only shows a toast with the exception's display message, and showCount is not called.
        TeacherApi.fetchSignNum(classStyle, classId, classRecordId)
                .compose(((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer count) {
                        view.showCount(count);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.showToast(e.getDisplayMessage());
                    }
                });
    }

}
