/*
 * Lists student names for a homework's status panels. The items are untyped, so one adapter can
 * show either not-marked or not-submitted students, and bind picks the name getter by runtime
 * type. setData replaces the list and redraws.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.model.HomeWorkDetailsModel;

import java.util.ArrayList;

public class StudentStatusAdapter extends RecyclerView.Adapter<StudentStatusAdapter.StudentStatusHolder> {

    /**
     * Holds Object so NoMarkingBean and NoSubmitBean entries can share one list; elements of any
     * other type bind to nothing.
     */
    private ArrayList<Object> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(StudentStatusHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    public void setData(ArrayList<Object> arrayList) {
        items.clear();
        // Clearing first means a null or empty argument leaves zero rows.
        if (arrayList != null && arrayList.size() > 0) {
            items.addAll(arrayList);
        }
        notifyDataSetChanged();
    }

    @Override
    public StudentStatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_status, parent, false);
        return new StudentStatusHolder(view);
    }

    public class StudentStatusHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public StudentStatusHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.name);
        }

        /**
         * The position argument is unused. An element of neither bean type leaves the name view as
         * it was.
         */
        void bind(Object obj, int position) {
            if(obj instanceof HomeWorkDetailsModel.NoMarkingBean){
                HomeWorkDetailsModel.NoMarkingBean student = (HomeWorkDetailsModel.NoMarkingBean) obj;
                nameView.setText(student.getStudentName());
            } else if (obj instanceof HomeWorkDetailsModel.NoSubmitBean) {
                HomeWorkDetailsModel.NoSubmitBean student = (HomeWorkDetailsModel.NoSubmitBean) obj;
                nameView.setText(student.getStudentName());
            }
        }
    }
}
