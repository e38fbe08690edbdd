/*
 * Fetches in-class exercise data from TeacherApi and passes each result to an ExerciseView. Each
 * of the three load methods runs its request on the io scheduler and delivers results on the
 * Android main thread. Each one also binds the stream to the view's fragment lifecycle, so
 * delivery stops at DESTROY. The view is cast to RxFragment for that binding, so it must be one.
 * The single view field is the only state the calls share.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.exerciseinclass;

import com.brirono.weilaiketang_teacher.model.ExerciseChoseModel;
import com.brirono.weilaiketang_teacher.model.ExerciseFinishModel;
import com.brirono.weilaiketang_teacher.model.ExerciseStuListModel;
import com.brirono.weilaiketang_teacher.net.ApiException;
import com.brirono.weilaiketang_teacher.net.ApiObserver;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.ToastUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ExercisePresenterImpl implements ExercisePresenter {

    /**
     * Gets every success callback and the onError call. Each load method also casts it to
     * RxFragment, so it must be a fragment of that kind.
     */
    private ExerciseView view;

    public ExercisePresenterImpl(ExerciseView view) {
        this.view = view;
    }

    /**
     * On failure this logs the display message, shows it as a toast, then calls view.onError.
     * onSubscribe ignores the Disposable; the request ends when the view's fragment is destroyed.
     */
    public void loadChoseList(String classId, String classScheduleId, String answerType, String teacherId) {
        // observeOn comes before the observer, so onNext and onApiError run on the main thread,
        // where the view may touch its widgets. The network call itself runs on an io thread.
        TeacherApi.fetchExerciseChose(classId, classScheduleId, answerType, teacherId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiObserver<ExerciseChoseModel>() {
                    @Override
                    public void onNext(ExerciseChoseModel model) {
                        // Passes the model through unchanged; the view decides how to show it.
                        view.onChoseLoaded(model);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.logError(e.getDisplayMessage());
                        ToastUtils.showToast(e.getDisplayMessage());
                        view.onError(e.getDisplayMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Same chain as loadChoseList but without a teacher id. On failure it only logs the message,
     * so there is no toast and no view.onError call, and the view keeps whatever it showed before.
     */
    public void loadFinishedList(String classId, String classScheduleId, String answerType) {
        TeacherApi.fetchExerciseFinished(classId, classScheduleId, answerType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiObserver<ArrayList<ExerciseFinishModel>>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.logError(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(ArrayList<ExerciseFinishModel> list) {
                        view.onFinishListLoaded(list);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
    /**
     * Fetches per-student results for one batch, picked out by batchId on top of the class,
     * schedule, answer type and teacher. As in loadFinishedList, a failure is only logged and
     * never reaches the view.
     */
    public void loadStuList(String classId, String classScheduleId, String answerType, String teacherId, String batchId) {
        TeacherApi.fetchExerciseStudents(classId, classScheduleId, answerType, teacherId, batchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiObserver<ExerciseStuListModel>() {
                    @Override
                    public void onNext(ExerciseStuListModel model) {
                        // Only the success path reaches the view; ExerciseResultFragment redraws
                        // both of its lists from this model.
                        view.onStuListLoaded(model);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.logError(e.getDisplayMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    // No Disposable is kept here, so only the DESTROY binding above can end this
                    // request early.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

}
