/*
 * Sends calendar requests through TeacherApi and hands the results to a CalendarView. Each call
 * runs the request on the io scheduler, delivers on the main thread, and is bound to the view's
 * DESTROY event, so responses after the fragment is destroyed are dropped. The view must be a
 * CalendarFragment, because each call casts it for that lifecycle binding. Errors are only logged,
 * except in submitCalendarEvent, which passes both the server result and a failure text to
 * showError.
 */
package com.brirono.weilaiketang_teacher.schedule.presenter;

import com.brirono.weilaiketang_teacher.calendar.utils.CalendarModel;
import com.brirono.weilaiketang_teacher.net.ApiException;
import com.brirono.weilaiketang_teacher.net.ApiObserver;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.brirono.weilaiketang_teacher.calendar.fragment.CalendarFragment;
import com.brirono.weilaiketang_teacher.util.Logger;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CalendarPresenterImpl implements CalendarPresenter {
    /**
     * Set once in the constructor; every callback uses it on the main thread.
     */
    private CalendarView view;

    public CalendarPresenterImpl(CalendarView view) {
        this.view = view;
    }

    /**
     * 提交日历事件，成功或失败的结果都交给 showError
     */
    public void submitCalendarEvent(int id,
                                String title,
                                String content,
                                String date,
                                String teacherId,
                                int type,
                                int phoneId) {
        // Sends the given fields for the existing event identified by id.
        TeacherApi.updateCalendar(
                id,
                title,
                content,
                date,
                teacherId,
                type,
                phoneId
        )
                .compose(((CalendarFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    // On failure the message is logged and the view receives the fixed text 失败
                    // through showError.
                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.logError(e.getDisplayMessage());
                        view.showError("失败");
                    }

                    // Nothing is stored here; the DESTROY binding ends the stream.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The server's string result also goes to showError, so the view reports
                    // success and failure through the same method.
                    @Override
                    public void onNext(String result) {
                        view.showError(result);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the events of teacherId for date and passes the whole list to showCalendarList; on
     * error the view receives no callback.
     */
    public void loadCalendarList(String teacherId, String date) {
        TeacherApi.fetchCalendar(
                teacherId,
                date
        )
                .compose(((CalendarFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ArrayList<CalendarModel>>() {
                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.logError(e.getDisplayMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<CalendarModel> calendarModels) {
                        view.showCalendarList(calendarModels);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Creates a new event; the model in the response goes to showCalendar.
     */
    public void addCalendarEvent(String title,
                                  String content,
                                  String date,
                                  String teacherId,
                                  int type,
                                  int phoneId) {
        TeacherApi.addCalendar(
                title,
                content,
                date,
                teacherId,
                type,
                phoneId
        )
                .compose(((CalendarFragment) view).bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<CalendarModel>() {
                    // A failure is only logged, so the view receives no callback.
                    @Override
                    protected void onApiError(ApiException e) {
                        Logger.logError(e.getDisplayMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CalendarModel calendarModel) {
                        view.showCalendar(calendarModel);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
