/*
 * Shows a dropdown under an anchor view that lists objects through ClassSelectAdapter. When a row
 * is tapped, the chosen object goes to OnSubjectSelectListener and the popup closes. Each show
 * call builds a new RecyclerView, adapter and PopupWindow from the list given to the constructor.
 * The popup is either as wide as the anchor or wraps its content.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;

import java.util.ArrayList;

public class ClassSelectPopup {

    /**
     * The constructor replaces this default with the caller's list reference, which the adapter
     * copies each time the popup is shown.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private Context context;
    private OnSubjectSelectListener listener;
    private PopupWindow popupWindow;
    private ClassSelectAdapter adapter;
    private RecyclerView recyclerView;
    private boolean fullWidth;

    public ClassSelectPopup(Context context, ArrayList<Object> items, boolean full, OnSubjectSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.fullWidth = full;
    }

    /**
     * Builds everything from scratch on each call and replaces any earlier popupWindow in the
     * fields.
     */
    private void showPopup(View view) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter = new ClassSelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setBackgroundResource(R.drawable.pop_bg);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);
        // popupWindow is used inside this callback; it is assigned below, before the popup is
        // shown and any row can be tapped.
        adapter.setOnItemClickListener(new ClassSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object bean, int position) {
                listener.selectSubject(bean);
                popupWindow.dismiss();
            }
        });

        // view.getWidth() is 0 until the anchor has been laid out, so full width needs the anchor
        // already measured.
        if (fullWidth) {
            popupWindow = new PopupWindow(recyclerView, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        else {
            popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // A non-null background together with outside touch lets a tap outside the list close the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Places the list 10 pixels below the anchor's bottom edge, with no horizontal shift.
            popupWindow.showAsDropDown(view, 0, 10);
        }
    }

    public void show(View view) {
        showPopup(view);
    }

    /**
     * Receives the tapped object as it is, whatever its model class.
     */
    public interface OnSubjectSelectListener {
        void selectSubject(Object bean);
    }
}
