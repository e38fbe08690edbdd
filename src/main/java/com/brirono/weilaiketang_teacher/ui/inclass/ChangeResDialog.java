/*
 * A fragment shown as a full-height window pinned to the right edge. It lists the resources from
 * the InclassResourceModel that newInstance stores in its arguments. initView first reshapes the
 * inherited window, then fills InclassItemAdapter. When an item is tapped, its type string decides
 * which HomeInclassModel class the item's data is cast to, and a BusEvent carrying that type and
 * data is posted. The fragment then dismisses itself.
 */
package com.brirono.weilaiketang_teacher.ui.inclass;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseFragment;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.model.HomeInclassModel;
import com.brirono.weilaiketang_teacher.model.InclassResourceModel;
import com.brirono.weilaiketang_teacher.model.ItemModel;

/**
 * Side panel listing in-class resources. Tapping one posts a BusEvent with that resource, then
 * calls dismiss().
 */
public class ChangeResDialog extends BaseFragment {

    /**
     * Assigned by ChangeResDialog_ViewBinding; it is null before binding and after unbind.
     */
    @BindView(R.id.res_recyclerview)
    RecyclerView res_recyclerview;
    private InclassItemAdapter adapter;

    /**
     * The key "resourceData" must match the one read in initView, and creating the fragment here
     * is what gives it non-null arguments.
     */
    public static ChangeResDialog newInstance(InclassResourceModel resourceData) {
        ChangeResDialog dialog = new ChangeResDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("resourceData", resourceData);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView(View view) {
        // The changes to lp take effect only when they are written back through setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; //设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;     //设置高度
        lp.gravity = Gravity.RIGHT; //设置对齐方式
        lp.windowAnimations = R.style.inclassDialog; //设置动画
        window.setAttributes(lp);

        adapter = new InclassItemAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        res_recyclerview.setLayoutManager(linearLayoutManager);
        res_recyclerview.setAdapter(adapter);
        // Depends on the arguments set by newInstance; a null model leaves the list empty.
        InclassResourceModel data=getArguments().getParcelable("resourceData");
        if(data!=null){
            adapter.setItems(data.getDatalist());
        }


        adapter.setOnItemClickListener(new InclassItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemModel bean, int position) {
                BusEvent busEvent;
                // Each case casts data to the class that matches its type string, and a data
                // object of another class throws ClassCastException. The event carries bean.type
                // unchanged. A type with no case posts nothing.
                switch (bean.type) {
                    case "ITEM_KJ":
                        HomeInclassModel.KjBean kjBean =(HomeInclassModel.KjBean) bean.data;
                        busEvent=new BusEvent(bean.type,kjBean);
                        EventBusUtils.post(busEvent);
                        break;
                    case "ITEM_AUDIO":
                        HomeInclassModel.AudioBean audioBean = (HomeInclassModel.AudioBean) bean.data;
                        busEvent=new BusEvent(bean.type,audioBean);
                        EventBusUtils.post(busEvent);
                        break;
                    case "ITEM_VIDEO":
                        HomeInclassModel.VideoBean videoBean =(HomeInclassModel.VideoBean) bean.data;
                        busEvent=new BusEvent(bean.type,videoBean);
                        EventBusUtils.post(busEvent);
                        break;
                    case "ITEM_WK":
                        HomeInclassModel.WkBean wkBean =(HomeInclassModel.WkBean) bean.data;
                        busEvent=new BusEvent(bean.type,wkBean);
                        EventBusUtils.post(busEvent);
                        break;
                    case "ITEM_XA":
                        HomeInclassModel.XaBean xaBean =(HomeInclassModel.XaBean) bean.data;
                        busEvent=new BusEvent(bean.type,xaBean);
                        EventBusUtils.post(busEvent);
                        break;

                }

                // Runs after every tap, including taps on types that posted no event.
                dismiss();
            }


        });
    }

    @Override
    protected int getLayoutId() {
        // This layout has to contain res_recyclerview, because the binding class requires that
        // view.
        return R.layout.change_res_dialog;
    }
}
