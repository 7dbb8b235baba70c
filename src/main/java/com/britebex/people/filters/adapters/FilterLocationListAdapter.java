/*
 * Expandable-list adapter for locations grouped under header strings, where each location is shown
 * as a checkbox. Group order comes from mHeaderList, and each header is the key for its children
 * in mChildList. The header checkbox checks or unchecks a whole group. A text Filter narrows each
 * group's children by abbreviation, replacing mChildList, while mFilteredChildList keeps the map
 * passed to the constructor. Filtered lists hold the same Location objects, so check marks set
 * while filtering also appear in the full map. Every check change calls notifyDataSetChanged and
 * then reports all checked locations through FilterSelectionListener.
 */
package com.britebex.people.filters.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.britebex.people.R;
import com.britebex.people.model.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterLocationListAdapter extends BaseExpandableListAdapter implements Filterable {
    private static final String LOG_TAG = "FilterLocationListAdapter";

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final List<String> mHeaderList;
    /**
     * The map currently shown. It starts as the constructor map and is swapped for each filter
     * result in publishResults.
     */
    private Map<String, List<Location>> mChildList;
    private FilterSelectionListener mFilterSelectionListener;
    private ValueFilter mValueFilter;

    /**
     * The map passed to the constructor. Filtering always searches this map, never the last
     * filtered result.
     */
    private final Map<String, List<Location>> mFilteredChildList;

    /**
     * Action codes sent to performAction: EXPAND when a group has just been fully checked,
     * COLLAPSE when it has just been cleared.
     */
    public static final int COLLAPSE = 0, EXPAND = 1;

    public FilterLocationListAdapter(Context context, List<String> headerList, Map<String, List<Location>> childList) {
        this.mContext = context;
        this.mHeaderList = headerList;
        this.mChildList = childList;
        this.mFilteredChildList = childList;
        this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This sorts the caller's child lists in place; these lists are shared by both map fields.
        sortLocsList();

    }

    private void sortLocsList() {
        for (Map.Entry<String, List<Location>> entry : mChildList.entrySet()) {
            List<Location> locations = entry.getValue();
            Collections.sort(locations, (o1, o2) -> o1.getLocationAbbr().toUpperCase().compareTo(o2.getLocationAbbr().toUpperCase()));
            // The sort is stable, so checked locations come first and keep their case-insensitive
            // abbreviation order within each part.
            Collections.sort(locations, (o1, o2) -> Boolean.compare(o2.isChecked(), o1.isChecked()));
        }
    }

    public void setOnItemClickListener(FilterSelectionListener listener) {
        mFilterSelectionListener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Every header in mHeaderList needs an entry in the current map, including an empty list.
        // Otherwise get returns null and this call throws.
        return this.mChildList.get(this.mHeaderList.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row and holder are built on every call, and the holder is stored as the view's
        // tag.
        View view = mLayoutInflater.inflate(R.layout.layout_filter_location_list_item, null);

        Location location = (Location) getChild(groupPosition, childPosition);

        ChildViewHolder viewHolder = new ChildViewHolder(view);
        viewHolder.cbItemFilter.setText(location.getLocationAbbr());
        // The two-int constructor marks this as a child listener, and the tap reaches the
        // cb_item_filter branch.
        viewHolder.cbItemFilter.setOnClickListener(new ListViewsListener(groupPosition, childPosition));
        viewHolder.cbItemFilter.setChecked(location.isChecked());
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Gathers checked locations from the current map only, so while a filter is active, checked
     * locations hidden by it are left out. The order is the map's iteration order.
     */
    public List<Location> getCheckedLocations() {
        List<Location> selectedLocations = new ArrayList<>();
        for (Map.Entry<String, List<Location>> entry : mChildList.entrySet()) {
            List<Location> locations = entry.getValue();
            for (int i = 0; i < locations.size(); i++) {
                if (locations.get(i).isChecked()) {
                    selectedLocations.add(locations.get(i));
                }
            }
        }

        return selectedLocations;
    }

    /**
     * Counts the checked children of one group. Both the "N selected" subtitle and the header
     * checkbox state use this count.
     */
    private int getCheckedChildCount(int grpPosition) {
        int count = 0;
        List<Location> locations = mChildList.get(getGroup(grpPosition));
        for (int i = 0; i < locations.size(); i++) {
            if (locations.get(i).isChecked()) {
                count++;
            }
        }

        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.mChildList.get(this.mHeaderList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mHeaderList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.mHeaderList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view = mLayoutInflater.inflate(R.layout.layout_filter_location_list_grp_item, null);

        String grpName = (String) getGroup(groupPosition);

        HeaderViewHolder viewHolder = new HeaderViewHolder(view);
        viewHolder.tvItemHeader.setText(grpName);
        viewHolder.tvItemSubHeader.setText(getCheckedChildCount(groupPosition) + " selected");
        // The header is checked only when every child is checked; an empty group gives 0 == 0 and
        // shows as checked.
        viewHolder.cbItemFilterGrp.setChecked(getCheckedChildCount(groupPosition) == getChildrenCount(groupPosition));
        // The header's checked state is captured at bind time. A tap then sets every child to the
        // opposite; e.g. with 2 of 3 checked it captures false, and a tap checks all 3 and sends
        // EXPAND.
        viewHolder.cbItemFilterGrp.setOnClickListener(new ListViewsListener(groupPosition, viewHolder.cbItemFilterGrp.isChecked()));

        view.setTag(viewHolder);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the first location, in any group, whose id matches ignoring case, then redraws. If
     * no id matches, nothing is replaced, but the list is still redrawn.
     */
    public void updateList(Location location) {
        for (Map.Entry<String, List<Location>> entry : mChildList.entrySet()) {
            List<Location> locs = entry.getValue();
            for (int i = 0; i < locs.size(); i++) {
                if (location.getId().equalsIgnoreCase(locs.get(i).getId())) {
                    locs.set(i, location);
                    mChildList.put(entry.getKey(), locs);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Applies to the current map only, then reports the full checked set, which requires the
     * listener to be set.
     */
    public void selectAllLocations(boolean selectAll) {
        for (Map.Entry<String, List<Location>> entry : mChildList.entrySet()) {
            List<Location> locs = entry.getValue();
            for (int i = 0; i < locs.size(); i++) {
                locs.get(i).setChecked(selectAll);
            }
            mChildList.put(entry.getKey(), locs);
        }
        mFilterSelectionListener.onItemSelected(getCheckedLocations());
        notifyDataSetChanged();
    }

    /**
     * The header constructor fills isChecked, and the child constructor fills childPosition; the
     * unused field keeps its default.
     */
    private class ListViewsListener implements View.OnClickListener {
        int grpPosition, childPosition;
        boolean isChecked;
        List<Location> locs;

        ListViewsListener(int grpPosition, boolean isChecked) {
            this.grpPosition = grpPosition;
            this.isChecked = isChecked;
        }

        ListViewsListener(int grpPosition, int childPosition) {
            this.grpPosition = grpPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cb_item_filter_grp:
                    // Uses the isChecked value captured at bind, not the checkbox's state after
                    // the tap, to decide the new value for every child.
                    locs = mChildList.get(getGroup(grpPosition));
                    for (int i = 0; i < locs.size(); i++) {
                        locs.get(i).setChecked(!isChecked);
                    }
                    mChildList.put((String) getGroup(grpPosition), locs);

                    // Redrawing first refreshes the header counts before the listener is told to
                    // expand or collapse the group and receives the new checked set.
                    notifyDataSetChanged();
                    mFilterSelectionListener.performAction(grpPosition, !isChecked ? EXPAND : COLLAPSE);
                    mFilterSelectionListener.onItemSelected(getCheckedLocations());

                    break;
                case R.id.cb_item_filter:
                    locs = mChildList.get(getGroup(grpPosition));
                    // Flips only this child. The redraw that follows updates the group's count and
                    // its header checkbox.
                    locs.get(childPosition).setChecked(!locs.get(childPosition).isChecked());
                    mChildList.put((String) getGroup(grpPosition), locs);
                    notifyDataSetChanged();
                    mFilterSelectionListener.onItemSelected(getCheckedLocations());
                    break;
            }
        }

    }

    public interface FilterSelectionListener {
        void performAction(int grpPos, int action);
        void onItemSelected(List<Location> locations);
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (mValueFilter == null) {
            mValueFilter = new ValueFilter();
        }
        return mValueFilter;
    }

    private static class HeaderViewHolder {
        private final TextView tvItemHeader, tvItemSubHeader;
        private final CheckBox cbItemFilterGrp;

        public HeaderViewHolder(View itemView) {
            cbItemFilterGrp = itemView.findViewById(R.id.cb_item_filter_grp);
            tvItemHeader = itemView.findViewById(R.id.tv_item_header);
            tvItemSubHeader = itemView.findViewById(R.id.tv_item_sub_header);
        }
    }

    private static class ChildViewHolder {
        private final CheckBox cbItemFilter;

        public ChildViewHolder(View itemView) {
            cbItemFilter = itemView.findViewById(R.id.cb_item_filter);
        }
    }

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // For a non-empty constraint, builds a new map with every key. Each key keeps only the
            // locations whose upper-cased abbreviation contains the upper-cased constraint; e.g.
            // "ny" keeps "NYC" but drops "LA". Keys with no match keep an empty list, so every
            // header still finds a list.
            if (constraint != null && constraint.length() > 0) {
                Map<String, List<Location>> nameList = new HashMap<>();
                for (Map.Entry<String, List<Location>> entry : mFilteredChildList.entrySet()) {
                    List<Location> locs = entry.getValue();
                    List<Location> childList = new ArrayList<>();
                    for (int i = 0; i < locs.size(); i++) {
                        if (locs.get(i).getLocationAbbr().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            childList.add(locs.get(i));
                        }
                    }

                    nameList.put(entry.getKey(), childList);
                }

                // The count is the number of groups, not the number of matching locations.
                results.count = nameList.size();
                results.values = nameList;

            } else {
                // A null or empty constraint restores the full constructor map.
                results.count = mFilteredChildList.size();
                results.values = mFilteredChildList;
            }
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Swaps in the result on the UI thread, after which every group and child lookup and
            // getCheckedLocations read the new map.
            mChildList = (Map<String, List<Location>>) results.values;
            notifyDataSetChanged();
        }
    }
}
