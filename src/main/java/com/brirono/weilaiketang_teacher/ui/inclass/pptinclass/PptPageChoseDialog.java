/*
 * Right-side panel that lists a presentation's pages in a three-column grid. initView builds one
 * model per page from the "pagenum" argument. Tapping a page marks only that page chosen and
 * immediately pushes a page turn through InclassPushHelper. It also remembers the index and
 * highlights the sync button. Pressing sync posts a "PPT_CHOSE_PAGE" bus event carrying that index
 * and dismisses the panel. The static pageChosen flag tells other code whether a tap has happened
 * since the last sync or destroy.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.pptinclass;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.base.BaseFragment;
import com.brirono.weilaiketang_teacher.customview.GridSpacingItemDecoration;
import com.brirono.weilaiketang_teacher.model.PptPageChoseModel;
import com.brirono.weilaiketang_teacher.util.AppContext;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.InclassPushHelper;

import java.util.ArrayList;

public class PptPageChoseDialog extends BaseFragment implements PageAdapter.PageClickListener {

    @BindView(R.id.pptpage_recyclerview)
    RecyclerView pptpage_recyclerview;

    private PageAdapter pageAdapter;

    @BindView(R.id.tv_sync)
    Button tv_sync;

    /**
     * Raw argument string, parsed as an integer in initView.
     */
    private String pageCount;

    /**
     * -1 means no page has been tapped yet; the sync handler does nothing while it holds -1.
     */
    private int selectedPage = -1;

    /**
     * pagenum must be a decimal integer string. For example "5" yields pages 0 to 4, shown as 1 to
     * 5.
     */
    public static PptPageChoseDialog newInstance(String pagenum) {
        PptPageChoseDialog dialog = new PptPageChoseDialog();
        Bundle bundle = new Bundle();
        bundle.putString("pagenum", pagenum);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageChosen = false;
    }

    @Override
    public void onPageClick(PptPageChoseModel page, int position) {
        pageChosen = true;
        selectedPage = position;
        // Clearing every flag first keeps exactly one page highlighted. The adapter holds the same
        // model objects, so this also updates what it shows.
        for (int i = 0; i < pageItems.size(); i++) {
            pageItems.get(i).setChose(false);
        }
        page.setChose(true);
        pageItems.get(position).setChose(true);
        // Rebinds the whole grid so the old highlight disappears and the new one appears.
        pageAdapter.setPages(pageItems);
        // The turn is pushed on every tap, before sync is pressed; sync only posts the local bus
        // event.
        InclassPushHelper.turnPage(position, -1, -1);
        // Colouring the sync button signals that a page is selected and sync will now act.
        tv_sync.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.color_33B2A0));
        tv_sync.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
    }
    /**
     * Built in initView and shared by reference with pageAdapter; onPageClick indexes it with the
     * adapter position.
     */
    ArrayList<PptPageChoseModel> pageItems;
    @Override
    protected void initView(View view) {
        pageCount = getArguments().getString("pagenum");
        // The window is made content-width and full-height, anchored to the right edge with the
        // right_menu_animation style.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.windowAnimations = R.style.right_menu_animation;
        window.setAttributes(layoutParams);

        pageAdapter = new PageAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        pptpage_recyclerview.setLayoutManager(layoutManager);
        pptpage_recyclerview.setAdapter(pageAdapter);
        // Spacing decoration uses the same three-column span as the layout manager, with 22 for
        // both spacing values.
        pptpage_recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, 22, 22, false));
        pageAdapter.setListener(this);

        pageItems = new ArrayList<>();
        // One model per page with a 0-based page string. For example pageCount "3" gives pages
        // "0", "1" and "2", all unchosen.
        for(int i = 0 ; i < Integer.valueOf(pageCount); i++) {
            PptPageChoseModel model = new PptPageChoseModel();
            model.setPage("" + i);
            model.setChose(false);
            pageItems.add(model);
        }
        pageAdapter.setPages(pageItems);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ppt_chosepage;
    }

    @OnClick(R.id.tv_sync)
    public void onClick(View view) {
        // Ignored until a page has been tapped, so no event carries the -1 default.
        if(selectedPage != -1) {
            EventBusUtils.post(new BusEvent("PPT_CHOSE_PAGE", selectedPage));
            dismiss();
            // Reset after dismissing so the static flag does not report a stale choice to the next
            // panel.
            pageChosen = false;
        }
    }

    /**
     * Static, so it is shared by every instance. It becomes true after any tap and is reset on
     * sync and in onDestroy().
     */
    public static boolean pageChosen = false;
}
