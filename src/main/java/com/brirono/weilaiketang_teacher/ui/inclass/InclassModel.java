/*
 * Marker type for the in-class model, adding nothing to BaseListener.
 */
package com.brirono.weilaiketang_teacher.ui.inclass;

import com.brirono.weilaiketang_teacher.base.BaseListener;

public interface InclassModel extends BaseListener {
}
