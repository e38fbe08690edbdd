package com.brirono.weilaiketang_teacher.calendar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

/**
 * Wires AddEventSetActivity's fields and click handlers to views in source. Every lookup is
 * required, so a missing id fails here rather than leaving a null field.
 */
public class AddEventSetActivity_ViewBinding implements Unbinder {
    private AddEventSetActivity target;

    private View viewBtnFirst;
    private View viewBtnSecond;
    private View viewBtnThird;

    public AddEventSetActivity_ViewBinding(final AddEventSetActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.etEventSetName = Utils.findRequiredViewAsType(source, R.id.et_event_set_name, "field 'etEventSetName'", EditText.class);
        target.vEventSetColor = Utils.findRequiredView(source, R.id.v_event_set_color, "field 'vEventSetColor'");
        view = Utils.findRequiredView(source, R.id.btnFirst, "method 'onClick'");
        viewBtnFirst = view;
        // The debouncing listener drops further clicks until the main thread re-enables clicks, so
        // a rapid double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSecond, "method 'onClick'");
        viewBtnSecond = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnThird, "method 'onClick'");
        viewBtnThird = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddEventSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etEventSetName = null;
        target.vEventSetColor = null;

        // Listeners and view references are dropped so the views no longer reach back to the
        // activity.
        viewBtnFirst.setOnClickListener(null);
        viewBtnFirst = null;
        viewBtnSecond.setOnClickListener(null);
        viewBtnSecond = null;
        viewBtnThird.setOnClickListener(null);
        viewBtnThird = null;
    }
}
