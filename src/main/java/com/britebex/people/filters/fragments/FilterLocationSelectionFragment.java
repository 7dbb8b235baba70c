/*
 * Lets the user choose locations for a filter. The locations are shown grouped under their regions
 * in an expandable list, and a flat list that can be filtered takes its place while a search query
 * is typed. onCreateView resets the lists, wires the views and starts a handler with the
 * locations-and-regions URL. The handler's callback lets the listener mark already chosen
 * locations, then builds the regions, the groups and the adapters, in that order. Both adapters
 * display the same mLocations objects, so a check made in one list shows in the other after a
 * refresh. On phones the choice reaches the host only when Done is tapped; on larger screens each
 * change is sent at once.
 */
package com.britebex.people.filters.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britebex.people.R;
import com.britebex.people.filters.adapters.FilterLocationListAdapter;
import com.britebex.people.filters.adapters.FilterLocationSearchAdapter;
import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.handlers.GetFilterLocationListDbHandler;
import com.britebex.people.filters.interfaces.FilterSelectionListener;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.model.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FilterLocationSelectionFragment extends Fragment {
    private final String LOG_TAG = FilterLocationSelectionFragment.class.getName();

    private TextView mTvFilterTitle, mTvClear, mTvDoneSelection, mTvNoData;
    private SearchView mSvFilterItem;
    private RecyclerView mRvSearchLocList;
    private ExpandableListView mElvSubFilter;
    private ImageButton mBtnHeaderBack;

    private FilterSelectionListener mFilterSelectionListener;

    private FilterLocationSearchAdapter mLocSearchAdapter;
    private FilterLocationListAdapter mFilterLocationListAdapter;
    /**
     * Group names for the expandable list: the named regions in sorted order, followed by the
     * unassigned label when any location has no usable region.
     */
    private List<String> mRegions;
    private List<Location> mLocations;
    /**
     * Maps each region name to its locations. The unassigned label maps to the locations without a
     * usable region.
     */
    private Map<String, List<Location>> mGroupedLocations;

    /**
     * Index of the only group left open, or -1 before any group has been expanded.
     */
    private int lastExpandedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_location_selection, container, false);

        mRegions = new ArrayList<>();
        mLocations = new ArrayList<>();
        mGroupedLocations = new HashMap<>();
        // A view made again (its back-stack entry popped) gets adapters of its own over the new lists.
        mFilterLocationListAdapter = null;

        initViews(view);
        setViewsListeners();
        // setTitle reads the module filter from the listener, so setFilterSelectionListener must
        // be called before the view is created.
        setTitle();
        getAllLocations();

        return view;
    }

    public void setFilterSelectionListener(FilterSelectionListener filterSelectionListener){
        mFilterSelectionListener = filterSelectionListener;
    }

    private void initViews(View view) {
        mBtnHeaderBack = view.findViewById(R.id.btn_header_back);
        mTvFilterTitle = view.findViewById(R.id.tv_filter_title);
        mTvClear = view.findViewById(R.id.tv_clear);
        mSvFilterItem = view.findViewById(R.id.sv_filter_item);
        mElvSubFilter = view.findViewById(R.id.rv_sub_filter_list);
        mRvSearchLocList = view.findViewById(R.id.rv_search_loc_list);
        mTvNoData = view.findViewById(R.id.tv_no_data);
        mTvDoneSelection = view.findViewById(R.id.tv_done_selection);

        if(getActivity().getResources().getBoolean(R.bool.isMobile)) {
            mBtnHeaderBack.setVisibility(View.VISIBLE);
            mTvDoneSelection.setVisibility(View.VISIBLE);
        }
    }

    private void setViewsListeners(){
        mBtnHeaderBack.setOnClickListener(new ViewListeners());
        mTvClear.setOnClickListener(new ViewListeners());
        mTvDoneSelection.setOnClickListener(new ViewListeners());
        mSvFilterItem.setOnQueryTextListener(new SearchFilterItemListener());
    }

    private void setTitle(){
        String title = getString(FilterOptionDataType.OPTION_TYPE_LOCATION.getTitle(mFilterSelectionListener.getModuleFilter()));
        mTvFilterTitle.setText(title);
        mSvFilterItem.setQueryHint(getResources().getString(R.string.txt_search_hint, title));

        mTvClear.setText(getResources().getString(R.string.txt_clear));
    }

    private void getAllLocations(){
        GetFilterLocationListDbHandler handler = new GetFilterLocationListDbHandler(getActivity(), filteredList -> {
            // The screen may have closed (e.g. a notification opened the home) while the locations loaded.
            if (!isAdded()) return;
            // Lets the host mark the loaded locations that are already chosen, before they are
            // copied into mLocations.
            filteredList = mFilterSelectionListener.getCheckedFilterList(filteredList);

            for (int index = 0; index < filteredList.size(); index++) {
                mLocations.add((Location)filteredList.get(index));
            }
            // The Done count comes from the stored selection, which is a String[]. No stored
            // selection gives 0.
            int selectionCount = mFilterSelectionListener.getSelectedItem(FilterOptionDataType.OPTION_TYPE_LOCATION) != null ? ((String[])mFilterSelectionListener.getSelectedItem(FilterOptionDataType.OPTION_TYPE_LOCATION)).length : 0;
            setSelectionCount(selectionCount);

            // Regions must be built first, because prepareListData loops over mRegions to form the
            // groups.
            prepareRegionList();
            prepareListData();
            refreshList();
        });

        String apiUrlToExecute = new APIPreference().getAPIUrl();
        // Appends the locations-and-regions path to the base API URL, with the employee id from
        // preferences filling %1$s.
        apiUrlToExecute += String.format("api/employee/locationsAndRegions?empId=%1$s",AppPrefManager.getInstance().getEmpId());
        handler.execute(apiUrlToExecute);
    }

    private void prepareRegionList(){
        mRegions.clear();

        // A TreeSet removes repeated region names and sorts them. For example, locations in
        // "West", "East" and "West" give ["East", "West"].
        Set<String> tempSet = new TreeSet<>();
        boolean isLocationContainsUnassigned = false;
        for (int index = 0; index < mLocations.size(); index++) {
            // A region that is null, empty or "-- No Region --" (compared ignoring case) marks its
            // location as unassigned instead of adding a group name.
            if(mLocations.get(index).getRegionName() != null && mLocations.get(index).getRegionName().length() > 0 && !mLocations.get(index).getRegionName().equalsIgnoreCase("-- No Region --")) tempSet.add(mLocations.get(index).getRegionName());
            else isLocationContainsUnassigned = true;
        }

        mRegions.addAll(tempSet);
        // The unassigned label is added after the sorted regions, so it is always the last group.
        if(isLocationContainsUnassigned) mRegions.add(getString(R.string.label_unassigned));

    }

    private void prepareListData(){
        mGroupedLocations.clear();
        List<Location> locations;
        List<Location> unAssignedLocations = new ArrayList<>();
        // For each region name, collects the locations whose region matches it, ignoring case. A
        // name with no matching location gets no map entry.
        for (int regionIndex = 0; regionIndex < mRegions.size(); regionIndex++) {
            locations = new ArrayList<>();
            for (int locationIndex = 0; locationIndex < mLocations.size(); locationIndex++) {
                if(mLocations.get(locationIndex).getRegionName() != null && mLocations.get(locationIndex).getRegionName().equalsIgnoreCase(mRegions.get(regionIndex)) && !mRegions.get(regionIndex).equalsIgnoreCase("-- No Region --")) locations.add(mLocations.get(locationIndex));
            }

            if(locations.size() > 0) mGroupedLocations.put(mRegions.get(regionIndex), locations);
        }

        // Gathers the locations that are null, blank or "-- No Region --" under the unassigned
        // label. This is the same key that prepareRegionList appends to mRegions.
        for (int index = 0; index < mLocations.size(); index++) {
            if(mLocations.get(index).getRegionName() == null || mLocations.get(index).getRegionName().trim().length() <= 0 || mLocations.get(index).getRegionName().equalsIgnoreCase("-- No Region --")) unAssignedLocations.add(mLocations.get(index));
        }

        if(unAssignedLocations.size() > 0) mGroupedLocations.put(getString(R.string.label_unassigned), unAssignedLocations);
    }

    /**
     * The first call creates both adapters; later calls only notify them. clearLocationFilter and
     * onCreateView null the grouped adapter to force this creation path again.
     */
    private void refreshList(){
        if(mFilterLocationListAdapter != null) {
            mFilterLocationListAdapter.notifyDataSetChanged();
            // The search adapter is always created just before the grouped adapter, so it is not
            // null when the grouped adapter exists.
            mLocSearchAdapter.notifyDataSetChanged();
        }else {
            setSearchLocList();
            // When no locations were loaded, setGroupedLocationsList shows the no-data text and
            // leaves the grouped adapter null, so the next refresh takes this path again.
            setGroupedLocationsList();
        }
    }

    private void setSearchLocList(){
        mLocSearchAdapter = new FilterLocationSearchAdapter(getActivity(), mLocations);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        mRvSearchLocList.setLayoutManager(layoutManager);
        mRvSearchLocList.setAdapter(mLocSearchAdapter);

        // A tap in the search list sends the new selection to the host at once on larger screens.
        // It then updates the Done count and rebuilds the groups so the change shows under the
        // regions.
        mLocSearchAdapter.setOnItemClickListener(selctedItemList -> {
            if(!getActivity().getResources().getBoolean(R.bool.isMobile)){
                mFilterSelectionListener.onItemSelected(selctedItemList);
            }
            setSelectionCount(selctedItemList.size());
            prepareListData();
            refreshList();
        });

        mRvSearchLocList.setHasFixedSize(true);
    }

    private void setGroupedLocationsList(){
        if(mLocations != null && mLocations.size() > 0){
            mElvSubFilter.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);

            mFilterLocationListAdapter = new FilterLocationListAdapter(getActivity(), mRegions, mGroupedLocations);
            mElvSubFilter.setAdapter(mFilterLocationListAdapter);
            mFilterLocationListAdapter.setOnItemClickListener(new ListViewsListeners());
            // Keeps at most one group open: expanding a different group collapses the one opened
            // before it.
            mElvSubFilter.setOnGroupExpandListener(groupPosition -> {
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    mElvSubFilter.collapseGroup(lastExpandedPosition);
                }

                lastExpandedPosition = groupPosition;
            });
        }else{
            mElvSubFilter.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    private class ListViewsListeners implements FilterLocationListAdapter.FilterSelectionListener{
        @Override
        public void onItemSelected(List<Location> filterList) {
            // Checks each location whose id matches a selected one, ignoring case. The Done count
            // is then taken from every checked location, not only the ones just passed in.
            updateLocationsList(filterList);
            setSelectionCount(getAllCheckedLocations().size());

            if(!getActivity().getResources().getBoolean(R.bool.isMobile)) mFilterSelectionListener.onItemSelected(getAllCheckedLocations());
        }

        @Override
        public void performAction(int groupPosition, int action) {
            // action 1 asks to expand the group
            if(action == 1) mElvSubFilter.expandGroup(groupPosition);
        }
    }

    private boolean isAllRegionLocationSelected(){
        return mFilterLocationListAdapter != null && mFilterLocationListAdapter.getCheckedLocations().size() == mLocations.size();
    }

    private void setSelectionCount(int count){
        // Skips the update when no Done label has been found yet.
        if(mTvDoneSelection != null) {
            mTvDoneSelection.setText(String.format(getResources().getString(R.string.text_done), count));
        }
    }

    private class SearchFilterItemListener implements SearchView.OnQueryTextListener{

        @Override
        public boolean onQueryTextSubmit(String newText) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // A blank query, or any query typed before the locations have loaded, takes the else
            // branch and shows the grouped list.
            if (newText.trim().length() > 0 && mLocSearchAdapter != null) {
                mRvSearchLocList.setVisibility(View.VISIBLE);
                // Collapses each group index from 0 up to the group count before the grouped list
                // is hidden.
                for (int i = 0; i < mGroupedLocations.size(); i++) {
                    mElvSubFilter.collapseGroup(i);
                }

                mElvSubFilter.setVisibility(View.GONE);
                // Android's Filter runs the filtering off the main thread and publishes the result
                // to the adapter later.
                mLocSearchAdapter.getFilter().filter(newText);
            }else{
                mRvSearchLocList.setVisibility(View.GONE);
                mElvSubFilter.setVisibility(View.VISIBLE);

                // Rebuilding the groups lets checks made in the search list appear under their
                // regions.
                prepareListData();
                refreshList();
            }
            return false;
        }
    }

    private void clearLocationFilter(){
        for (int index = 0; index < mLocations.size(); index++) {
            // Unchecks every location in the shared list that both adapters display.
            mLocations.get(index).setChecked(false);
        }

        if(!getActivity().getResources().getBoolean(R.bool.isMobile))
            mFilterSelectionListener.clearFilter(FilterOptionDataType.OPTION_TYPE_LOCATION);

        // Empties the search box. When text was present, onQueryTextChange receives blank text and
        // switches back to the grouped list.
        mSvFilterItem.setQuery("", true);

        // Nulling the grouped adapter makes refreshList build new adapters over the unchecked data
        // instead of only notifying the old ones.
        mFilterLocationListAdapter = null;

        prepareListData();
        refreshList();
    }

    private class ViewListeners implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            int id = v.getId();

            switch (id){
                case R.id.btn_header_back:
                    onBackButtonPressed();
                    break;

                case R.id.tv_done_selection:
                    // Closes the detail screens and goes back before the checked locations are
                    // passed to the host.
                    mFilterSelectionListener.removeAllDetailsFragment();
                    mFilterSelectionListener.onBackButtonPressed();
                    mFilterSelectionListener.onItemSelected(getAllCheckedLocations());
                    break;

                case R.id.tv_clear:
                    // The Done label drops to 0 before the checks themselves are cleared.
                    setSelectionCount(0);
                    clearLocationFilter();
                    break;
            }
        }
    }

    public void onBackButtonPressed(){
        mFilterSelectionListener.onBackButtonPressed();
    }

    private void updateLocationsList(List<Location> selectedItems){
        for (int locIndex = 0; locIndex < mLocations.size(); locIndex++) {
            for (int selIndex = 0; selIndex < selectedItems.size(); selIndex++) {
                // Compares every location with every selected item, so the cost is the number of
                // locations times the number of selected items.
                if(selectedItems.get(selIndex).getId().equalsIgnoreCase(mLocations.get(locIndex).getId()))
                    mLocations.get(locIndex).setChecked(true);
            }
        }

        if(mLocSearchAdapter != null) mLocSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call, keeping the order of mLocations.
     */
    public List<Location> getAllCheckedLocations(){
        List<Location> checkedLocations = new ArrayList<>();

        for (int index = 0; index < mLocations.size(); index++) {
            if(mLocations.get(index).isChecked()) checkedLocations.add(mLocations.get(index));
        }

        return checkedLocations;
    }
}
