/*
 * Shows a list of mixed model objects as one title per row and reports taps to a listener.
 * setItems copies the caller's objects into the adapter's own list, and every row is built as an
 * ItemViewHolder. bind takes the title from whichever of three model types the object is, stores
 * the row position as the view's tag, and hides the divider on the last row. onClick reads that
 * tag back, looks up the object and hands both to itemClickListener.
 */
package com.brirono.weilaiketang_teacher.ui.homework;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.model.GradleListModel;
import com.brirono.weilaiketang_teacher.model.HomeWorkModel;
import com.brirono.weilaiketang_teacher.model.UserModel;

import java.util.ArrayList;

public class ClassSelectAdapter extends RecyclerView.Adapter<ClassSelectAdapter.BaseViewHolder> {

    /**
     * Adapter-owned list: setItems clears it and refills it, so later changes to the caller's list
     * do not reach the adapter.
     */
    private ArrayList<Object> items = new ArrayList<>();

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing here; ItemViewHolder overrides it to fill the row.
         */
        public void bind(Object item, int position) {

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ClassSelectAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout; attachToRoot is false because
        // RecyclerView adds the view itself.
        return new ClassSelectAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_class_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ClassSelectAdapter.BaseViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    /**
     * Clears first and then copies the elements of data; the refresh request is made only inside
     * the non-null branch.
     */
    public void setItems(ArrayList<Object> data) {
        items.clear();

        if (data != null) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * onClick calls this directly, so it has to be set before the user can tap a row.
     */
    protected ClassSelectAdapter.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Object bean, int position);
    }

    private class ItemViewHolder extends ClassSelectAdapter.BaseViewHolder implements View.OnClickListener{
        private TextView titleView;
        private View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.item_class_title);
            divider = itemView.findViewById(R.id.view_divider);

            // The holder registers itself once, when the view is created, so rebinding a recycled
            // view does not add listeners.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(Object bean, int position) {
            super.bind(bean, position);

            // Rebinding a recycled view overwrites the tag, so onClick always sees the position of
            // the item currently shown.
            itemView.setTag(position);

            // The title source depends on the object's runtime class; an object of any other class
            // leaves titleView unchanged.
            if (bean instanceof UserModel.CLASSLISTBean) {
                UserModel.CLASSLISTBean model = (UserModel.CLASSLISTBean) bean;
                titleView.setText(model.getCLASS_NAME());
            } else if (bean instanceof HomeWorkModel.SendClassBean) {
                HomeWorkModel.SendClassBean model = (HomeWorkModel.SendClassBean) bean;
                titleView.setText(model.getReceiveName());
            } else if (bean instanceof GradleListModel) {
                GradleListModel model = (GradleListModel) bean;
                titleView.setText(model.getGradeName());
            }

            // no divider below the last item
            if (position == items.size() - 1) {
                // With 3 items, position 2 hides the divider, while positions 0 and 1 take the
                // last branch, which also restores a divider hidden when the view was last bound
                // as the final row.
                divider.setVisibility(View.GONE);
            }
            else if (position >= items.size() - 1) {
                return;
            }
            else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer stored by bind.
            int position = (int) v.getTag();
            itemClickListener.onItemClick(items.get(position), position);
        }
    }
}
