/*
 * Shows a message with an optional title, a content text and OK and Cancel buttons, set up
 * entirely from the arguments bundle. One factory attaches a ConfirmListener. The other attaches
 * no listener and can set a flag that hides both buttons. initView reads the bundle and hides the
 * title view when the title is null or empty. It then wires each button to notify the listener, if
 * there is one, and then dismiss.
 */
package com.brirono.weilaiketang_teacher.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseFragment;

public class NormalDialog extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Kept in a field rather than in the arguments, so only the instance built by the first
     * factory or given through setListener holds it.
     */
    private ConfirmListener listener;
    private boolean hideButtons;

    public static NormalDialog newInstance(ConfirmListener listener, String title, String content) {
        NormalDialog dialog = new NormalDialog();
        dialog.setListener(listener);
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("title", title);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Builds a dialog without a listener; with hideButton true it shows neither OK nor Cancel.
     */
    public static NormalDialog newInstance(String title, String content,boolean hideButton) {
        NormalDialog dialog = new NormalDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("title", title);
        args.putBoolean("isHideBt",hideButton);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_normal;
    }

    @Override
    protected void initView(View view) {
        String content = getArguments().getString("content");
        String title = getArguments().getString("title");
        // The first factory never puts this key, so getBoolean returns false there and both
        // buttons stay visible.
        hideButtons=getArguments().getBoolean("isHideBt");
        if (title != null && !title.equals("")) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (hideButtons){
            tv_ok.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap only dismisses the dialog.
                if (listener != null) {
                    // Always passes an empty string as the value.
                    listener.onConfirm("");
                }
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        // The content is set even when empty or null; only the title view is hidden for missing
        // text.
        tv_content.setText(content);
    }
}
