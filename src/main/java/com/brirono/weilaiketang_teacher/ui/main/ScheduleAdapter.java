/*
 * Shows Schedule rows in a RecyclerView and lets the action label on each row advance the
 * schedule's state. setSchedules replaces the backing list, and each holder stores its position in
 * the action view's tag during bind so the click handler can find its Schedule again. A click
 * moves state 0 to 1, or 1 to 2, and saves the change through UpdateScheduleTask on the AsyncTask
 * thread pool. When the task reports back, the adapter either refreshes that one row or removes
 * the finished schedule. Rows with an empty title are blank fillers and ignore clicks.
 */
package com.brirono.weilaiketang_teacher.ui.main;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jimmy.common.bean.Schedule;
import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.schedule.task.schedule.UpdateScheduleTask;
import com.brirono.weilaiketang_teacher.calendar.utils.DateUtils;
import com.brirono.weilaiketang_teacher.util.AppContext;

import calendar.common.data.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    /**
     * The adapter's own list of rows: setSchedules copies into it, and toggleState removes from it
     * and appends to it, so the list passed to setSchedules is not modified.
     */
    private ArrayList<Schedule> schedules = new ArrayList<Schedule>();



    public class ScheduleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView titleView;
        private TextView indexView;
        private TextView timeView;
        private TextView actionView;
        private LinearLayout itemLayout;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.tv_index);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(2131296724);
            actionView = itemView.findViewById(2131296731);
            itemLayout = itemView.findViewById(R.id.ll_item);

            actionView.setOnClickListener(this);
        }

        /**
         * Numbers rows from 1, alternates the background by even or odd position, and stores the
         * position as a tag that onClick reads back as an Integer. A Schedule with a null or empty
         * title is drawn as a blank filler; otherwise state 0 shows 开始 (start) and any other state
         * shows 完成 (done).
         */
        void bind(Object item, int position) {
            indexView.setText(position + 1 + "");
            actionView.setTag(position);
            if (position % 2 == 0) {
                itemLayout.setBackgroundColor(AppContext.getContext().getResources().getColor(2131099922));
            } else {
                itemLayout.setBackgroundColor(AppContext.getContext().getResources().getColor(2131099921));
            }
            if (item instanceof Schedule) {
                Schedule schedule = (Schedule) item;

                if (schedule.getTitle() == null || schedule.getTitle().equals("")) {
                    timeView.setText("");
                    actionView.setText("");
                } else {
                    timeView.setText(DateUtils.ms2Date(schedule.getTime()));
                    if(schedule.getState() == 0) {
                        actionView.setText("开始");
                        actionView.setTextColor(AppContext.getContext().getResources().getColor(2131099798));
                    } else {
                        actionView.setText("完成");
                        actionView.setTextColor(AppContext.getContext().getResources().getColor(2131099878));
                    }
                }
                titleView.setText(schedule.getTitle());
            }
        }

        @Override
        public void onClick(View v) {
            // The tag holds the position from the most recent bind, which indexes schedules
            // directly.
            int targetIndex = (Integer) (v.getTag());
            final Schedule schedule = schedules.get(targetIndex);
            // Filler rows added by the padding in toggleState have no title, so clicks on them are
            // skipped here.
            if (schedule.getTitle() != null && !schedule.getTitle().equals("")) {
                toggleState(schedule);
            }
        }
    }

    /**
     * The state is changed in memory before UpdateScheduleTask runs, so the task receives the
     * Schedule already carrying its new value. Any state other than 0 or 1 matches no case and
     * nothing happens.
     */
    private void toggleState(final Schedule schedule) {
        switch (schedule.getState()) {
            case 0:
                schedule.setState(1);
                new UpdateScheduleTask(AppContext.getContext(), new DataCallback<Boolean>() {
                    @Override
                    public void onTaskFinished(Boolean data) {
                        notifyScheduleChanged(schedule);
                    }

                }, schedule).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 1:
                schedule.setState(2);
                new UpdateScheduleTask(AppContext.getContext(), new DataCallback<Boolean>() {
                    @Override
                    public void onTaskFinished(Boolean data) {
                        // A finished schedule leaves the list. With 8 rows, 7 remain and the loop
                        // below adds 1 blank Schedule; a 10-row list just drops to 9 with no
                        // padding.
                        schedules.remove(schedule);
                        if (schedules.size() < 8) {
                            // pad the list back up to 8 rows
                            for (int j = 0, missing = 8 - schedules.size(); j < missing; j++) {
                                schedules.add(new Schedule());
                            }
                        }
                        notifyDataSetChanged();
                    }

                }, schedule).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
    }

    /**
     * indexOf returns -1 when the Schedule is no longer in the list, for example after
     * setSchedules replaced the contents, and the refresh is then skipped.
     */
    private void notifyScheduleChanged(Schedule schedule) {
        int position = schedules.indexOf(schedule);
        if(position != -1)
            notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
        holder.bind(schedules.get(position), position);
    }

    /**
     * A null or empty list leaves the adapter empty; unlike toggleState, this method adds no
     * filler rows.
     */
    public void setSchedules(List<Schedule> list) {
        schedules.clear();
        if (list != null && list.size() > 0)
            schedules.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScheduleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(2131492918, parent, false));
    }


}
