/*
 * Shows a searchable checkbox list of locations in a RecyclerView and reports the full set of
 * checked locations each time one is toggled. The constructor sorts the given list in place and
 * keeps it as both the full list and the displayed list. ValueFilter builds a narrowed list from
 * the full one and swaps it in as the displayed list. Clicks flip the checked flag on the shared
 * Location object, so the full list sees the change and getSelectedItems finds selections whether
 * or not they are currently shown.
 */
package com.britebex.people.filters.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britebex.people.R;
import com.britebex.people.model.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilterLocationSearchAdapter extends RecyclerView.Adapter<FilterLocationSearchAdapter.ViewHolder> implements Filterable {

    private List<Location> mFilterList; // currently displayed (possibly filtered) locations
    private final List<Location> mFilteredFilterList; // full list of locations the filter searches in
    private final Context mContext;
    private ValueFilter mValueFilter;

    private FilterSelectionListener mFilterSelectionListener;
    private ViewHolder mViewHolder;
    private static final String LOG_TAG = "FilterLocationSearchAdapter";

    public FilterLocationSearchAdapter(Context context, List<Location> filterSubCategories) {

        // Two passes sort the caller's list itself, not a copy. The first sorts by abbreviation
        // ignoring case, the second by checked flag. Collections.sort is stable, so checked
        // locations come first and each group stays alphabetical. Example: b (unchecked), A
        // (checked), c (checked) becomes A, b, c after the first pass and A, c, b after the
        // second.
        Collections.sort(filterSubCategories, new Comparator<Location>() {
            public int compare(Location one, Location other) {
                return one.getLocationAbbr().toUpperCase().compareTo(other.getLocationAbbr().toUpperCase());
            }
        });

        Collections.sort(filterSubCategories, new Comparator<Location>() {
            public int compare(Location one, Location other) {
                return Boolean.compare(other.isChecked(), one.isChecked());
            }
        });

        // Both fields start as the same list object; only mFilterList is later replaced by filter
        // results, while mFilteredFilterList stays the source for searches and selection.
        this.mFilterList = filterSubCategories;
        this.mFilteredFilterList = filterSubCategories;
        this.mContext = context;
    }

    /**
     * Must be set before any checkbox is clicked, because each click calls this listener.
     */
    public void setOnItemClickListener(FilterSelectionListener listener) {
        mFilterSelectionListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_filter_details_list_multi_selection_item, parent, false);
        mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A null abbreviation is shown as empty text.
        holder.cbItemFilter.setText(mFilterList.get(position).getLocationAbbr() != null ? mFilterList.get(position).getLocationAbbr() : "");
        // Each bind attaches a new listener holding this position, which indexes whatever list
        // mFilterList is at bind time.
        holder.cbItemFilter.setOnClickListener(new ListViewsListener(position));
        holder.cbItemFilter.setChecked(mFilterList.get(position).isChecked());
    }

    /**
     * Holding all required views
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox cbItemFilter;

        /**
         * Initializing Views
         **/
        public ViewHolder(View itemView) {
            super(itemView);
            cbItemFilter = itemView.findViewById(R.id.cb_item_filter);
        }
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards, so every caller shares one filter.
        if (mValueFilter == null) {
            mValueFilter = new ValueFilter();
        }
        return mValueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Android runs performFiltering off the main thread. A null or empty query returns the
            // full list. Otherwise it keeps locations whose abbreviation contains the query,
            // ignoring case: "ny" matches "NYC". Matches keep the sorted order.
            if (constraint != null && constraint.length() > 0) {
                List<Location> filterList = new ArrayList<>();

                for (int i = 0; i < mFilteredFilterList.size(); i++) {
                    if (mFilteredFilterList.get(i).getLocationAbbr().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filterList.add(mFilteredFilterList.get(i));
                    }
                }

                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mFilteredFilterList.size();
                results.values = mFilteredFilterList;
            }
            return results;

        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // publishResults runs on the main thread; the result list becomes the displayed list.
            // notifyDataSetChanged redraws every row because any number of rows may have come or
            // gone.
            mFilterList = (ArrayList<Location>) results.values;
            notifyDataSetChanged();
        }
    }

    private class ListViewsListener implements View.OnClickListener {
        int position;

        ListViewsListener(int position) {
            this.position = position;
        }


        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.cb_item_filter) {
                // Toggles the flag on the Location itself, so the change also holds in the full
                // list. The listener then gets every checked location, including ones hidden by
                // the current search.
                mFilterList.get(position).setChecked(!mFilterList.get(position).isChecked());
                mFilterSelectionListener.onItemSelected(getSelectedItems());
            }

        }
    }

    /**
     * Scans the full list rather than the displayed one, so the result keeps the constructor's
     * sort order.
     */
    public List<Location> getSelectedItems() {
        List<Location> selectedItems = new ArrayList<>();
        for (int i = 0; i < mFilteredFilterList.size(); i++) {
            if (mFilteredFilterList.get(i).isChecked()) {
                selectedItems.add(mFilteredFilterList.get(i));
            }
        }
        return selectedItems;
    }

    public interface FilterSelectionListener {
        void onItemSelected(List<Location> selectedItems);
    }

}
