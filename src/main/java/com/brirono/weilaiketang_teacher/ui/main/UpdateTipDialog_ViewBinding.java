/*
 * Binds UpdateTipDialog's description and cancel views to its fields, and routes taps on the
 * cancel and update views to clickCancel and clickUpdate. Both taps use DebouncingOnClickListener,
 * which ignores repeat taps until the current one has been handled. The two views are kept in
 * fields so unbind can remove their listeners. unbind also nulls the dialog's fields and throws if
 * it is run twice.
 */
package com.brirono.weilaiketang_teacher.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class UpdateTipDialog_ViewBinding implements Unbinder {
    private UpdateTipDialog target;

    private View cancelView;
    private View updateView;

    public UpdateTipDialog_ViewBinding(final UpdateTipDialog target, View source) {
        this.target = target;

        target.tv_update_tip = Utils.findRequiredViewAsType(source, R.id.tv_update_tip, "field 'tv_update_tip'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'clickCancel'");
        target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
        // The update view has no matching field, so only its click listener is set, and updateView
        // keeps the view for unbind.
        view = Utils.findRequiredView(source, R.id.tv_update, "method 'clickUpdate'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUpdate();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateTipDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_update_tip = null;
        target.tv_cancel = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
