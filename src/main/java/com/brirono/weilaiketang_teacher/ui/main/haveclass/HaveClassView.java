/*
 * Callbacks the presenter uses to show loaded section info or an empty state.
 */
package com.brirono.weilaiketang_teacher.ui.main.haveclass;

import com.brirono.weilaiketang_teacher.base.BaseCallback;
import com.brirono.weilaiketang_teacher.model.HaveClassJieModel;

public interface HaveClassView extends BaseCallback {

    void showNoData();

    void showJieInfo(HaveClassJieModel model);

}
