/*
 * Feeds a RecyclerView with event set rows, each showing the set's colour and name. Row taps call
 * back into the hosting CalendarActivity. Delete runs DeleteEventTask on the thread pool. On
 * success it drops the row and asks every attached CalendarFragment to reload its schedules.
 */
package com.brirono.weilaiketang_teacher.calendar.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.calendar.activity.CalendarActivity;
import com.brirono.weilaiketang_teacher.calendar.fragment.CalendarFragment;
import com.brirono.weilaiketang_teacher.calendar.utils.JeekUtils;
import com.brirono.weilaiketang_teacher.schedule.task.eventset.DeleteEventTask;
import com.jimmy.common.bean.EventSet;

import java.util.ArrayList;
import java.util.List;

import calendar.common.data.callback.DataCallback;

/** The drawer menu's event sets: a row opens the set, its delete text removes the set and its schedules
 * and reloads the calendar's list. */
public class EventSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<EventSet> eventSets;

    public EventSetAdapter(Context context, List<EventSet> eventSets) {
        this.context = context;
        // Keeps its own copy, so later changes here do not touch the caller's list, and the
        // reverse.
        this.eventSets = new ArrayList<>(eventSets);
    }

    public void setEventSets(List<EventSet> list) {
        eventSets.clear();
        // A null list clears the rows.
        if (list != null) {
            eventSets.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addEventSet(EventSet eventSet) {
        eventSets.add(eventSet);
        // The new row takes the last index; for example, size 4 after adding means position 3.
        notifyItemInserted(eventSets.size() - 1);
    }

    @Override
    public int getItemCount() {
        return eventSets.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_event_set, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listeners below capture this set rather than the position, which can
        // go stale after inserts or deletes.
        final EventSet eventSet = eventSets.get(position);
        View view = holder.itemView;
        view.findViewById(R.id.v_event_set_row_color).setBackgroundResource(JeekUtils.getEventSetColor(eventSet.getColor()));
        ((TextView) view.findViewById(R.id.tv_event_set_row_name)).setText(eventSet.getName());
        // Both listeners cast the context, which throws ClassCastException unless the adapter was
        // built with a CalendarActivity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CalendarActivity) context).gotoEventSetFragment(eventSet);
            }
        });
        view.findViewById(R.id.tv_event_set_row_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteEventTask(context, new DataCallback<Boolean>() {
                    @Override
                    public void onTaskFinished(Boolean deleted) {
                        // Removes by object rather than by position, and refreshes every row
                        // because the indexes after it shift.
                        if (deleted) {
                            eventSets.remove(eventSet);
                            notifyDataSetChanged();
                            // Reloads each attached CalendarFragment so the calendar reflects the
                            // removal.
                            for (Fragment fragment : ((CalendarActivity) context).getSupportFragmentManager().getFragments()) {
                                if (fragment instanceof CalendarFragment) ((CalendarFragment) fragment).loadSchedules();
                            }
                        }
                    }
                }, eventSet.getId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }
}
