/*
 * RecyclerView adapter that shows filter options either as checkboxes (MULTI_SELECTION) or as
 * radio buttons (any other list type), chosen once from the list type passed to the constructor.
 * The constructor sorts the caller's list in place and keeps a reference to it, so checked flags
 * changed by taps are written straight onto the caller's option objects. Binding copies each
 * option's checked flag into its row and attaches a click listener that remembers the row
 * position. A tap flips flags on the model and reports the change through FilterSelectionListener.
 * setOnItemClickListener must therefore be called before any row can be tapped.
 */
package com.britebex.people.filters.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britebex.people.R;
import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.interfaces.FilterSubCategories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterEmployeeListAdapter extends RecyclerView.Adapter<FilterEmployeeListAdapter.ViewHolder> {
    private static final String LOG_TAG = "FilterEmployeeListAdapter";

    private final Context mContext;
    private final FilterOptionDataType.ListType mListType;
    private FilterSelectionListener mFilterSelectionListener;
    private List<? extends FilterSubCategories> mFilterList;
    private ViewHolder mViewHolder;

    public FilterEmployeeListAdapter(Context context, FilterOptionDataType.ListType listType, List<? extends FilterSubCategories> filters) {
        // sort in ascending order of names, then on the checked and unchecked items
        Collections.sort(filters, (o1, o2) -> o1.getCategoryName().toUpperCase().compareTo(o2.getCategoryName().toUpperCase()));
        // Collections.sort is stable, so this second pass puts checked items first while keeping
        // the name order inside each group; e.g. [b checked, A, c checked] becomes A, b, c after
        // the name pass, then b, c, A.
        Collections.sort(filters, (o1, o2) -> Boolean.compare(o2.isChecked(), o1.isChecked()));
        // The list is kept by reference, not copied, so later changes to checked flags are seen by
        // whoever owns it.
        mFilterList = filters;
        mContext = context;
        mListType = listType;
    }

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
        // Only MULTI_SELECTION gets the checkbox layout; SINGLE_SELECTION and any other value fall
        // back to the radio-button layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(mListType == FilterOptionDataType.ListType.MULTI_SELECTION ? R.layout.layout_filter_details_list_multi_selection_item : R.layout.layout_filter_details_list_single_selection_item, parent, false);
        return mViewHolder = new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A holder finds only the view for its own mode and leaves the other field null, so this
        // switch has to stay in step with the one in the ViewHolder constructor.
        switch (mListType) {
            case MULTI_SELECTION:
                holder.cbItemFilter.setText(mFilterList.get(position).getCategoryName() != null ? mFilterList.get(position).getCategoryName() : "");
                // setChecked below does not fire an OnClickListener, so rebinding a row never
                // reports a selection or removal.
                holder.cbItemFilter.setOnClickListener(new ListViewsListener(position));
                holder.cbItemFilter.setChecked(mFilterList.get(position).isChecked());
                break;
            case SINGLE_SELECTION:
                holder.rbStatus.setText(mFilterList.get(position).getCategoryName() != null ? mFilterList.get(position).getCategoryName() : "");
                holder.rbStatus.setOnClickListener(new ListViewsListener(position));
                holder.rbStatus.setChecked(mFilterList.get(position).isChecked());
                break;
            default:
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

    /**
     * Returns a new list of the checked options in their current display order; it is empty when
     * nothing is checked.
     */
    public List<? extends FilterSubCategories> getSelectedItems() {
        List<FilterSubCategories> filters = new ArrayList<>();
        for (int i = 0; i < mFilterList.size(); i++) {
            if (mFilterList.get(i).isChecked()) {
                filters.add(mFilterList.get(i));
            }
        }

        return filters;
    }

    /**
     * Unchecks every option in the shared list and rebinds all rows so the views match the model.
     */
    public void clearAll() {
        for (int i = 0; i < mFilterList.size(); i++) {
            mFilterList.get(i).setChecked(false);
        }
        for (int i = 0; i < mFilterList.size(); i++) {
            mFilterList.get(i).setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * The position is captured at bind time and indexes mFilterList directly when the row is
     * tapped.
     */
    private class ListViewsListener implements View.OnClickListener {
        int position;

        ListViewsListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The view id tells which mode the tapped row belongs to, so one listener class serves
            // both layouts.
            switch (v.getId()) {
                case R.id.rb_status:
                    // The first checked item, if there is one, is reported as removed before any
                    // state changes.
                    List<? extends FilterSubCategories> selected = getSelectedItems();
                    if (!selected.isEmpty()) {
                        mFilterSelectionListener.onItemRemoved(selected.get(0));
                    }
                    clearAll();
                    // After clearAll every option is unchecked, so this toggle always ends with
                    // the tapped option checked. For example, tapping option 2 while it is already
                    // selected sends onItemRemoved(2), then onItemSelected(2), and option 2 stays
                    // checked.
                    mFilterList.get(position).setChecked(!mFilterList.get(position).isChecked());
                    mFilterSelectionListener.onItemSelected(mFilterList.get(position));
                    break;
                case R.id.cb_item_filter:
                    // The report is based on the new state: a flag that ends up false is sent as
                    // removed, and one that ends up true is sent as selected.
                    mFilterList.get(position).setChecked(!mFilterList.get(position).isChecked());
                    if (!mFilterList.get(position).isChecked()) {
                        mFilterSelectionListener.onItemRemoved(mFilterList.get(position));
                    } else {
                        mFilterSelectionListener.onItemSelected(mFilterList.get(position));
                    }
                    break;
                default:break;
            }
        }
    }

    /**
     * Non-static, because it reads the adapter's mListType to decide which view to look up.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton rbStatus;
        private CheckBox cbItemFilter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            switch (mListType) {
                case MULTI_SELECTION:
                    cbItemFilter = itemView.findViewById(R.id.cb_item_filter);
                    break;
                case SINGLE_SELECTION:
                    rbStatus = itemView.findViewById(R.id.rb_status);
                    break;
                default:break;
            }

        }
    }

    /**
     * In single-selection mode, one tap sends a removed event (when an item was already checked)
     * followed by a selected event.
     */
    public interface FilterSelectionListener {
        void onItemSelected(FilterSubCategories item);
        /**
         * In multi-selection mode this is called when a checkbox is unchecked; in single-selection
         * mode it is called for the option that was previously checked.
         */
        void onItemRemoved(FilterSubCategories item);
    }
}
