/*
 * Feeds a student grid from one of two lists, online-state models or signed-in entries, chosen
 * once by the constructor flag. The update methods replace the chosen list's contents and refresh
 * every row. getItemCount and onBindViewHolder read the same list, and ViewHolder.bind picks what
 * to fill by the item's runtime type.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.newstudentinclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.model.StudentSignModel;
import com.brirono.weilaiketang_teacher.util.ImageLoader;

import java.util.ArrayList;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.ViewHolder> {

    /**
     * Fixed at construction: true shows signedList, false shows onlineList.
     */
    private boolean signMode = false;

    private ArrayList<PushMessageModel> onlineList = new ArrayList<>();

    private ArrayList<StudentSignModel.MsgBeanX> signedList = new ArrayList<>();

    public StudentListAdapter(boolean mode) {
        this.signMode = mode;
    }

    public void updateOnlineList(ArrayList<PushMessageModel> models) {

        // Copies the references into this adapter's own list. Later adds or removes on the
        // caller's list are not seen until the next call, though edits to the models themselves
        // are. Null or empty input shows an empty grid.
        onlineList.clear();

        if (models != null && models.size() > 0) {
            onlineList.addAll(models);
        }

        notifyDataSetChanged();
    }

    /**
     * Same replace-and-refresh rule as updateOnlineList.
     */
    public void updateSignedList(ArrayList<StudentSignModel.MsgBeanX> models) {
        signedList.clear();
        if (models != null && models.size() > 0) {
            signedList.addAll(models);
        }
        notifyDataSetChanged();

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_studentitem, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position always indexes the same list that getItemCount measured, so it stays in range.
        holder.bind(signMode ? signedList.get(position) : onlineList.get(position), position);
    }


    @Override
    public int getItemCount() {
        return signMode ? signedList.size() : onlineList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private ImageView signBadge;
        private TextView nameView;
        private ImageView inClassBadge;


        /**
         * Looks up the item views once per holder, so bind only sets values.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.civ_img);
            inClassBadge = itemView.findViewById(R.id.civ_type);
            signBadge = itemView.findViewById(R.id.civ_mark);
            nameView = itemView.findViewById(R.id.tv_studentname);

        }

        /**
         * Models with class_state 0 show inClassBadge; the sign badge is hidden in both branches.
         */
        void bind(Object o, int position) {

            if (o instanceof PushMessageModel) {

                this.itemView.setTag(position);

                PushMessageModel pushMessageModel = (PushMessageModel) o;

                nameView.setText(pushMessageModel.getMsg().getName());
                ImageLoader.getInstance().load(avatarView, pushMessageModel.getMsg().getHead_img());

                signBadge.setVisibility(View.GONE);

                if (pushMessageModel.getMsg().getClass_state() == 0) {
                    inClassBadge.setVisibility(View.VISIBLE);
                } else {
                    inClassBadge.setVisibility(View.GONE);
                }

            } else if (o instanceof StudentSignModel.MsgBeanX) {


                StudentSignModel.MsgBeanX msgBeanX = (StudentSignModel.MsgBeanX) o;

                nameView.setText(msgBeanX.getMsg().getName());
                ImageLoader.getInstance().load(avatarView, msgBeanX.getMsg().getHead_img());

                signBadge.setVisibility(View.GONE);


            }


        }
    }


}
