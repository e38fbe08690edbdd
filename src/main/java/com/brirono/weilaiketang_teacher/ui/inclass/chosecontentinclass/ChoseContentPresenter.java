package com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass;

import com.brirono.weilaiketang_teacher.model.ChoseContentItemModel;
import com.brirono.weilaiketang_teacher.model.ChoseContentModel;
import com.brirono.weilaiketang_teacher.model.GradleListModel;
import com.brirono.weilaiketang_teacher.net.ApiException;
import com.brirono.weilaiketang_teacher.net.ApiObserver;
import com.brirono.weilaiketang_teacher.net.TeacherApi;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

/**
 * Presenter for choosing in-class content. Each method makes one TeacherApi request and passes
 * only a successful result to its own ...Succ callback on the view. API errors, subscription and
 * completion never reach the view.
 */
public class ChoseContentPresenter implements ChoseContentBaseView {
    private ChoseContentView view;

    /**
     * The view is kept for the presenter's whole lifetime, and every result callback calls it
     * directly.
     */
    public ChoseContentPresenter(ChoseContentView view) {
        this.view = view;
    }


    @Override
    public void getKnowledgeList(int gradeId, int subjectId) {
        TeacherApi.fetchChoseContent(gradeId, subjectId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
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
                        view.getKnowledgeListSucc(choseContentModel);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The grades offered depend on the subject plus the chosen content id and type.
     */
    @Override
    public void getKnowledgeGrade(int subjectId, int contentId, int contentType) {
        TeacherApi.fetchGradeList(subjectId, contentId, contentType).subscribeOn(io.reactivex.schedulers.Schedulers.io())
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
                        view.getKnowledgeGradeSucc(gradleListModels);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * This narrows getKnowledgeList by content id and type. Its result goes to
     * getKnowledgeListByGradeSucc, so the view can tell the two lists apart.
     */
    @Override
    public void getKnowledgeListByGrade(int gradeId, int subjectId, int contentId, int contentType) {
        TeacherApi.fetchChoseContentDetail(gradeId, subjectId, contentId, contentType).subscribeOn(io.reactivex.schedulers.Schedulers.io())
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

    /**
     * The pid is sent on unchanged. The reply is a flat list of items, not a ChoseContentModel.
     */
    @Override
    public void getKnowledgeListByPid(String pid) {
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
