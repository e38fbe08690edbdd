/*
 * Sends lock and unlock screen commands for a class to the server and reports the outcome as a
 * toast. Each method takes the TeacherApi request and binds it to the activity's lifecycle, so it
 * ends with the activity. It subscribes on the IO scheduler and delivers on the Android main
 * thread, where either the reply or the API error's display message is toasted. The two methods
 * differ only in the TeacherApi call, and neither gives its caller a result.
 */
package com.brirono.weilaiketang_teacher.ui.inclass;

import com.brirono.weilaiketang_teacher.net.ApiException;
import com.brirono.weilaiketang_teacher.net.ApiObserver;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.brirono.weilaiketang_teacher.util.ToastUtils;

public class InclassModelImpl implements InclassModel {
    private InclassActivity activity;

    /**
     * Only the activity is kept; it supplies the lifecycle binding that both requests use.
     */
    public InclassModelImpl(InclassPresenter presenter, InclassActivity activity) {
        this.activity = activity;
    }

    /**
     * 发送课堂命令
     *
     * @param classStyle
     */
    public void lockScreen(int classStyle, String classId, int teacherId) {
        // compose must wrap the request before subscribe, so the lifecycle binding covers the
        // whole subscription.
        TeacherApi.lockScreen(classStyle, classId, teacherId).compose(activity.bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    // The disposable is not kept; ending the request is left to the lifecycle
                    // binding.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        // The reply string is shown as it arrives, on the main thread thanks to
                        // observeOn.
                        ToastUtils.showToast(response);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // getDisplayMessage supplies the text; failures other than ApiException
                        // are handled inside ApiObserver.
                        ToastUtils.showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 发送课堂动作
     * @param classStyle
     * @param classId
     * @param teacherId
     */
    public void unlockScreen(int classStyle, String classId, int teacherId){
        // Same flow as lockScreen, but through TeacherApi.unlockScreen.
        TeacherApi.unlockScreen(classStyle, classId, teacherId).compose(activity.bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        ToastUtils.showToast(response);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
