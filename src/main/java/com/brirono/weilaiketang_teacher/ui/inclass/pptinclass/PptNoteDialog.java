/*
 * Shows one slide's note text in a panel docked to the right of the screen. newInstance stores the
 * note string in the arguments. initView reads it back, sizes the window, and turns the raw
 * JavaScript result into display text.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.pptinclass;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseFragment;

public class PptNoteDialog extends BaseFragment {

    @BindView(R.id.tv_pptnote)
    TextView tv_pptnote;

    private String note = "";

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pptnote;
    }

    public static PptNoteDialog newInstance(String note) {
        PptNoteDialog dialog = new PptNoteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("pptNote", note);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(View rootView) {
        // Expects a dialog created through newInstance, whose bundle holds "pptNote".
        note = getArguments().getString("pptNote");

        // wrap_content wide, full height, docked to the right
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.windowAnimations = R.style.style_share_animation;
        window.setAttributes(layoutParams);
        // An empty note shows the "无备注" placeholder instead of text.
        if (!note.equals("")) {
            // the note comes back from JS quoted, with escaped "\n" sequences
            String unquoted = note.replace("\"", "");
            if (unquoted.contains("\\n")) {
                // The regex matches a literal backslash followed by n. Example: a raw value "a\nb"
                // with its quotes stripped splits into "a" and "b", giving "a", newline, "b",
                // newline. Every line, the last included, gets a trailing newline.
                String[] lines = unquoted.split("\\\\n");
                String text = "";
                for (String line : lines) {
                    text += line + "\n";
                }
                tv_pptnote.setText(text);
            } else {
                tv_pptnote.setText(unquoted);
            }
        } else {
            tv_pptnote.setText("无备注");
        }
    }
}
