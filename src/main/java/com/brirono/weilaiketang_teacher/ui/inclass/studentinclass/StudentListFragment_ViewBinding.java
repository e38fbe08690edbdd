/*
 * ButterKnife binding for StudentListFragment. The constructor finds the grid, heading, count
 * label and reset button in the inflated view and assigns them to the fragment's fields. It routes
 * reset-button clicks through a debouncing listener to Onclick. unbind clears all four fields and
 * detaches that listener; a second unbind throws IllegalStateException.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.studentinclass;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class StudentListFragment_ViewBinding implements Unbinder {
    private StudentListFragment target;

    private View tvResetSecretView;

    public StudentListFragment_ViewBinding(final StudentListFragment target, View source) {
        this.target = target;

        View view;
        target.list_recyclerview = Utils.findRequiredViewAsType(source, R.id.list_recyclerview, "field 'list_recyclerview'", RecyclerView.class);
        target.tv_inclass = Utils.findRequiredViewAsType(source, R.id.tv_inclass, "field 'tv_inclass'", TextView.class);
        target.tv_online_num = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tv_online_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_reset_secret, "field 'tv_reset_secret' and method 'Onclick'");
        target.tv_reset_secret = Utils.castView(view, R.id.tv_reset_secret, "field 'tv_reset_secret'", TextView.class);
        // Kept so unbind can detach the listener after the fragment's tv_reset_secret field is
        // cleared.
        tvResetSecretView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        StudentListFragment target = this.target;
        // Nulling target below makes this check reject any repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_recyclerview = null;
        target.tv_inclass = null;
        target.tv_online_num = null;
        target.tv_reset_secret = null;

        // Detaching stops a late click from reaching Onclick after the views were released.
        tvResetSecretView.setOnClickListener(null);
        tvResetSecretView = null;
    }
}
