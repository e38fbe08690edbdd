/*
 * Callbacks LoginPresenter uses to hand login, token and version-check results back to the screen.
 */
package com.brirono.weilaiketang_teacher.ui.main;

import com.brirono.weilaiketang_teacher.base.BaseCallback;
import com.brirono.weilaiketang_teacher.model.TokenModel;

public interface LoginView extends BaseCallback {


    void ErCodeLoginSucc(String data);
    void getRongImTokenSucc(TokenModel token);

    void showVersionInfo(String desc, String url, boolean force);

}
