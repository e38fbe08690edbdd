/*
 * Binds each homework into item_home_work: a title, start and end time labels, a delete icon, and
 * a horizontal nested list of the classes it was sent to. Clicks leave this adapter as bus events.
 * Delete posts HOME_WORK_DELETE with the homework. A class tap posts HOME_WORK_DETAILS with the
 * homework after setting its position to the tapped class index. HomeWorkFragment handles both
 * events.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.customview.RecyclerView.BaseRecyclerAdapter;
import com.brirono.weilaiketang_teacher.customview.RecyclerView.BaseViewHolder;
import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.model.HomeWorkModel;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;

public class HomeWorkAdapter extends BaseRecyclerAdapter<HomeWorkModel> {

    /**
     * Reassigned on every bind, so it only refers to the nested adapter of the most recently bound
     * row.
     */
    private SendClassAdapter sendClassAdapter;
    /**
     * Context for the nested lists' LinearLayoutManager.
     */
    private Context activityContext;

    public HomeWorkAdapter(Context context) {
        this.activityContext = context;
    }

    /**
     * 布局ID
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_home_work;
    }

    /**
     * item数据与view绑定
     *
     * @param holder   ViewHolder
     * @param position 索引
     * @param homeWork item数据实体类
     */
    @Override
    protected void bindItem(BaseViewHolder holder, final int position, final HomeWorkModel homeWork) {
        TextView title = holder.getView(R.id.title);
        TextView information = holder.getView(R.id.information);
        TextView info_top = holder.getView(R.id.info_top);
        TextView info_bottom = holder.getView(R.id.info_bottom);
        ImageView delete = holder.getView(R.id.delete);
        RecyclerView classesList = holder.getView(R.id.send_classes);

        // Each bind gives the nested list a new horizontal layout manager and a new
        // SendClassAdapter, so a recycled row shows only the classes of its current homework.
        classesList.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.HORIZONTAL,false));
        sendClassAdapter = new SendClassAdapter();
        sendClassAdapter.setOnItemClickListener(new SendClassAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HomeWorkModel homework,int index) {
                // The tapped class index is written into the homework model itself before posting,
                // so the receiver learns the chosen class from getPosition; tapping the second
                // class sets position 1.
                homework.setPosition(index);
                EventBusUtils.post(new BusEvent("HOME_WORK_DETAILS",homework));
            }
        });
        classesList.setAdapter(sendClassAdapter);


        title.setText(homeWork.getTitle());
        info_top.setText("布置时间："+homeWork.getStartTimeStr());
        info_bottom.setText("截止时间："+homeWork.getEndTimeStr());
        // setHomeWork is needed as well, because the nested adapter ignores taps while it has no
        // homework.
        sendClassAdapter.setData(homeWork.getSendClass());
        sendClassAdapter.setHomeWork(homeWork);


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.post(new BusEvent("HOME_WORK_DELETE",homeWork));
            }
        });

    }
}
