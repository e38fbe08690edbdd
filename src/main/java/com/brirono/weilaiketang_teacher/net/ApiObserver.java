/*
 * Base RxJava observer that wraps every error in an ApiException and passes it to onApiError.
 * Subclasses supply the other Observer callbacks.
 */
package com.brirono.weilaiketang_teacher.net;

import io.reactivex.Observer;

public abstract class ApiObserver<T> implements Observer<T> {
    @Override
    public void onError(Throwable throwable) {
        ApiException apiException = new ApiException(throwable);
        // A message-less error leaves displayMessage null, so getMessage falls back to the cause's
        // toString, e.g. "java.lang.Throwable".
        apiException.setDisplayMessage(throwable.getMessage());
        onApiError(apiException);
    }

    /**
     * 在这里需要处理,网络请求错误的 处理
     * @param apiException
     */
    protected abstract void onApiError(ApiException apiException);
}
