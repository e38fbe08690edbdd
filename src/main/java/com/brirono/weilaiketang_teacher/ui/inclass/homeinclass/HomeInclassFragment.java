/*
 * Hosts the in-class resource list: initView creates the presenter and adapter, lays the
 * RecyclerView out horizontally and starts loading. The presenter calls back onResourcesLoaded,
 * which fills the adapter and also broadcasts the whole list on the event bus under
 * "EVENT_RESOURCE_DATA". Tapping a row posts that item's bean on the bus, with the item type as
 * the event name, and shows the item's name as a toast.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.homeinclass;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.base.BaseLazyFragment;
import com.brirono.weilaiketang_teacher.model.HomeInclassModel;
import com.brirono.weilaiketang_teacher.model.InclassResourceModel;
import com.brirono.weilaiketang_teacher.model.ItemModel;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;
import com.brirono.weilaiketang_teacher.util.PreferenceUtils;
import com.brirono.weilaiketang_teacher.util.ToastUtils;

import java.util.ArrayList;

public class HomeInclassFragment extends BaseLazyFragment implements HomeInclassView {
    @BindView(R.id.resou_recyclerview)
    RecyclerView resou_recyclerview;
    private HomeInclassPresenter presenter;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    private HomeInclassAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_inclass;
    }

    @Override
    protected void initView(View view) {
        // The presenter keeps this fragment as its view and casts it to RxFragment to tie the
        // request to the fragment lifecycle. The adapter must exist before loadData, because
        // loadData sets its click listener and results are delivered into it.
        presenter = new HomeInclassPresenter(this);
        adapter = new HomeInclassAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        resou_recyclerview.setLayoutManager(linearLayoutManager);
        resou_recyclerview.setAdapter(adapter);
        loadData();
    }

    public static HomeInclassFragment newInstance() {
        Bundle args = new Bundle();
        HomeInclassFragment fragment = new HomeInclassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResourcesLoaded(ArrayList<ItemModel> data) {
        adapter.setData(data);

        // Posted after the adapter update; subscribers get the same list instance that the adapter
        // copied its entries from.
        EventBusUtils.post(new BusEvent("EVENT_RESOURCE_DATA", new InclassResourceModel(data)));
    }


    /**
     * The knowledge id is an empty string when no "INCLASS_KNOWLEDGEID" preference is stored. The user
     * id is the logged-in user's ID turned into a string.
     */
    private void loadData() {
        String knowledgeId = PreferenceUtils.getString("INCLASS_KNOWLEDGEID", "");
        String userId = UserManager.getInstance().getUser().getID() + "";
        // The request starts before the click listener is set. Results are delivered on the main
        // thread, so they arrive only after this method returns.
        presenter.loadResources(knowledgeId, userId);
        adapter.setOnItemClickListener(new HomeInclassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemModel model, int position) {
                // name stays empty for an unknown type, so the toast shows an empty string and no
                // event is posted.
                String name = "";
                switch (model.type) {
                    case "ITEM_KJ":
                        HomeInclassModel.KjBean kjBean = (HomeInclassModel.KjBean) model.data;
                        name = kjBean.getName();

                        // The event name equals the item type, so subscribers can switch on the
                        // same five strings; the payload is the typed bean.
                        EventBusUtils.post(new BusEvent(model.type, kjBean));

                        break;
                    case "ITEM_AUDIO":
                        HomeInclassModel.AudioBean audioBean = (HomeInclassModel.AudioBean) model.data;
                        name = audioBean.getName();

                        EventBusUtils.post(new BusEvent(model.type, audioBean));

                        break;
                    case "ITEM_VIDEO":
                        HomeInclassModel.VideoBean videoBean = (HomeInclassModel.VideoBean) model.data;
                        name = videoBean.getName();

                        EventBusUtils.post(new BusEvent(model.type, videoBean));

                        break;

                    case "ITEM_WK":
                        HomeInclassModel.WkBean wkBean = (HomeInclassModel.WkBean) model.data;
                        name = wkBean.getName();

                        EventBusUtils.post(new BusEvent(model.type, wkBean));

                        break;

                    case "ITEM_XA":
                        HomeInclassModel.XaBean xaBean = (HomeInclassModel.XaBean) model.data;
                        name = xaBean.getName();

                        EventBusUtils.post(new BusEvent(model.type, xaBean));

                        break;
                    default:
                        break;
                }

                ToastUtils.showToast(name);
            }
        });

    }

}
