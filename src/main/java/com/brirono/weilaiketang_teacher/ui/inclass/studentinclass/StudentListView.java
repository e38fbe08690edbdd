/*
 * Marker interface that extends BaseListener and declares no methods of its own.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.studentinclass;

import com.brirono.weilaiketang_teacher.base.BaseListener;

public interface StudentListView extends BaseListener {
}
