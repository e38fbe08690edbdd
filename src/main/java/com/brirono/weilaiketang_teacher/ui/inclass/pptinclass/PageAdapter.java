/*
 * Shows presentation pages as numbered cells and reports the tapped page model and its index to a
 * listener. setPages copies the models into the adapter's own list and redraws all rows. Each
 * bound row stores its index as a tag; the click handler reads it back to fetch the model. The
 * chosen flag on each model decides the cell's colours, so callers change flags and call setPages
 * again to refresh.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.pptinclass;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.model.PptPageChoseModel;
import com.brirono.weilaiketang_teacher.util.AppContext;

import java.util.ArrayList;

public class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {

    private ArrayList<PptPageChoseModel> pages = new ArrayList<>();
    private PageClickListener listener;

    @Override
    public PageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_chose_page, viewGroup, false);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(PageHolder pageHolder, int i) {
        pageHolder.bind(pages.get(i), i);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    /**
     * Null or empty input empties the adapter. Only references are copied, so the models here are
     * the caller's objects.
     */
    public void setPages(ArrayList<PptPageChoseModel> pages) {
        this.pages.clear();
        if(pages != null && pages.size() > 0) {
            this.pages.addAll(pages);
        }
        notifyDataSetChanged();
    }

    public void setListener(PageClickListener listener) {
        this.listener = listener;
    }

    public interface PageClickListener {
        void onPageClick(PptPageChoseModel page, int position);
    }

    public class PageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView label;

        public PageHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.recycler_auc_item_top_source);
            itemView.setOnClickListener(this);
        }

        void bind(Object data, int position) {
            PptPageChoseModel page = (PptPageChoseModel) data;
            itemView.setTag(position);
            // getPage holds a 0-based page as a string; it is parsed and shifted by one for
            // display. For example "0" shows "1" and "4" shows "5". A value that is not a whole
            // number makes Integer.valueOf throw NumberFormatException.
            label.setText(""+(Integer.valueOf(page.getPage())+1));
            // A chosen page gets the 33B2A0 colour background with white text; other pages get
            // white with grey text.
            if(page.isChose()) {
                label.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.color_33B2A0));
                label.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
            } else {
                label.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.white));
                label.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_666666));
            }
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // The tag is the index from bind, so it matches the model passed to the listener.
            listener.onPageClick(pages.get(position), position);
        }
    }
}
