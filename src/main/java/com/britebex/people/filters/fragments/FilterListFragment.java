/*
 * Shows one row per filter category of a module, each with a short summary of what is currently
 * chosen for it, and passes taps on rows and header buttons to a FilterSelectionListener.
 * onCreateView finds the views, wires the buttons and calls initFiltersList. That method asks the
 * listener for the module filter and for the selection of each option, turns each one into a
 * FilterDetails row, and hands the rows to a RecyclerView adapter. setFilterSelectionListener must
 * be called before the view is created, because initFiltersList reads the listener straight away.
 * Afterwards the host changes one row with setSubCategory or rebuilds every row with
 * clearSubCategoryForAll; both rely on the adapter built by the first refresh.
 */
package com.britebex.people.filters.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.britebex.people.R;
import com.britebex.people.asmt_list.constants.FormSchedulingType;
import com.britebex.people.filters.adapters.FilterListAdapter;
import com.britebex.people.filters.defined_data_types.DateRangeDataType;
import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.defined_data_types.ModuleFilter;
import com.britebex.people.filters.interfaces.FilterSelectionListener;
import com.britebex.people.filters.models.FilterAsmtCompletionTimeDetails;
import com.britebex.people.filters.models.FilterAsmtDurationDetails;
import com.britebex.people.filters.models.FilterDetails;
import com.britebex.people.managers.AppStatusManager;
import com.britebex.people.model.AssessmentStage;
import com.britebex.people.model.Employee;

import java.util.ArrayList;
import java.util.List;

public class FilterListFragment extends Fragment {
    private final String LOG_TAG = FilterListFragment.class.getName();

    private RecyclerView mRvFilterCategory;
    private FilterSelectionListener mFilterSelectionListener;
    private GridLayoutManager mLinearLayoutManager;
    /**
     * Holds one FilterDetails row per filter option, in the order getFilterOptions returns them.
     * The adapter holds this same list object, so the list is cleared and refilled rather than
     * replaced.
     */
    private List<FilterDetails> mFilters;

