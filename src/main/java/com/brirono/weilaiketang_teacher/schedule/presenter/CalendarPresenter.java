/*
 * Marker interface for the calendar presenter; it adds nothing to BaseListener.
 */
package com.brirono.weilaiketang_teacher.schedule.presenter;

import com.brirono.weilaiketang_teacher.base.BaseListener;

public interface CalendarPresenter extends BaseListener {
}
