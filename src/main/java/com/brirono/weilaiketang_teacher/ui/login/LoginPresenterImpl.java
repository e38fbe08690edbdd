/*
 * Sends the entered credentials to TeacherApi and, when the request succeeds, stores the returned
 * user, the password and the name in preferences before telling the view. The password and name
 * are saved under the keys SplashActivity reads back for automatic login. Requests are bound to
 * the activity's lifecycle, run on the io scheduler and report back on the main thread.
 */
package com.brirono.weilaiketang_teacher.ui.login;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.brirono.weilaiketang_teacher.model.UserModel;
import com.brirono.weilaiketang_teacher.net.ApiException;
import com.brirono.weilaiketang_teacher.net.ApiObserver;
import com.brirono.weilaiketang_teacher.net.TeacherApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenterImpl implements LoginPresenter {
    private LoginView view;
    private RxAppCompatActivity activity;

    public LoginPresenterImpl(LoginView view, RxAppCompatActivity activity) {
        this.view = view;

        this.activity = activity;
    }

    /**
     * The parameters are final because the anonymous observer reads them after the request
     * completes.
     */
    public void login(final String name, final String password) {
        TeacherApi.fetchUser(name, password)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UserModel>() {
                    @Override
                    public void onNext(UserModel user) {
                        // Storing the user first means the next screen finds it through
                        // UserManager.getUser.
                        UserManager.getInstance().setUser(user);
                        //保存密码
                        UserManager.getInstance().savePreference("KEY_USER_PASSWORD",password);
                        //保存登录名字
                        UserManager.getInstance().storePreference("KEY_USER_NAME",name);
                        view.loginSuccess();
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // Only the display message is passed on; the view decides whether to show
                        // it or fall back to manual login.
                        view.loginError(e.getDisplayMessage());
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
