/*
 * Shows the event sets in a single-choice list. The constructor builds the list and starts
 * LoadEventListTask on the thread pool; the task reports back through onTaskFinished, which
 * appends each set and checks the one whose id matches the id passed in. Tapping a row passes that
 * set to the listener and closes the dialog. The add link only starts AddEventSetActivity; the
 * hosting activity receives the result and can call addEventSet to append the new set.
 */
package com.brirono.weilaiketang_teacher.schedule.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.calendar.activity.AddEventSetActivity;
import com.brirono.weilaiketang_teacher.schedule.task.eventset.LoadEventListTask;
import com.jimmy.common.bean.EventSet;

import java.util.ArrayList;
import java.util.List;

import calendar.common.data.callback.DataCallback;

/** Lists the event sets to choose one; "add" opens AddEventSetActivity for REQUEST_EVENT_SET. */
public class EventSetDialog extends Dialog implements DataCallback<List<EventSet>> {

    /**
     * Request code given to startActivityForResult; public and static so the activity's
     * onActivityResult can match it.
     */
    public static int REQUEST_EVENT_SET = 3;

    public interface OnEventSetSelectListener {
        void onSelectEventSet(EventSet eventSet);
    }

    /**
     * Kept in the same order as the adapter's names, so a list position maps straight to its
     * EventSet; going through addEventSet keeps the two aligned.
     */
    private final List<EventSet> eventSets = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final ListView lvEventSets;
    private final int selectedId;

    public EventSetDialog(final Activity activity, final OnEventSetSelectListener listener, int selectedEventSetId) {
        super(activity);
        setContentView(R.layout.dialog_event_set);
        selectedId = selectedEventSetId;
        lvEventSets = findViewById(R.id.lv_event_set);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice);
        lvEventSets.setAdapter(adapter);
        lvEventSets.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvEventSets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onSelectEventSet(eventSets.get(position));
                dismiss();
            }
        });
        findViewById(R.id.tv_add_event_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult(new Intent(activity, AddEventSetActivity.class), REQUEST_EVENT_SET);
            }
        });
        new LoadEventListTask(activity, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void addEventSet(EventSet eventSet) {
        eventSets.add(eventSet);
        adapter.add(eventSet.getName());
    }

    @Override
    public void onTaskFinished(List<EventSet> data) {
        for (EventSet eventSet : data) {
            addEventSet(eventSet);
            if (eventSet.getId() == selectedId) {
                // eventSets.size() - 1 is the row just added: the third set loaded sits at
                // position 2.
                lvEventSets.setItemChecked(eventSets.size() - 1, true);
            }
        }
    }
}
