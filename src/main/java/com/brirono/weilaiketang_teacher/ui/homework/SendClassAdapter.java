/*
 * Shows the classes a homework was sent to as a horizontal row of cards. Each card has the
 * receiver name, an optional marking value, a submit rate styled with spans, and a status icon.
 * HomeWorkAdapter calls setData with the classes and setHomeWork with the owning homework. A card
 * tap passes that homework and the card index to the registered listener, and the holder reads the
 * index from the item view tag that bind sets.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.model.HomeWorkModel;
import com.brirono.weilaiketang_teacher.util.AppContext;

import java.util.ArrayList;

public class SendClassAdapter extends RecyclerView.Adapter<SendClassAdapter.SendClassHolder> {
    private ArrayList<HomeWorkModel.SendClassBean> classes = new ArrayList<>();
    /**
     * Kept apart from classes so a tap can report the whole homework; while it is null, taps do
     * nothing.
     */
    private HomeWorkModel homeWork;

    public interface OnItemClickListener {
        void onItemClick(HomeWorkModel homeWork,int index);
    }

    /**
     * onClick calls this without a null check, so it must be set before any tap made once homeWork
     * is set.
     */
    private OnItemClickListener listener;

    @Override
    public int getItemCount() {
        return classes.size();
    }

    public void setHomeWork(HomeWorkModel homework){
        homeWork = homework;
    }

    @Override
    public void onBindViewHolder(SendClassHolder holder, int position) {
        holder.bind(classes.get(position), position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<HomeWorkModel.SendClassBean> data) {
        classes.clear();
        // Null or empty data leaves zero cards.
        if (data != null && data.size() > 0) {
            classes.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public SendClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itme_send_class, parent, false);
        return new SendClassHolder(view);
    }

    public class SendClassHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView receiveName;
        private TextView submitRate;
        private TextView piyue;
        private ImageView statusIcon;

        public SendClassHolder(View itemView) {
            super(itemView);
            receiveName = itemView.findViewById(R.id.itme_send_class_receive_name);
            piyue = itemView.findViewById(R.id.itme_send_class_piyue);
            submitRate = itemView.findViewById(R.id.info);
            statusIcon = itemView.findViewById(R.id.status_icon);
            // The holder is its own click listener, registered once at creation. The index it
            // reports comes from the tag that bind rewrites, so a recycled holder reports its
            // current position.
            itemView.setOnClickListener(this);
        }

        void bind(Object obj, int index) {
            itemView.setTag(index);
            if (obj instanceof HomeWorkModel.SendClassBean) {
                HomeWorkModel.SendClassBean sendClassBean = (HomeWorkModel.SendClassBean) obj;
                receiveName.setText(sendClassBean.getReceiveName());
                String piyueStr = "";
                // The 批阅 prefix is added only for a non-null, non-empty value, so a value of 5
                // gives "批阅 5". Otherwise the text is set to empty, so a recycled card does not
                // keep an old value.
                if(sendClassBean.getPiyue()!=null && !sendClassBean.getPiyue().equals("")){
                    piyueStr = "批阅 "+sendClassBean.getPiyue();
                }
                piyue.setText(piyueStr);
                if (sendClassBean.getSubmitRate() != null) {
                    // 已交 (submitted) follows the rate. For a rate of "80%", the colour span covers
                    // indices 0–3, and the 0.7 size span covers 3 up to the full length of 5,
                    // shrinking only the suffix.
                    SpannableString sp = new SpannableString(sendClassBean.getSubmitRate() + "已交");
                    sp.setSpan(new ForegroundColorSpan(AppContext.getContext().getResources().getColor(R.color.colorHomeworkSubmited)), 0, sendClassBean.getSubmitRate().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new RelativeSizeSpan(0.7f), sendClassBean.getSubmitRate().length(), sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    submitRate.setText(sp);
                } else {
                    submitRate.setText("");
                }
                // The icon comes from the card position, not from the bean, and cycles through
                // four drawables: index 4 gives 4%4=0 (completed), and index 5 gives 1 (missing).
                switch (index%4) {
                    case 0:
                        statusIcon.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.icon_homework_status_completed));
                        break;
                    case 1:
                        statusIcon.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.icon_homework_status_missing));
                        break;
                    case 2:
                        statusIcon.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.icon_homework_status_unfinished));
                        break;
                    case 3:
                        statusIcon.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.icon_homework_status_unsubmit));
                        break;
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Reads back the Integer that bind stored as the tag.
            int index = (Integer) v.getTag();
            if(homeWork!=null){
                listener.onItemClick(homeWork,index);
            }
        }
    }
}
