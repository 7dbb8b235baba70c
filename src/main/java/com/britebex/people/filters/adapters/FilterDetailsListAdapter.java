/*
 * Shows filter options as check boxes or radio buttons, depending on the list type. The user can
 * search the options by name, and the adapter reports the current selection to a listener. The
 * constructor sorts the given list in place and keeps two references to it: mSearchedFilterList
 * stays the full list, while mFilterList is what is displayed and is replaced by each search
 * result. Both lists share the same item objects, so checking a shown item also checks it in the
 * full list, and checks survive later searches. Clicks, selectAll and clearAll all end by calling
 * the listener, which must be set before any of them run.
 */
package com.britebex.people.filters.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britebex.people.R;
import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.interfaces.FilterSubCategories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilterDetailsListAdapter extends RecyclerView.Adapter<FilterDetailsListAdapter.ViewHolder> implements Filterable {

    public class ViewHolder extends RecyclerView.ViewHolder {

        // List Multi Select View Holder
        private CheckBox cbItemFilter;
        // List Single Select View Holder
        private RadioButton rbStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only the widget for the current list type is looked up; the other field stays null,
            // so binding must switch on the same type.
            switch (mListType) {
                case MULTI_SELECTION:
                    // List Multi Select View Holder
                    cbItemFilter = itemView.findViewById(R.id.cb_item_filter);
                    break;
                case SINGLE_SELECTION:
                    // List Single Select View Holder
                    rbStatus = itemView.findViewById(R.id.rb_status);
                    break;
            }
        }
    }

    private static final String LOG_TAG = FilterDetailsListAdapter.class.getSimpleName();
    private final Context mContext;
    private final FilterOptionDataType.ListType mListType;
    private ViewHolder     mViewHolder;
    private ValueFilter    mValueFilter;
    private List<? extends FilterSubCategories> mFilterList;
    private final List<? extends FilterSubCategories> mSearchedFilterList;
    private FilterSelectionListener mFilterSelectionListener;

    public void setOnItemClickListener(FilterSelectionListener listener) {
        mFilterSelectionListener = listener;
    }

    public FilterDetailsListAdapter(Context context, FilterOptionDataType.ListType iListType, List<? extends FilterSubCategories> filterSubCategories) {
        // Sort the incoming list based on the category name
        Collections.sort(filterSubCategories, new Comparator<FilterSubCategories>() {
            public int compare(FilterSubCategories left, FilterSubCategories right) {
                return left.getCategoryName().toUpperCase().compareTo(right.getCategoryName().toUpperCase());
            }
        });
        // Sort the incoming list so checked items come first
        Collections.sort(filterSubCategories, new Comparator<FilterSubCategories>() {
            public int compare(FilterSubCategories left, FilterSubCategories right) {
                // Arguments are swapped so that true sorts before false.
                return Boolean.compare(right.isChecked(), left.isChecked());
            }
        });
        // Both fields point to the caller's own list, which was sorted in place, so the caller
        // also sees the new order.
        mFilterList         = filterSubCategories;
        mSearchedFilterList = filterSubCategories;
        mContext            = context;
        mListType           = iListType;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public FilterDetailsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // Any type other than MULTI_SELECTION gets the single-selection row layout.
        switch (mListType) {
            case MULTI_SELECTION:
                itemView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_filter_details_list_multi_selection_item, parent, false);
                break;
            default:
                itemView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.layout_filter_details_list_single_selection_item, parent, false);
                break;
        }
        mViewHolder = new ViewHolder(itemView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(FilterDetailsListAdapter.ViewHolder holder, int position) {
        switch (mListType) {
            case MULTI_SELECTION:
                holder.cbItemFilter.setText((mFilterList.get(position).getCategoryName() != null) ? mFilterList.get(position).getCategoryName() : "");
                // A new listener is made on each bind so that a click acts on this row's current
                // position in mFilterList.
                holder.cbItemFilter.setOnClickListener(new ListViewsListener(position));
                // setChecked does not fire the click listener, so restoring the state on rebind
                // does not count as a user click.
                holder.cbItemFilter.setChecked(mFilterList.get(position).isChecked());
                break;
            case SINGLE_SELECTION:
                holder.rbStatus.setText((mFilterList.get(position).getCategoryName() != null) ? mFilterList.get(position).getCategoryName() : "");
                holder.rbStatus.setOnClickListener(new ListViewsListener(position));
                holder.rbStatus.setChecked(mFilterList.get(position).isChecked());
                break;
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
        // One filter is created on first use and reused after that.
        if (mValueFilter == null) {
            mValueFilter = new ValueFilter();
        }
        return mValueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // Matching is a case-insensitive substring test against the full list, not the shown
            // one, so each search starts over. For example, "an" matches Anna and Jordan. A null
            // or empty query shows the full list again.
            if (constraint!=null && constraint.length() > 0) {
                List<FilterSubCategories> filterList;
                filterList = new ArrayList<>();
                for (int i = 0; i < mSearchedFilterList.size(); i++) {
                    if ((mSearchedFilterList.get(i).getCategoryName().toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        filterList.add(mSearchedFilterList.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mSearchedFilterList.size();
                results.values = mSearchedFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The shown list now refers to the result list, whose items are the same objects as in
            // the full list.
            mFilterList = (ArrayList<FilterSubCategories>) results.values;
            notifyDataSetChanged();
        }

    }

    public List<? extends FilterSubCategories> getSelectedItems() {
        List<FilterSubCategories> selectedItems = new ArrayList<>();
        // Scans the full list, so checked items hidden by the current search are still reported.
        for (int nIndex = 0; nIndex < mSearchedFilterList.size(); nIndex++) {
            if (mSearchedFilterList.get(nIndex).isChecked()) {
                selectedItems.add(mSearchedFilterList.get(nIndex));
            }
        }
        return selectedItems;
    }

    public void clearAll() {
        // Unchecks the shown items and then the full list, redraws the rows, and tells the
        // listener the selection is empty.
        for (int nIndex = 0; nIndex < mFilterList.size(); nIndex++) {
            mFilterList.get(nIndex).setChecked(false);
        }

        for (int nIndex = 0; nIndex < mSearchedFilterList.size(); nIndex++) {
            mSearchedFilterList.get(nIndex).setChecked(false);
        }
        notifyDataSetChanged();
        mFilterSelectionListener.onItemSelected(new ArrayList<>());
    }

    public void selectAll() {
        for (int nIndex = 0; nIndex < mFilterList.size(); nIndex++) {
            mFilterList.get(nIndex).setChecked(true);
        }

        for (int nIndex = 0; nIndex < mSearchedFilterList.size(); nIndex++) {
            mSearchedFilterList.get(nIndex).setChecked(true);
        }
        notifyDataSetChanged();
        // The listener gets the shown list, which after a search holds only the matching items,
        // although every item in the full list was checked.
        mFilterSelectionListener.onItemSelected(mFilterList);
    }

    private class ListViewsListener implements View.OnClickListener {

        int position;

        ListViewsListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id, which is the widget the row layout for this
            // list type contains.
            switch (v.getId()) {
                case R.id.cb_item_filter:
                    mFilterList.get(position).setChecked(!mFilterList.get(position).isChecked());
                    mFilterSelectionListener.onItemSelected(getSelectedItems());
                    break;
                case R.id.rb_status:
                    // Clearing first also notifies the listener once with an empty list. The
                    // clicked item is then toggled from unchecked, so it always ends checked, and
                    // the listener is told again with that single item.
                    clearAll();
                    mFilterList.get(position).setChecked(!mFilterList.get(position).isChecked());
                    mFilterSelectionListener.onItemSelected(getSelectedItems());
                    break;
            }
        }
    }

    /**
     * Receives the items checked in the full list after each click, an empty list from clearAll,
     * and the shown list from selectAll.
     */
    public interface FilterSelectionListener {
        void onItemSelected(List<? extends FilterSubCategories> selectedItems);
    }


}
