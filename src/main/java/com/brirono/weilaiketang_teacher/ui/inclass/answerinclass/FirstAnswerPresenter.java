/*
 * Fetches a list of FirstAnswerZuModel for a batch through TeacherApi.fetchFirstAnswerGroups and
 * hands it to a FirstAnswerView. The request runs on the io scheduler and delivers its result on
 * the main thread. It stays bound to the fragment's lifecycle until DESTROY.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.answerinclass;

import com.brirono.weilaiketang_teacher.model.FirstAnswerZuModel;
import com.brirono.weilaiketang_teacher.net.ApiException;
import com.brirono.weilaiketang_teacher.net.ApiObserver;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FirstAnswerPresenter implements AnswerResultView{

    /**
     * This object must be an RxFragment, because submitAnswer casts it to bind the request to its
     * lifecycle.
     */
    private FirstAnswerView view;



    public FirstAnswerPresenter(FirstAnswerView view) {
        this.view = view;
    }

    /**
     * All five arguments are forwarded unchanged to the API call. An API error is only logged, so
     * the view gets no call and keeps its current list.
     */
    public void submitAnswer(String batchId, int selectNum,int isTeam,int classStyle,long teacherId) {
        TeacherApi.fetchFirstAnswerGroups(batchId,selectNum,isTeam,classStyle,teacherId).compose(((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<ArrayList<FirstAnswerZuModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ArrayList<FirstAnswerZuModel> firstAnswerZuModels) {
                view.showZuList(firstAnswerZuModels);
            }

            @Override
            public void onComplete() {

            }

            @Override
            protected void onApiError(ApiException e) {
                Logger.logError(e.getDisplayMessage());
            }
        });
    }

}
