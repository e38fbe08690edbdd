/*
 * Connects the four progress views of UpdateProgressDialog to its fields by id, and clears them
 * again. The constructor looks each view up in source with findRequiredViewAsType, which throws
 * with a message naming the field when a view is missing or has the wrong type. unbind nulls the
 * fields and throws IllegalStateException on a second call, because the first call sets target to
 * null.
 */
package com.brirono.weilaiketang_teacher.ui.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class UpdateProgressDialog_ViewBinding implements Unbinder {
    private UpdateProgressDialog target;

    public UpdateProgressDialog_ViewBinding(UpdateProgressDialog target, View source) {
        this.target = target;

        target.pb_update = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'pb_update'", ProgressBar.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
        target.tv_up_content = Utils.findRequiredViewAsType(source, R.id.tv_up_content, "field 'tv_up_content'", TextView.class);
    }

    @Override
    public void unbind() {
        UpdateProgressDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pb_update = null;
        target.tv_progress = null;
        target.tv_download = null;
        target.tv_up_content = null;
    }
}
