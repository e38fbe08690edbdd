/*
 * Shown from WebrtcActivity's cli_view. initView reshapes its window into a strip of content width
 * and full height at the right edge with the MyDialogShowAnim animation, and the button posts its
 * bus event and then closes the panel.
 */
package com.brirono.weilaiketang_teacher.webrtc;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseFragment;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;

/**
 * Side panel whose only action asks WebrtcActivity to call switchCamera on its JanusClient.
 */
public class WebrtcToolDialog extends BaseFragment {
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.bt_change)
    ImageView bt_change;

    @Override
    protected int getLayoutId() {
        return R.layout.webrtctooldialog;
    }

    @Override
    protected void initView(View view) {
        // Window attributes are read, changed and written back with setAttributes; this needs a
        // dialog window attached when initView runs.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.RIGHT;
        params.windowAnimations = R.style.MyDialogShowAnim;
        getDialog().getWindow().setAttributes(params);
    }

    @OnClick(R.id.bt_change)
    public void onClick(View view) {
        switch (view.getId()) {
            // The event carries no payload; WebrtcActivity only looks at its type.
            case R.id.bt_change:
                // The event is posted before dismiss runs.
                EventBusUtils.post(new BusEvent("CAHNGE_CAMERA", null));
                dismiss();
                break;
        }
    }

}
