/*
 * Binds the fragment's views by id into its fields and sends clicks on the start, select-all and
 * find_tigan views to its onClick. Butter Knife's debouncing listener drops rapid repeat clicks.
 * unbind reverses every assignment.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.exerciseinclass;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.customview.FlowLayout;
import com.brirono.weilaiketang_teacher.ui.webview.NormalWebviewFragment_ViewBinding;

public class ClassExerciseFragment_ViewBinding extends NormalWebviewFragment_ViewBinding {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    private ClassExerciseFragment target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View answerStartView;
    private View allChoseView;
    private View findTiganView;

    public ClassExerciseFragment_ViewBinding(final ClassExerciseFragment target, View source) {
        super(target, source);
        this.target = target;

        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
        // findRequiredView fails at once if a layout lacks this id, and castView checks that the
        // view is a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_answer_start, "field 'tv_answer_start' and method 'onClick'");
        target.tv_answer_start = Utils.castView(view, R.id.tv_answer_start, "field 'tv_answer_start'", TextView.class);
        this.answerStartView = view;
        // All three clickable views forward to the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.exercise_recyclerview = Utils.findRequiredViewAsType(source, R.id.exercise_recyclerview, "field 'exercise_recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_chose, "field 'tv_all_chose' and method 'onClick'");
        target.tv_all_chose = Utils.castView(view, R.id.tv_all_chose, "field 'tv_all_chose'", TextView.class);
        this.allChoseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.exercise_finish_rec = Utils.findRequiredViewAsType(source, R.id.exercise_finish_rec, "field 'exercise_finish_rec'", RecyclerView.class);
        target.tv_wait_stu = Utils.findRequiredViewAsType(source, R.id.tv_wait_stu, "field 'tv_wait_stu'", TextView.class);
        target.tv_nopici = Utils.findRequiredViewAsType(source, R.id.tv_nopici, "field 'tv_nopici'", TextView.class);
        view = Utils.findRequiredView(source, R.id.find_tigan, "field 'find_tigan' and method 'onClick'");
        target.find_tigan = Utils.castView(view, R.id.find_tigan, "field 'find_tigan'", TextView.class);
        this.findTiganView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ClassExerciseFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The fragment's view fields are set back to null, so any code that touches them after
        // unbind will see null.
        target.flowLayout = null;
        target.tv_answer_start = null;
        target.exercise_recyclerview = null;
        target.tv_all_chose = null;
        target.exercise_finish_rec = null;
        target.tv_wait_stu = null;
        target.tv_nopici = null;
        target.find_tigan = null;

        this.answerStartView.setOnClickListener(null);
        this.answerStartView = null;
        this.allChoseView.setOnClickListener(null);
        this.allChoseView = null;
        this.findTiganView.setOnClickListener(null);
        this.findTiganView = null;

        // The parent binding clears its own fields last, after this class's fields.
        super.unbind();
    }
}
