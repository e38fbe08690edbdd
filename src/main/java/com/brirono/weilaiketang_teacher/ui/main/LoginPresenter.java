/*
 * Runs three server calls for the login screen and reports each result to the LoginView passed to
 * the constructor. Every call goes through TeacherApi, subscribes on the RxJava io scheduler and
 * observes on the Android main thread, so the observer callbacks and the view methods they call
 * run on the main thread. A failed token request is only logged; the other two requests show the
 * error message as a toast.
 */
package com.brirono.weilaiketang_teacher.ui.main;

import com.brirono.weilaiketang_teacher.util.AppInfoUtils;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.brirono.weilaiketang_teacher.util.ToastUtils;
import com.brirono.weilaiketang_teacher.model.TokenModel;
import com.brirono.weilaiketang_teacher.model.VersionModel;
import com.brirono.weilaiketang_teacher.net.ApiException;
import com.brirono.weilaiketang_teacher.net.ApiObserver;
import com.brirono.weilaiketang_teacher.net.TeacherApi;

import io.reactivex.disposables.Disposable;

public class LoginPresenter  implements PresenterContract{
    private LoginView view;

    public LoginPresenter(LoginView view) {
        this.view=view;
    }


    /**
     * Fetches a token for userId and passes the whole TokenModel to view.getRongImTokenSucc. A
     * failure is only logged, so the view gets no callback in that case.
     */
    public void requestRongImToken(String userId) {
        TeacherApi.fetchToken(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<TokenModel>() {
                    @Override
                    public void onNext(TokenModel tokenData) {
                        Logger.logError("rong  token  " + tokenData.token);
                        view.getRongImTokenSucc(tokenData);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.logError("rong token  " + e.getMessage());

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
     * Checks userId and signature with the server. The returned string goes to
     * view.ErCodeLoginSucc; on failure, the message of the ApiException passed to onApiError is
     * shown as a toast instead.
     */
    public void loginByQrCode(String userId, String signature) {
        TeacherApi.validateLogin(userId,signature)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(String message) {
                        view.ErCodeLoginSucc(message);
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
     * Asks the view to offer an update only when the server's version code is larger than the
     * installed one. isAlertNew decides whether an up-to-date result is announced with a toast or
     * stays silent.
     */
    public void checkVersion(boolean isAlertNew) {
        TeacherApi.fetchVersion()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<VersionModel>() {
                    @Override
                    public void onNext(VersionModel data) {
                        if (data == null) {
                            return;
                        }
                        String url = data.getDIR();
                        // Stays 0 when VERSION_CODE is null or not a number, because parseInt
                        // throws and the catch swallows it. A 0 is never larger than an installed
                        // code of 0 or more, so such a response counts as up to date. For example,
                        // a server value of "12" against an installed 11 reaches showVersionInfo,
                        // while "abc" falls to 0.
                        int code = 0;
                        try {
                            code = Integer.parseInt(data.getVERSION_CODE());
                            Logger.logError("versioncode  server:" + code + "  appcode:" + AppInfoUtils.getVersionCode());
                        } catch (Exception e) {

                        }
                        if (code <= AppInfoUtils.getVersionCode()) {
                            if(isAlertNew) {
                                ToastUtils.showToast("当前已是最新版本");
                            }
                        } else {
                            // Only a FORCED value of exactly 1 makes the update mandatory; any
                            // other value passes force as false.
                            view.showVersionInfo(data.getDRSC(), url, data.getFORCED() == 1);

                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        ToastUtils.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

    }


}
