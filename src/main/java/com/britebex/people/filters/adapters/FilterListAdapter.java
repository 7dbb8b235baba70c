/*
 * RecyclerView adapter for the list of filter categories, where each row shows a category title
 * and its current value. mSelectedIndex is shared by setSelectedItem, the click listener and
 * binding, and it decides which row is drawn as selected. Tapping an enabled row stores its
 * position, reports it through OptionSelectionListener, and rebinds every row so the highlight
 * moves. Disabled rows show "Not Applicable" and cannot be tapped.
 */
package com.britebex.people.filters.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britebex.people.R;
import com.britebex.people.filters.models.FilterDetails;

import java.util.List;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder> {
    private static final String LOG_TAG = "FilterListAdapter";

    private final Context mContext;
    /**
     * Defaults to 0, so the first row counts as selected until a position is set; the value is not
     * checked against the list size.
     */
    private int mSelectedIndex;
    private OptionSelectionListener mOptionSelectionListener;

    private final List<FilterDetails> mFilterList;
    private ViewHolder mViewHolder;

    public FilterListAdapter(Context context, List<FilterDetails> filterList) {
        this.mContext = context;
        this.mFilterList = filterList;

    }

    /**
     * This must be set before the user can tap an enabled row, because the click handler calls the
     * listener without a null check.
     */
    public void setListViewsListener(OptionSelectionListener optionSelectionListener) {
        this.mOptionSelectionListener = optionSelectionListener;
    }

    public int getSelectedItemPosition() {
        return mSelectedIndex;
    }

    /**
     * This only stores the index; the caller must notify the adapter for the highlight to move.
     */
    public void setSelectedItem(int position) {
        this.mSelectedIndex = position;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_filter_list_item, parent, false);
        return mViewHolder = new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String overriddenTitle = mFilterList.get(position).getFilterType().overrideLearnerTitle();
        // A non-null override title from the filter type wins; otherwise the type maps the item's
        // module filter to a string resource id, which is resolved through the context.
        String title = overriddenTitle == null ? mContext.getString(mFilterList.get(position).getFilterType().getTitle(mFilterList.get(position).getModuleFilter())) : overriddenTitle;
        holder.tvCatName.setText(title);
        holder.tvSubCatName.setText(mFilterList.get(position).getCategoryValue());
        // A disabled container does not handle taps, so a recycled holder that still carries a
        // listener from an earlier binding does not report this row.
        if (!mFilterList.get(position).isEnabled()) {
            holder.tvSubCatName.setText("Not Applicable");
            holder.filterContainer.setEnabled(false);
        } else {
            holder.filterContainer.setEnabled(true);
            holder.filterContainer.setOnClickListener(new ListViewsListener(position));
        }

        // The selected flag is set on every bind, which also clears a stale highlight left on a
        // recycled row.
        holder.filterContainer.setSelected(mSelectedIndex == position && !mContext.getResources().getBoolean(R.bool.isMobile)); // so that phones don't show the selected state for items

    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Holds the adapter position captured when the row was bound.
     */
    private class ListViewsListener implements View.OnClickListener {
        int position;

        ListViewsListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.filter_container:
                    // The index is stored before the callback, so a listener that calls
                    // getSelectedItemPosition already sees the new row; notifyDataSetChanged then
                    // redraws every row's selected state.
                    mSelectedIndex = position;
                    mOptionSelectionListener.onOptionSelected(position);
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvCatName, tvSubCatName;
        private final RelativeLayout filterContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCatName = itemView.findViewById(R.id.tv_cat_name);
            tvSubCatName = itemView.findViewById(R.id.tv_sub_cat_name);
            filterContainer = itemView.findViewById(R.id.filter_container);
        }
    }

    public interface OptionSelectionListener{
        void onOptionSelected(int position);
    }
}
