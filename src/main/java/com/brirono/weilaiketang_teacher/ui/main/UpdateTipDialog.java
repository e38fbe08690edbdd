/*
 * Shows an update description and lets the user start the download or, unless the update is
 * forced, dismiss the dialog. newInstance packs desc, url and force into the arguments, and
 * initView reads them back. A forced update hides the cancel label and blocks dismissal by the
 * back key. clickUpdate opens UpdateProgressDialog with the same url and then closes this dialog.
 */
package com.brirono.weilaiketang_teacher.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseFragment;

public class UpdateTipDialog extends BaseFragment {

    @BindView(R.id.tv_update_tip)
    TextView tv_update_tip;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    private String url;

    public static UpdateTipDialog newInstance( String desc, String url,boolean force) {
        UpdateTipDialog fragment = new UpdateTipDialog();
        Bundle bundle = new Bundle();

        bundle.putString("desc", desc);
        bundle.putString("url", url);
        bundle.putBoolean("force", force);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 2131492953;
    }


    @Override
    protected void initView(View view) {
        String desc = getArguments().getString("desc");
        url = getArguments().getString("url");
        boolean force = getArguments().getBoolean("force");
        tv_update_tip.setText(desc);
        if (force) {
            setCancelable(false);
            tv_cancel.setVisibility(View.GONE);
        }
    }
    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        dismiss();

    }
    @OnClick(R.id.tv_update)
    void clickUpdate() {
        // The progress dialog is shown before dismiss runs, so getActivity() is still attached
        // when its fragment manager is used.
        UpdateProgressDialog.newInstance( url)
                .showFragment(getActivity().getSupportFragmentManager());
        dismiss();

    }

}
