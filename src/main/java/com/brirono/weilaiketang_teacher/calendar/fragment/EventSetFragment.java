/*
 * Shows a plain text list with one line per schedule for the event set passed in its arguments.
 * The schedules load on the thread pool and fill the list when LoadScheduleListTask calls back.
 */
package com.brirono.weilaiketang_teacher.calendar.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.calendar.utils.DateUtils;
import com.brirono.weilaiketang_teacher.schedule.task.eventset.LoadScheduleListTask;
import com.jimmy.common.bean.EventSet;
import com.jimmy.common.bean.Schedule;

import java.util.List;

import calendar.common.data.callback.DataCallback;

/** Lists the schedules of one event set (id 0: of all sets). */
public class EventSetFragment extends BaseLazyFragment implements DataCallback<List<Schedule>> {

    private static final String EVENT_SET_OBJ = "event.set.obj";

    private ArrayAdapter<String> adapter;

    public static EventSetFragment newInstance(EventSet eventSet) {
        EventSetFragment fragment = new EventSetFragment();
        Bundle args = new Bundle();
        args.putSerializable(EVENT_SET_OBJ, eventSet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_set;
    }

    @Override
    protected void initView(View view) {
        ListView listView = view.findViewById(R.id.lv_event_set_schedules);
        // The empty view shows until rows arrive, and stays if the set has no schedules.
        listView.setEmptyView(view.findViewById(R.id.tv_event_set_empty));
        // An ArrayAdapter given only a layout needs that layout's root to be a TextView.
        adapter = new ArrayAdapter<>(context, R.layout.item_event_set_schedule);
        listView.setAdapter(adapter);
        // The fragment must be made with newInstance, because the arguments must hold a non-null
        // EventSet.
        EventSet eventSet = (EventSet) getArguments().getSerializable(EVENT_SET_OBJ);
        new LoadScheduleListTask(context, this, eventSet.getId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onTaskFinished(List<Schedule> schedules) {
        // Cleared first so that a repeated load does not append to the old rows; each line is the
        // time, two spaces, then the title.
        adapter.clear();
        for (Schedule schedule : schedules) {
            adapter.add(DateUtils.ms2Date(schedule.getTime()) + "  " + schedule.getTitle());
        }
    }
}
