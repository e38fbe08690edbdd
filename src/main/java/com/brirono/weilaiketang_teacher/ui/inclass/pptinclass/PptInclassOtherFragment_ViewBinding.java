/*
 * Binds PptInclassOtherFragment's seven view fields after the parent binding handles the inherited
 * ones, and clears them again in unbind. No click listeners are attached, which matches the
 * fragment, since it declares no click handler. Each lookup is required, so a missing id in the
 * inflated layout makes the constructor throw with the quoted field description.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.pptinclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.ui.webview.NormalWebviewFragment_ViewBinding;

public class PptInclassOtherFragment_ViewBinding extends NormalWebviewFragment_ViewBinding {
    /**
     * Becomes null in unbind, so a second call throws IllegalStateException.
     */
    private PptInclassOtherFragment target;

    public PptInclassOtherFragment_ViewBinding(PptInclassOtherFragment target, View source) {
        super(target, source);
        this.target = target;

        target.tv_class_ppt_name = Utils.findRequiredViewAsType(source, R.id.tv_class_ppt_name, "field 'tv_class_ppt_name'", TextView.class);
        target.tv_class_ppt_chosepage = Utils.findRequiredViewAsType(source, R.id.tv_class_ppt_chosepage, "field 'tv_class_ppt_chosepage'", ImageView.class);
        target.tv_class_ppt_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_class_ppt_beizhu, "field 'tv_class_ppt_beizhu'", ImageView.class);
        target.iv_class_ppt_uppage = Utils.findRequiredViewAsType(source, R.id.iv_class_ppt_uppage, "field 'iv_class_ppt_uppage'", ImageView.class);
        target.iv_class_ppt_gopage = Utils.findRequiredViewAsType(source, R.id.iv_class_ppt_gopage, "field 'iv_class_ppt_gopage'", ImageView.class);
        target.tv_class_ppt_page = Utils.findRequiredViewAsType(source, R.id.tv_class_ppt_page, "field 'tv_class_ppt_page'", TextView.class);
        target.rl_page = Utils.findRequiredViewAsType(source, R.id.rl_page, "field 'rl_page'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PptInclassOtherFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This class's fields are cleared before the parent clears its own. With no listeners
        // attached, there is nothing to detach.
        target.tv_class_ppt_name = null;
        target.tv_class_ppt_chosepage = null;
        target.tv_class_ppt_beizhu = null;
        target.iv_class_ppt_uppage = null;
        target.iv_class_ppt_gopage = null;
        target.tv_class_ppt_page = null;
        target.rl_page = null;

        super.unbind();
    }
}
