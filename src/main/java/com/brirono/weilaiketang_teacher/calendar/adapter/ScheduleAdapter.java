/*
 * Backs the calendar's day list with three view types chosen by position: the header at 0, the
 * footer at the last index and the schedules in between. A schedule row opens
 * ScheduleDetailActivity through the fragment, so the result comes back to the fragment. Delete
 * runs DeleteScheduleTask on the thread pool and removes the row on success.
 */
package com.brirono.weilaiketang_teacher.calendar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.calendar.activity.ScheduleDetailActivity;
import com.brirono.weilaiketang_teacher.calendar.fragment.CalendarFragment;
import com.brirono.weilaiketang_teacher.calendar.utils.DateUtils;
import com.brirono.weilaiketang_teacher.calendar.utils.JeekUtils;
import com.brirono.weilaiketang_teacher.schedule.task.schedule.DeleteScheduleTask;
import com.jimmy.common.bean.Schedule;

import java.util.ArrayList;
import java.util.List;

import calendar.common.data.callback.DataCallback;

/**
 * The selected day's schedules, between a header row (the count) and a footer row (room above the
 * add button): getItemCount() is the number of schedules plus 2. A row opens ScheduleDetailActivity;
 * its delete text removes the schedule.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types; the position, not the data, decides which one a row gets.
     */
    private static final int TYPE_HEADER = 0, TYPE_SCHEDULE = 1, TYPE_FOOTER = 2;

    private final Context context;
    private final CalendarFragment fragment;
    private final List<Schedule> schedules = new ArrayList<>();

    public ScheduleAdapter(Context context, CalendarFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void setSchedules(List<Schedule> list) {
        schedules.clear();
        // The list must not be null; its items are copied in, and the list itself is not kept.
        schedules.addAll(list);
        notifyDataSetChanged();
    }

    public void addSchedule(Schedule schedule) {
        schedules.add(schedule);
        // Notifies every row rather than a single insert, which also refreshes the header count.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return schedules.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 schedules give 5 items, where 0 is the header, 4 the footer and 1 to 3 the
        // schedules. With no schedules, positions 0 and 1 are the header and footer only.
        return position == 0 ? TYPE_HEADER : position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_SCHEDULE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_calendar_schedule_header
                : viewType == TYPE_FOOTER ? R.layout.item_calendar_schedule_footer : R.layout.item_calendar_schedule;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        int type = getItemViewType(position);
        // The header layout's root must be a TextView, since the view itself is cast.
        if (type == TYPE_HEADER) {
            ((TextView) view).setText(context.getString(R.string.calendar_schedule_count, schedules.size()));
        } else if (type == TYPE_SCHEDULE) {
            // Shifts by one past the header: position 1 maps to schedules.get(0).
            final Schedule schedule = schedules.get(position - 1);
            view.findViewById(R.id.v_schedule_row_color).setBackgroundResource(JeekUtils.getEventSetColor(schedule.getColor()));
            ((TextView) view.findViewById(R.id.tv_schedule_row_time)).setText(DateUtils.ms2Date(schedule.getTime()));
            ((TextView) view.findViewById(R.id.tv_schedule_row_title)).setText(schedule.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the fragment so that its onActivityResult gets the edited
                    // schedule. Uses request code 10000 and passes the month pager's current item.
                    fragment.startActivityForResult(new Intent(context, ScheduleDetailActivity.class)
                            .putExtra(ScheduleDetailActivity.SCHEDULE_OBJ, schedule)
                            .putExtra(ScheduleDetailActivity.CALENDAR_POSITION, fragment.getMonthCurrentItem()), 10000);
                }
            });
            view.findViewById(R.id.tv_schedule_row_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DeleteScheduleTask(context, new DataCallback<Boolean>() {
                        @Override
                        public void onTaskFinished(Boolean deleted) {
                            if (deleted) {
                                // Removes by object, since the row's position may have moved, and
                                // notifies every row so the header count updates.
                                schedules.remove(schedule);
                                notifyDataSetChanged();
                            }
                        }
                    }, schedule.getId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
        }
    }
}
