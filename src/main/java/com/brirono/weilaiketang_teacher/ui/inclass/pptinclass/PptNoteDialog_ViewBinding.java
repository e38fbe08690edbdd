/*
 * Looks up the note TextView into PptNoteDialog and clears it on unbind. It implements Unbinder
 * itself, with no parent binding.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.pptinclass;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;

public class PptNoteDialog_ViewBinding implements Unbinder {
    private PptNoteDialog target;

    public PptNoteDialog_ViewBinding(PptNoteDialog target, View source) {
        this.target = target;

        target.tv_pptnote = Utils.findRequiredViewAsType(source, R.id.tv_pptnote, "field 'tv_pptnote'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException.
        PptNoteDialog target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_pptnote = null;
    }
}
