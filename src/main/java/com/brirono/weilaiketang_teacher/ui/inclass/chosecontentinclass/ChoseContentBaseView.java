package com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass;

import com.brirono.weilaiketang_teacher.base.BaseListener;

/**
 * Marker interface that adds nothing to BaseListener.
 */
public interface ChoseContentBaseView extends BaseListener {

}
