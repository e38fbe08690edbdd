/*
 * ButterKnife binding for PptPageChoseDialog. The constructor finds the page grid and the sync
 * button in the inflated view, assigns them to the dialog's fields, and routes sync clicks through
 * a debouncing listener to onClick. unbind clears those fields and detaches the listener. The two
 * calls must pair one-to-one, since a second unbind throws.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.pptinclass;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class PptPageChoseDialog_ViewBinding implements Unbinder {
    private PptPageChoseDialog target;

    private View tvSyncView;

    public PptPageChoseDialog_ViewBinding(final PptPageChoseDialog target, View source) {
        this.target = target;

        View view;
        target.pptpage_recyclerview = Utils.findRequiredViewAsType(source, R.id.pptpage_recyclerview, "field 'pptpage_recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_sync, "field 'tv_sync' and method 'onClick'");
        target.tv_sync = Utils.castView(view, R.id.tv_sync, "field 'tv_sync'", Button.class);
        // Kept so unbind can remove the click listener even after the dialog's tv_sync field has
        // been cleared.
        tvSyncView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PptPageChoseDialog target = this.target;
        // Nulling target below makes this check reject any second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pptpage_recyclerview = null;
        target.tv_sync = null;

        // Detaching the listener stops a late click from calling onClick on a dialog whose views
        // are gone.
        tvSyncView.setOnClickListener(null);
        tvSyncView = null;
    }
}
