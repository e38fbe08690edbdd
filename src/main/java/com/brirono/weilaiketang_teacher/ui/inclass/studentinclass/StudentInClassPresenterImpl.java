/*
 * Runs the teacher's in-class student actions against TeacherApi: praising a student, loading push
 * messages, fetching sign-in data and resetting a student password. Every method builds the same
 * Rx chain: the request runs on the io scheduler, results arrive on the Android main thread, and
 * the stream ends when the hosting fragment is destroyed. Results are handed back through the
 * shared StudentCallback, and failures are logged. Only the push-message failure is also broadcast
 * on the event bus, and only the password-reset failure is also toasted.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.studentinclass;

import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.ToastUtils;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.model.StudentSignModel;
import com.brirono.weilaiketang_teacher.net.ApiException;
import com.brirono.weilaiketang_teacher.net.ApiObserver;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StudentInClassPresenterImpl implements StudentListView {

    /**
     * Used both as the callback for results and, through a cast, as the RxFragment that owns each
     * request's lifecycle.
     */
    private StudentCallback view;

    /**
     * The callback passed in must also be an RxFragment, or every request method fails with a
     * ClassCastException at the cast.
     */
    public StudentInClassPresenterImpl(StudentCallback view) {
        this.view = view;
    }

    /**
     * Only a toast reports success; the view is not notified of either outcome.
     */
    public void praise(String studentId){
        // bindUntilEvent(DESTROY) stops delivery once the fragment is destroyed, so no callback
        // touches a dead view.
        TeacherApi.praiseStudent(studentId)
                .compose(((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.logError(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext( String response) {
                        ToastUtils.showToast("点赞成功");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe( Disposable d) {

                    }
                });
    }


    /**
     * Delivers the loaded messages through onStudentsLoaded; on failure the view receives nothing
     * directly.
     */
    public void loadPushMessages(String classId,String teacherId){
        TeacherApi.fetchPushMessages(classId,teacherId)
                .compose(((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ArrayList<PushMessageModel>>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.logError(e.getDisplayMessage());
                        // Posts a "DISSMISS_LOAD" event carrying the error text, so whoever
                        // listens on the bus can close its loading indicator even though no view
                        // callback fires.
                        EventBusUtils.post(new BusEvent("DISSMISS_LOAD",e.getDisplayMessage()));
                    }

                    @Override
                    public void onNext( ArrayList<PushMessageModel> messageModelArrayList) {
                        // Runs on the main thread because of observeOn, so the view may update
                        // widgets directly.
                        view.onStudentsLoaded(messageModelArrayList);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe( Disposable d) {

                    }
                });
    }

    /**
     * classStyle is forwarded unchanged with classId to the sign request; on failure the error is
     * only logged.
     */
    public void sign(String classId,String classStyle){
        TeacherApi.fetchStudentSign(classId,classStyle)
                .compose(((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<StudentSignModel>() {
                    @Override
                    public void onNext( StudentSignModel studentSignModel) {
                        view.onStudentSign(studentSignModel);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.logError(e.getDisplayMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe( Disposable d) {

                    }
                });
    }

    /**
     * The server's reply string is used twice: shown as a toast and passed to onPasswordReset.
     */
    public void resetPassword(String teacherId,String studentId){
        TeacherApi.updateStudentPassword(teacherId, studentId)
                .compose(((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        // Unlike the other handlers here, the error is also shown to the user.
                        ToastUtils.showToast(e.getDisplayMessage());
                        Logger.logError(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext( String response) {
                        ToastUtils.showToast(response);
                        view.onPasswordReset(response);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe( Disposable d) {

                    }
                });
    }
}
