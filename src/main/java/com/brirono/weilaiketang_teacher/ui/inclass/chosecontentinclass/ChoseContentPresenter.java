/*
 * Loads the content to choose from in four ways: the teacher's knowledge list, the grades on
 * offer, that list narrowed by grade and term, and the child items under one parent id. Each
 * method starts a TeacherApi request on the io scheduler and receives the answer on the Android
 * main thread. It then hands the answer to one matching callback on the view given at
 * construction, so the view can update its widgets directly. Errors and completion are ignored, so
 * a failed request leaves the view with no callback at all.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass;

import com.brirono.weilaiketang_teacher.model.ChoseContentItemModel;
import com.brirono.weilaiketang_teacher.model.ChoseContentModel;
import com.brirono.weilaiketang_teacher.model.GradleListModel;
import com.brirono.weilaiketang_teacher.net.ApiException;
import com.brirono.weilaiketang_teacher.net.ApiObserver;
import com.brirono.weilaiketang_teacher.net.TeacherApi;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

public class ChoseContentPresenter implements ChoseContentBaseView {
    /**
     * Held for the presenter's whole life, and every success callback below is made on it.
     */
    private ChoseContentView view;

    public ChoseContentPresenter(ChoseContentView view) {
        this.view = view;
    }


    @Override
    public void getKnowledgeList(int teacherId, int subjectId) {
        // subscribeOn moves the network call off the main thread, and observeOn brings onNext back
        // to it. Without observeOn the view would be called from a background thread.
        TeacherApi.fetchChoseContent(teacherId, subjectId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ChoseContentModel>() {
                    // An ApiException is swallowed here, so the view gets neither a call nor an
                    // error message.
                    @Override
                    protected void onApiError(ApiException e) {
                    }

                    // The Disposable is not stored, so nothing in this presenter can cancel the
                    // request once it has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChoseContentModel choseContentModel) {
                        view.getKnowledgeListSucc(choseContentModel);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The grades offered depend on the school, the subject and the grade.
     */
    @Override
    public void getKnowledgeGrade(int schoolId, int subjectId, int gradeId) {
        TeacherApi.fetchGradeList(schoolId, subjectId, gradeId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ArrayList<GradleListModel>>() {
                    @Override
                    protected void onApiError(ApiException e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<GradleListModel> gradleListModels) {
                        // Forwards the list exactly as it was received, including an empty one.
                        view.getKnowledgeGradeSucc(gradleListModels);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This narrows getKnowledgeList by grade and term. Its result goes to
     * getKnowledgeListByGradeSucc, so the view can tell the two lists apart.
     */
    @Override
    public void getKnowledgeListByGrade(int teacherId, int subjectId, int gradeId, int termFlag) {
        // gradeId and termFlag are sent as given; nothing here checks their range.
        TeacherApi.fetchChoseContentDetail(teacherId, subjectId, gradeId, termFlag).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ChoseContentModel>() {
                    @Override
                    protected void onApiError(ApiException e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChoseContentModel choseContentModel) {
                        view.getKnowledgeListByGradeSucc(choseContentModel);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getKnowledgeListByPid(String pid) {
        // pid is passed to the API as a String. The ChoseContentItemModel entries that come back
        // carry the level that ChoseContentAdapter uses to pick their icon and colours.
        TeacherApi.fetchChoseContentItems(pid).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ArrayList<ChoseContentItemModel>>() {
                    @Override
                    protected void onApiError(ApiException e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<ChoseContentItemModel> choseContentItemModels) {
                        view.getKnowledgeListByPidSucc(choseContentItemModels);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
