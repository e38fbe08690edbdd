/*
 * Connects PptInclassFragment's view fields and clicks to the inflated layout, and later
 * disconnects them. The constructor lets the parent binding handle the inherited views first. It
 * then looks up each required view and casts it into the fragment's field. For the four buttons
 * and the mask it also keeps the View and attaches a debouncing listener that forwards to
 * target.onClick. unbind reverses all this once: it clears the fields, detaches the listeners
 * through the kept Views, then defers to the parent.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.pptinclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.ui.webview.NormalWebviewFragment_ViewBinding;

public class PptInclassFragment_ViewBinding extends NormalWebviewFragment_ViewBinding {
    /**
     * The fragment being bound. It becomes null in unbind, which is how a second unbind call is
     * detected.
     */
    private PptInclassFragment target;

    /**
     * These Views are kept only so unbind can remove their listeners after the fragment's own
     * fields are already null.
     */
    private View viewChosePage;
    private View viewBeizhu;
    private View viewUpPage;
    private View viewGoPage;
    private View viewMask;

    public PptInclassFragment_ViewBinding(final PptInclassFragment target, View source) {
        super(target, source);

        this.target = target;

        // Reused for each clickable view between lookup, cast and listener attachment.
        View view;
        // The required lookups throw if the id is missing from the layout; the quoted string is
        // the description used in that error.
        target.tv_class_ppt_name = Utils.findRequiredViewAsType(source, R.id.tv_class_ppt_name, "field 'tv_class_ppt_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_class_ppt_chosepage, "field 'tv_class_ppt_chosepage' and method 'onClick'");
        target.tv_class_ppt_chosepage = Utils.castView(view, R.id.tv_class_ppt_chosepage, "field 'tv_class_ppt_chosepage'", ImageView.class);
        viewChosePage = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive while an earlier one is
        // still pending, then calls doClick. doClick forwards the view so onClick can switch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_class_ppt_beizhu, "field 'tv_class_ppt_beizhu' and method 'onClick'");
        target.tv_class_ppt_beizhu = Utils.castView(view, R.id.tv_class_ppt_beizhu, "field 'tv_class_ppt_beizhu'", ImageView.class);
        viewBeizhu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_class_ppt_uppage, "field 'iv_class_ppt_uppage' and method 'onClick'");
        target.iv_class_ppt_uppage = Utils.castView(view, R.id.iv_class_ppt_uppage, "field 'iv_class_ppt_uppage'", ImageView.class);
        viewUpPage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_class_ppt_gopage, "field 'iv_class_ppt_gopage' and method 'onClick'");
        target.iv_class_ppt_gopage = Utils.castView(view, R.id.iv_class_ppt_gopage, "field 'iv_class_ppt_gopage'", ImageView.class);
        viewGoPage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_class_ppt_page = Utils.findRequiredViewAsType(source, R.id.tv_class_ppt_page, "field 'tv_class_ppt_page'", TextView.class);
        target.rl_ppt_title = Utils.findRequiredViewAsType(source, R.id.rl_ppt_title, "field 'rl_ppt_title'", RelativeLayout.class);
        target.audio_recyclerview = Utils.findRequiredViewAsType(source, R.id.audio_recyclerview, "field 'audio_recyclerview'", RecyclerView.class);
        // The mask is looked up only for its click, so here there is no cast or field assignment.
        view = Utils.findRequiredView(source, R.id.v_mask, "method 'onClick'");

        viewMask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled straight away; a second call then finds null and
        // throws IllegalStateException.
        PptInclassFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_class_ppt_name = null;
        target.tv_class_ppt_chosepage = null;
        target.tv_class_ppt_beizhu = null;
        target.iv_class_ppt_uppage = null;
        target.iv_class_ppt_gopage = null;

        target.tv_class_ppt_page = null;
        target.rl_ppt_title = null;
        target.audio_recyclerview = null;

        // Listeners are removed through the kept Views, since the fragment's fields were nulled
        // just above.
        viewChosePage.setOnClickListener(null);
        viewChosePage = null;
        viewBeizhu.setOnClickListener(null);
        viewBeizhu = null;
        viewUpPage.setOnClickListener(null);
        viewUpPage = null;
        viewGoPage.setOnClickListener(null);
        viewGoPage = null;
        viewMask.setOnClickListener(null);
        viewMask = null;

        // The parent runs last, so the inherited bindings are cleared after this class's own.
        super.unbind();
    }
}
