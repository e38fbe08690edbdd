/*
 * A presenter contract that declares no methods beyond those inherited from BaseListener.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.homeinclass;

import com.brirono.weilaiketang_teacher.base.BaseListener;

public interface HomeInclassPresenterContract extends BaseListener {
}