    private TextView mTvApplyFilter, mTvClearFilter;
    private ImageButton mBtnHeaderBack;
    private FilterListAdapter mFilterListAdapter;
    private ModuleFilter mModuleFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, not once per view, so the list survives a recreated
        // view and the adapter can keep pointing at it.
        mFilters = new ArrayList<>();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        Log.d(LOG_TAG, "Orientation Changed.");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_list, container, false);

        initViews(view);
        setViewsListeners();
        initFiltersList();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(View view) {
        mBtnHeaderBack =view.findViewById(R.id.btn_header_back);
        mTvApplyFilter =view.findViewById(R.id.tv_apply_filter);
        mTvClearFilter =view.findViewById(R.id.tv_clear_filter);
        mRvFilterCategory =view.findViewById(R.id.rv_filter_category);
    }

    private void setViewsListeners(){
        mBtnHeaderBack.setOnClickListener(new ViewsListener());
        mTvApplyFilter.setOnClickListener(new ViewsListener());
        mTvClearFilter.setOnClickListener(new ViewsListener());
    }

    public void setFilterSelectionListener(FilterSelectionListener filterSelectionListener){
        mFilterSelectionListener = filterSelectionListener;
    }

    public void initFiltersList(){
        // The listener is read without a null check, so setFilterSelectionListener must already
        // have run.
        mModuleFilter = mFilterSelectionListener.getModuleFilter();
        mFilters.clear();

        FilterDetails filter;
        for (FilterOptionDataType filterOptionDataType: mModuleFilter.getFilterOptions()) {
            filter = new FilterDetails();
            filter.setFilterType(filterOptionDataType);
            filter.setEnabled(true);
            filter.setModuleFilter(mModuleFilter);

            // Each case casts the listener's selection to the type stored for that option and
            // builds the row text from it. The text is a title, a count or the stored text of the
            // selection. A missing selection or an empty array gives an empty string.
            switch (filterOptionDataType){
                case OPTION_TYPE_ASMT_TYPE:
                    String[] assessmentTypes = (String[])mFilterSelectionListener.getSelectedItem(filterOptionDataType);
                    String title = "";
                    if(assessmentTypes != null && assessmentTypes.length > 0){
                        // Only the first selected type is shown, looked up by its numeric code.
                        // For example, the selection {"2","5"} shows the title for code 2. An
                        // entry that is not a number throws NumberFormatException.
                        title = String.valueOf(FormSchedulingType.getTitle(Integer.parseInt(assessmentTypes[0])));
                    }
                    filter.setCategoryValue(title);

                    break;

                case OPTION_TYPE_ASMT_STAGE:
                    AssessmentStage[] assessmentStages = (AssessmentStage[])mFilterSelectionListener.getSelectedItem(filterOptionDataType);
                    // Stages show how many are chosen. For example, three selected stages give the
                    // text "3".
                    filter.setCategoryValue(assessmentStages != null && assessmentStages.length > 0 ? String.valueOf(assessmentStages.length) : "");
                    break;
                case OPTION_TYPE_STATUS:
                    String[] status = (String[])mFilterSelectionListener.getSelectedItem(filterOptionDataType);
                    // As with assessment types, only the first status code is used, and
                    // AppStatusManager maps it to its name.
                    filter.setCategoryValue(status != null && status.length > 0 ? AppStatusManager.getInstance().getStatusName(Integer.parseInt(status[0])) : "");
                    break;
                case OPTION_TYPE_DATE:
                    // A date range shows its own text through getValue. The completion-date case
                    // below reuses this variable in the same way.
                    DateRangeDataType dateRangeDataType = (DateRangeDataType) mFilterSelectionListener.getSelectedItem(FilterOptionDataType.OPTION_TYPE_DATE);
                    filter.setCategoryValue(dateRangeDataType != null ? dateRangeDataType.getValue() : "");
                    break;
                case OPTION_TYPE_COMPLETION_DATE:
                    dateRangeDataType = (DateRangeDataType) mFilterSelectionListener.getSelectedItem(FilterOptionDataType.OPTION_TYPE_COMPLETION_DATE);
                    filter.setCategoryValue(dateRangeDataType != null ? dateRangeDataType.getValue() : "");
                    break;

                case OPTION_TYPE_COMPLETION_TIME:
                    FilterAsmtCompletionTimeDetails timeDetails = (FilterAsmtCompletionTimeDetails) mFilterSelectionListener.getSelectedItem(FilterOptionDataType.OPTION_TYPE_COMPLETION_TIME);
                    filter.setCategoryValue(timeDetails != null ? timeDetails.getAppliedCompletionTime() : "");
                    break;

                case OPTION_TYPE_DURATION:
                    FilterAsmtDurationDetails durationDetails = (FilterAsmtDurationDetails) mFilterSelectionListener.getSelectedItem(FilterOptionDataType.OPTION_TYPE_DURATION);
                    filter.setCategoryValue(durationDetails != null ? durationDetails.getAppliedDuration() : "");
                    break;

                case OPTION_TYPE_CREATED_BY:
                case OPTION_TYPE_EMPLOYEE:
                case OPTION_TYPE_RES_EMPLOYEE:
                    // The three people options share one cast to Employee[] and show how many
                    // employees are chosen.
                    Employee[] employeeList = (Employee[]) mFilterSelectionListener.getSelectedItem(filterOptionDataType);
                    filter.setCategoryValue(employeeList != null && employeeList.length > 0 ? String.valueOf(employeeList.length) : "");
                    break;

            }

            // Every other multi-selection option has its text replaced here by the size of its
            // String[] selection, even when a case above has already set a title. For example, a
            // multi-selection type option holding {"2","5"} ends up showing "2". The four excluded
            // options store Employee[] or AssessmentStage[] and already show a count. Casting
            // those arrays to String[] would throw ClassCastException.
            if(filterOptionDataType.getListType() == FilterOptionDataType.ListType.MULTI_SELECTION &&
                    (filterOptionDataType != FilterOptionDataType.OPTION_TYPE_CREATED_BY &&
                            filterOptionDataType != FilterOptionDataType.OPTION_TYPE_RES_EMPLOYEE &&
                            filterOptionDataType != FilterOptionDataType.OPTION_TYPE_EMPLOYEE &&
                            filterOptionDataType != FilterOptionDataType.OPTION_TYPE_ASMT_STAGE)){
                String[] selectedItems = (String[]) mFilterSelectionListener.getSelectedItem(filterOptionDataType);
                filter.setCategoryValue(selectedItems != null && selectedItems.length > 0 ? String.valueOf(selectedItems.length) : "");
            }
            mFilters.add(filter);
        }

        refreshList();
    }

    /**
     * The first call for each view builds the adapter from mFilters; later calls only notify it. This is why
     * mFilters is cleared and refilled in place rather than replaced.
     */
    private void refreshList(){
        // Comparing the field with the RecyclerView's current adapter catches a recreated view.
        // The field survives, but the new RecyclerView has no adapter, so setFilterList runs
        // again.
        if(mFilterListAdapter != null && mRvFilterCategory.getAdapter() == mFilterListAdapter) mFilterListAdapter.notifyDataSetChanged();
        else setFilterList();
    }

    private void setFilterList(){
        mRvFilterCategory.setVisibility(View.VISIBLE);
        mFilterListAdapter = new FilterListAdapter(getActivity(), mFilters);
        // A grid with one vertical column lays out the same as a vertical list.
        mLinearLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        mRvFilterCategory.setLayoutManager(mLinearLayoutManager);
        mRvFilterCategory.setItemAnimator(new DefaultItemAnimator());
        mRvFilterCategory.setAdapter(mFilterListAdapter);

        mFilterListAdapter.setListViewsListener(new ListViewsListener());
    }

    private class ListViewsListener implements FilterListAdapter.OptionSelectionListener {
        @Override
        public void onOptionSelected(int position) {
            // An adapter position maps directly to an index in getFilterOptions, because
            // initFiltersList adds exactly one row per option in that order.
            mFilterSelectionListener.onOptionSelected(mModuleFilter.getFilterOptions()[position]);
        }
    }

    private class ViewsListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            int id = v.getId();

            switch (id){
                case R.id.btn_header_back:
                    // On phones (R.bool.isMobile true) the host handles back through the listener.
                    // On larger screens the back button closes the whole activity.
                    if(getActivity().getResources().getBoolean(R.bool.isMobile)) {
                        mFilterSelectionListener.onBackButtonPressed();
                    }else{
                        getActivity().finish();
                    }
                    break;
                case R.id.tv_apply_filter:
                    mFilterSelectionListener.applyFilter();
                    break;

                case R.id.tv_clear_filter:
                    mFilterSelectionListener.clearAllFilter();
                    break;
            }
        }
    }

    public void setSubCategory(String categoryValue){
        // Changes only the row the adapter marks as selected, so a row must be selected and the
        // adapter must already exist.
        mFilters.get(mFilterListAdapter.getSelectedItemPosition()).setCategoryValue(categoryValue);
        mFilterListAdapter.notifyItemChanged(mFilterListAdapter.getSelectedItemPosition());
    }

    public void clearSubCategoryForAll(){
        // Rebuilds every row from the listener's current selections, then moves the adapter's
        // selection back to the first row.
        initFiltersList();
        mFilterListAdapter.setSelectedItem(0);
    }
}
