/*
 * Grid cells for students in class, each with an avatar, name, online or offline icon and
 * selection background. setStudents copies the models into the adapter's own list and redraws.
 * Each bound row stores its index as a tag, which the click handler reads back to report the model
 * to the listener. The models' check and class_state values fully decide a cell's look.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.studentinclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.customview.ChoiceItemLayout;
import com.brirono.weilaiketang_teacher.model.PushMessageModel;
import com.brirono.weilaiketang_teacher.util.ImageLoader;

import java.util.ArrayList;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.StudentHolder> {

    private ArrayList<PushMessageModel> students = new ArrayList<>();
    private StudentClickListener listener;

    @Override
    public StudentHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_student_imageview, viewGroup,false);
        return new StudentHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentHolder studentHolder, int i) {
        studentHolder.bind(students.get(i), i);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public void setStudents(ArrayList<PushMessageModel> students) {
        this.students.clear();
        if(students != null && students.size() > 0) {
            this.students.addAll(students);
        }
        notifyDataSetChanged();
    }

    public void setListener(StudentClickListener listener) {
        this.listener = listener;
    }

    public interface StudentClickListener {
        void onStudentClick(PushMessageModel model, int position);
    }

    public class StudentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * After a bind exactly one of offlineIcon and onlineIcon is visible.
         */
        private ImageView headImage,offlineIcon,onlineIcon;
        private TextView nameText;
        private ChoiceItemLayout choiceLayout;

        public StudentHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_image);
            offlineIcon = itemView.findViewById(R.id.offline_icon);
            onlineIcon = itemView.findViewById(R.id.online_icon);
            nameText = itemView.findViewById(R.id.tv_student_name);
            choiceLayout = itemView.findViewById(R.id.choice_layout);
            itemView.setOnClickListener(this);
        }

        void bind(Object data, int position) {
            // Data of any other type leaves the cell's views and tag as the previous bind set
            // them.
            if(data instanceof PushMessageModel) {
                itemView.setTag(position);
                PushMessageModel student = (PushMessageModel) data;
                nameText.setText(student.getMsg().getName());

                ImageLoader.getInstance().load(headImage, student.getMsg().getHead_img());
                // Both branches apply the same icon rule: class_state 0 shows the offline icon,
                // and any other value shows the online icon. isCheck changes only the choiceLayout
                // background.
                if(student.getMsg().isCheck()) {
                    choiceLayout.setBg(true);
                    onlineIcon.setVisibility(View.GONE);
                    if(student.getMsg().getClass_state() == 0) {
                        offlineIcon.setVisibility(View.VISIBLE);
                    } else {
                        offlineIcon.setVisibility(View.GONE);
                        onlineIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    choiceLayout.setBg(false);
                    if(student.getMsg().getClass_state() == 0) {
                        offlineIcon.setVisibility(View.VISIBLE);
                        onlineIcon.setVisibility(View.GONE);
                    } else {
                        offlineIcon.setVisibility(View.GONE);
                        onlineIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // The tag is the index from bind into students, so the listener gets the model the
            // cell shows.
            listener.onStudentClick(students.get(position), position);
        }
    }
}
