/*
 * Connects a ScheduleDetailActivity to its layout through ButterKnife. The constructor looks up
 * each view by id under the given root. It stores eight of them in the activity's fields and sends
 * clicks on five more to the activity's single onClick(View) handler. The five clickable views are
 * kept here only so unbind() can detach their listeners. unbind() may run once, after the
 * constructor; it clears the activity's view fields and the listeners, so the views stop holding
 * references back to the activity.
 */
package com.brirono.weilaiketang_teacher.calendar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirono.weilaiketang_teacher.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScheduleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); that null is how a second unbind() call is detected.
     */
    private ScheduleDetailActivity target;

    /**
     * Held so unbind() can remove the listener; each of these five is set in the constructor and
     * set to null in unbind().
     */
    private View backView;
    private View saveView;
    private View eventSetView;
    private View setTimeView;
    private View setLocationView;

    public ScheduleDetailActivity_ViewBinding(final ScheduleDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class, so a layout missing any of these ids fails here rather than later with a
        // null field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitle'", TextView.class);
        target.vScheduleColor = Utils.findRequiredView(source, R.id.v_schedule_color, "field 'vScheduleColor'");
        target.ivScheduleEventSetIcon = Utils.findRequiredViewAsType(source, R.id.iv_schedule_event_set_icon, "field 'ivScheduleEventSetIcon'", ImageView.class);
        target.etScheduleTitle = Utils.findRequiredViewAsType(source, R.id.et_schedule_title, "field 'etScheduleTitle'", EditText.class);
        target.etScheduleDesc = Utils.findRequiredViewAsType(source, R.id.et_schedule_desc, "field 'etScheduleDesc'", EditText.class);
        target.tvScheduleEventSet = Utils.findRequiredViewAsType(source, R.id.tv_schedule_event_set, "field 'tvScheduleEventSet'", TextView.class);
        target.tvScheduleTime = Utils.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tvScheduleTime'", TextView.class);
        target.tvScheduleLocation = Utils.findRequiredViewAsType(source, R.id.tv_schedule_location, "field 'tvScheduleLocation'", TextView.class);
        // All five listeners call the same target.onClick, so the activity must tell the views
        // apart by the id of v. DebouncingOnClickListener ignores further clicks until the pending
        // one has run.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_schedule_event_set, "method 'onClick'");
        eventSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_schedule_set_time, "method 'onClick'");
        setTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_schedule_set_location, "method 'onClick'");
        setLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScheduleDetailActivity target = this.target;
        // A second call fails at once, before setOnClickListener is called on view fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.vScheduleColor = null;
        target.ivScheduleEventSetIcon = null;
        target.etScheduleTitle = null;
        target.etScheduleDesc = null;
        target.tvScheduleEventSet = null;
        target.tvScheduleTime = null;
        target.tvScheduleLocation = null;

        // Each anonymous listener captures target, so leaving it attached would keep the activity
        // reachable from the view.
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        eventSetView.setOnClickListener(null);
        eventSetView = null;
        setTimeView.setOnClickListener(null);
        setTimeView = null;
        setLocationView.setOnClickListener(null);
        setLocationView = null;
    }
}
