/*
 * Hosts a filter-editing screen: it reads the current filter values from the launching intent's
 * extras, lets the user change them through a list of filter options and one detail fragment per
 * option, and returns every value to the caller in a result intent. Each detail fragment reports
 * back through the FilterSelectionListener callbacks, and the activity keeps all selections in its
 * own fields, using mSelectedOption to decide which field an incoming selection belongs to. On a
 * two-pane layout the detail fragment replaces the right pane; on a single-pane layout it is
 * stacked over the list in the left container. onOptionSelected must run before the fragment it
 * opens delivers onItemSelected, since that callback files the item under whichever option was
 * selected last.
 */
package com.britebex.people.filters.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.britebex.people.BaseActivity;
import com.britebex.people.R;
import com.britebex.people.filters.defined_data_types.DateRangeDataType;
import com.britebex.people.filters.defined_data_types.FilterOptionDataType;
import com.britebex.people.filters.defined_data_types.ModuleFilter;
import com.britebex.people.filters.fragments.FilterAsmtCompletionTimeFragment;
import com.britebex.people.filters.fragments.FilterAsmtDurationFragment;
import com.britebex.people.filters.fragments.FilterDateRangeFragment;
import com.britebex.people.filters.fragments.FilterDetailsListFragment;
import com.britebex.people.filters.fragments.FilterEmployeeSelectionFragment;
import com.britebex.people.filters.fragments.FilterListFragment;
import com.britebex.people.filters.fragments.FilterLocationSelectionFragment;
import com.britebex.people.filters.intents.FilterIntent;
import com.britebex.people.filters.interfaces.FilterSelectionListener;
import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.britebex.people.filters.models.FilterAsmtCompletionTimeDetails;
import com.britebex.people.filters.models.FilterAsmtDurationDetails;
import com.britebex.people.model.AssessmentStage;
import com.britebex.people.model.Employee;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the one FilterSelectionListener for every filter fragment, so all selection state lives
 * here rather than in the fragments, and is exposed to them through getSelectedItem and
 * getCheckedFilterList.
 */
public class FilterActivity extends BaseActivity implements FilterSelectionListener {

    private final String LOG_TAG = FilterActivity.class.getSimpleName();
    /**
     * Each selection field is null while its filter is unset; it starts null when the launching
     * intent lacks its key, and clearFilter and clearAllFilter return it to null.
     */
    private String[] mLocationIds;
    /**
     * Shared by OPTION_TYPE_EMPLOYEE and OPTION_TYPE_CREATED_BY, so selecting or clearing either
     * option replaces the same array.
     */
    private Employee[] mSelectedEmployees;
    private Employee[] mSelectedResEmployees;
    /**
     * Option whose detail fragment was opened last; onItemSelected and getCheckedFilterList use it
     * to decide which field a selection is written to or read from.
     */
    private FilterOptionDataType mSelectedOption;
    private DateRangeDataType mDateRange;
    private DateRangeDataType mCompletedDateRange;
    private FragmentManager mFragmentManager;
    /**
     * Reassigned by tag lookup in onItemSelected, so it follows the list fragment instance the
     * FragmentManager actually holds.
     */
    private FilterListFragment mFragmentFilterList;
    /**
     * The detail fragment fields are kept so onBackPressed can find whichever one is visible;
     * removeAllDetailsFragment nulls each one it removes.
     */
    private FilterDateRangeFragment mFilterDateRangeFragment;
    private FilterLocationSelectionFragment mFragmentFilterLocationsList;
    private FilterDetailsListFragment mFragmentFilterDetailsList;
    private FilterEmployeeSelectionFragment mFragmentFilterEmployeeSelection;
    private FilterAsmtDurationFragment mFilterAsmtDurationFragment;
    private FilterAsmtCompletionTimeFragment mFilterAsmtCompletionTimeFragment;
    private String[] mFormIds;
    private String[] mStatusIds;
    private String[] mAsmtTypeIds;
    private AssessmentStage[] mAsmtStages;
    /**
     * Read from the intent and not changed afterwards; FilterOptionDataType.getDefault uses it to
     * choose the starting option, and fragments get it through getModuleFilter.
     */
    private ModuleFilter mModuleFilter;
    private FilterAsmtDurationDetails mFilterAsmtDurationDetails;
    private FilterAsmtCompletionTimeDetails mFilterAsmtCompletionTimeDetails;
    private String[] mPathwayIds;
    private String[] mLearnerIds;

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof FilterListFragment) {
            ((FilterListFragment) fragment).setFilterSelectionListener(this);
        }
        if (fragment instanceof FilterDateRangeFragment) {
            ((FilterDateRangeFragment) fragment).setFilterSelectionListener(this);
        }
        if (fragment instanceof FilterLocationSelectionFragment) {
            ((FilterLocationSelectionFragment) fragment).setFilterSelectionListener(this);
        }
        if (fragment instanceof FilterDetailsListFragment) {
            ((FilterDetailsListFragment) fragment).setFilterSelectionListener(this);
        }
        if (fragment instanceof FilterEmployeeSelectionFragment) {
            ((FilterEmployeeSelectionFragment) fragment).setFilterSelectionListener(this);
        }
        if (fragment instanceof FilterAsmtDurationFragment) {
            ((FilterAsmtDurationFragment) fragment).setFilterSelectionListener(this);
        }
        if (fragment instanceof FilterAsmtCompletionTimeFragment) {
            ((FilterAsmtCompletionTimeFragment) fragment).setFilterSelectionListener(this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Cached here because onItemSelected, removeAllDetailsFragment and onBackPressed use the
        // field directly instead of going through getFm.
        mFragmentManager = getSupportFragmentManager();
        initViews();
        setViewsListeners();
        initFilterData();
        initLeftFragment();
        initRightFragment();
    }

    private void initViews() {
        // isMobile is a resource boolean, so the lock follows the device's resource qualifiers:
        // phones are held in portrait and other devices in landscape, and in both cases the sensor
        // may still flip between the two directions of that orientation.
        if (getResources().getBoolean(R.bool.isMobile)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void setViewsListeners() {
    }

    /**
     * Assumes the launching intent carries an extras bundle; a key that is absent yields null,
     * which this activity treats as that filter being unset. The keys match the ones written in
     * applyFilter, so a caller can pass the returned extras into the next launch and get the same
     * selections back.
     */
    private void initFilterData() {
        mModuleFilter = (ModuleFilter) getIntent().getExtras().getSerializable("extra_module_filter");
        mLocationIds = getIntent().getExtras().getStringArray("extra_location_ids");
        // The extra under this key is cast to an Employee array, not read as strings.
        mSelectedEmployees = (Employee[]) getIntent().getExtras().getSerializable("extra_employee_ids");
        mSelectedResEmployees = (Employee[]) getIntent().getExtras().getSerializable("extra_res_employee_ids");
        mFormIds = getIntent().getExtras().getStringArray("extra_form_ids");
        mStatusIds = getIntent().getExtras().getStringArray("extra_app_status_ids");
        mAsmtTypeIds = getIntent().getExtras().getStringArray("extra_asmt_type_ids");
        mAsmtStages = (AssessmentStage[]) getIntent().getExtras().getSerializable("extra_asmt_stage_ids");
        mPathwayIds = getIntent().getExtras().getStringArray("extra_pathway_ids");
        mLearnerIds = getIntent().getExtras().getStringArray("extra_learner_ids");
        mDateRange = (DateRangeDataType) getIntent().getExtras().getSerializable("extra_date_range");
        mCompletedDateRange = (DateRangeDataType) getIntent().getExtras().getSerializable("extra_completion_date");
        mFilterAsmtDurationDetails = (FilterAsmtDurationDetails) getIntent().getExtras().getSerializable("extra_asmt_duration");
        mFilterAsmtCompletionTimeDetails = (FilterAsmtCompletionTimeDetails) getIntent().getExtras().getSerializable("extra_asmt_completion_time");
        // The starting option depends only on the module, so each launch for a given module opens
        // the same default option.
        mSelectedOption = FilterOptionDataType.getDefault(mModuleFilter);
    }

    private void initLeftFragment() {
        mFragmentFilterList = new FilterListFragment();
        // Tagged with the canonical class name so onItemSelected can find it again through
        // findFragmentByTag.
        getFt().add(R.id.fragment_left_filter, mFragmentFilterList, FilterListFragment.class.getCanonicalName()).commit();
    }

    private void initRightFragment() {
        // fragment_right_filter exists only in the two-pane layout; on a single-pane layout no
        // detail fragment opens until the user picks an option from the list.
        if (findViewById(R.id.fragment_right_filter) != null) {
            onOptionSelected(mSelectedOption);
        }
    }

    private FragmentManager getFm() {
        // Returns the cached manager, fetching it again when the field is null, so callers never
        // receive null.
        if (mFragmentManager != null) {
            return mFragmentManager;
        } else {
            mFragmentManager = getSupportFragmentManager();
            return mFragmentManager;
        }
    }

    private FragmentTransaction getFt() {
        // The four fade animations cover enter and exit, plus the pop enter and pop exit that play
        // when a back stack entry is popped.
        return getFm().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Shared by OPTION_TYPE_DATE and OPTION_TYPE_COMPLETION_DATE; the option goes into the
     * arguments so the fragment can tell which range it edits.
     */
    private void openDateRangeFragment(FilterOptionDataType option) {
        mFilterDateRangeFragment = new FilterDateRangeFragment();
        mFilterDateRangeFragment.setFilterSelectionListener(this);
        Bundle b = new Bundle();
        b.putSerializable("FILTER_OPTION", option);
        mFilterDateRangeFragment.setArguments(b);
        // Two-pane: replace the right pane and push an unnamed back stack entry. Single-pane: add
        // the fragment over the list in the left container, leaving the list beneath it, and name
        // the back stack entry after the fragment's tag.
        if (findViewById(R.id.fragment_right_filter) != null) {
            getFt().replace(R.id.fragment_right_filter, mFilterDateRangeFragment, FilterDateRangeFragment.class.getCanonicalName()).addToBackStack(null).commit();
        } else {
            getFt().add(R.id.fragment_left_filter, mFilterDateRangeFragment, FilterDateRangeFragment.class.getCanonicalName())
                    .addToBackStack(FilterDateRangeFragment.class.getCanonicalName()).commit();
        }
    }

    /**
     * Needs no option argument because only OPTION_TYPE_LOCATION leads here; placement follows the
     * same two-pane and single-pane rule as openDateRangeFragment.
     */
    private void openLocationSelectionFragment() {
        mFragmentFilterLocationsList = new FilterLocationSelectionFragment();
        mFragmentFilterLocationsList.setFilterSelectionListener(this);
        if (findViewById(R.id.fragment_right_filter) != null) {
            getFt().replace(R.id.fragment_right_filter, mFragmentFilterLocationsList, FilterLocationSelectionFragment.class.getCanonicalName())
                    .addToBackStack(null).commit();
        } else {
            getFt().add(R.id.fragment_left_filter, mFragmentFilterLocationsList, FilterLocationSelectionFragment.class.getCanonicalName())
                    .addToBackStack(FilterLocationSelectionFragment.class.getCanonicalName()).commit();
        }
    }

    /**
     * Serves the six options grouped in onOptionSelected, from OPTION_TYPE_ASMT to
     * OPTION_TYPE_LEARNER; the option in the arguments tells the one fragment class which list to
     * show.
     */
    private void openFilterDetailsListFragment(FilterOptionDataType option) {
        mFragmentFilterDetailsList = new FilterDetailsListFragment();
        mFragmentFilterDetailsList.setFilterSelectionListener(this);
        Bundle b = new Bundle();
        b.putSerializable("FILTER_OPTION", option);
        mFragmentFilterDetailsList.setArguments(b);
        if (findViewById(R.id.fragment_right_filter) != null) {
            getFt().replace(R.id.fragment_right_filter, mFragmentFilterDetailsList, FilterDetailsListFragment.class.getCanonicalName())
                    .addToBackStack(null).commit();
        } else {
            getFt().add(R.id.fragment_left_filter, mFragmentFilterDetailsList, FilterDetailsListFragment.class.getCanonicalName())
                    .addToBackStack(FilterDetailsListFragment.class.getCanonicalName()).commit();
        }
    }


    /**
     * Serves OPTION_TYPE_EMPLOYEE, OPTION_TYPE_RES_EMPLOYEE and OPTION_TYPE_CREATED_BY, passing
     * the option so one fragment class can show each employee list.
     */
    private void openFilterEmployeeListFragment(FilterOptionDataType option) {
        mFragmentFilterEmployeeSelection = new FilterEmployeeSelectionFragment();
        mFragmentFilterEmployeeSelection.setFilterSelectionListener(this);
        Bundle b = new Bundle();
        b.putSerializable("FILTER_OPTION", option);
        mFragmentFilterEmployeeSelection.setArguments(b);
        if (findViewById(R.id.fragment_right_filter) != null) {
            getFt().replace(R.id.fragment_right_filter, mFragmentFilterEmployeeSelection, FilterEmployeeSelectionFragment.class.getCanonicalName())
                    .addToBackStack(null).commit();
        } else {
            getFt().add(R.id.fragment_left_filter, mFragmentFilterEmployeeSelection, FilterEmployeeSelectionFragment.class.getCanonicalName())
                    .addToBackStack(FilterEmployeeSelectionFragment.class.getCanonicalName()).commit();
        }
    }

    /**
     * Takes no option argument because only OPTION_TYPE_DURATION opens it.
     */
    private void openAsmtDurationFilterFragment() {
        mFilterAsmtDurationFragment = new FilterAsmtDurationFragment();
        mFilterAsmtDurationFragment.setFilterSelectionListener(this);
        if (findViewById(R.id.fragment_right_filter) != null) {
            getFt().replace(R.id.fragment_right_filter, mFilterAsmtDurationFragment, FilterAsmtDurationFragment.class.getCanonicalName())
                    .addToBackStack(null).commit();
        } else {
            getFt().add(R.id.fragment_left_filter, mFilterAsmtDurationFragment, FilterAsmtDurationFragment.class.getCanonicalName())
                    .addToBackStack(FilterAsmtDurationFragment.class.getCanonicalName()).commit();
        }
    }

    /**
     * Takes no option argument because only OPTION_TYPE_COMPLETION_TIME opens it.
     */
    private void openAsmtCompletionTimeFilterFragment() {
        mFilterAsmtCompletionTimeFragment = new FilterAsmtCompletionTimeFragment();
        mFilterAsmtCompletionTimeFragment.setFilterSelectionListener(this);
        if (findViewById(R.id.fragment_right_filter) != null) {
            getFt().replace(R.id.fragment_right_filter, mFilterAsmtCompletionTimeFragment, FilterAsmtCompletionTimeFragment.class.getCanonicalName())
                    .addToBackStack(null).commit();
        } else {
            getFt().add(R.id.fragment_left_filter, mFilterAsmtCompletionTimeFragment, FilterAsmtCompletionTimeFragment.class.getCanonicalName())
                    .addToBackStack(FilterAsmtCompletionTimeFragment.class.getCanonicalName()).commit();
        }
    }

    @Override
    public ModuleFilter getModuleFilter() {
        return mModuleFilter;
    }

    @Override
    public FilterOptionDataType getSelectedOption() {
        return mSelectedOption;
    }

    @Override
    public void clearFilter(FilterOptionDataType option) {
        switch (option) {
            case OPTION_TYPE_LOCATION:
                mLocationIds = null;
                break;
            case OPTION_TYPE_EMPLOYEE:
                mSelectedEmployees = null;
                break;
            case OPTION_TYPE_RES_EMPLOYEE:
                mSelectedResEmployees = null;
                break;
            case OPTION_TYPE_CREATED_BY:
                mSelectedEmployees = null;
                break;
            case OPTION_TYPE_ASMT:
                mFormIds = null;
                break;
            case OPTION_TYPE_STATUS:
                mStatusIds = null;
                break;
            case OPTION_TYPE_ASMT_TYPE:
                mAsmtTypeIds = null;
                break;
            case OPTION_TYPE_ASMT_STAGE:
                mAsmtStages = null;
                break;
            case OPTION_TYPE_DURATION:
                mFilterAsmtDurationDetails = null;
                break;
            case OPTION_TYPE_COMPLETION_TIME:
                mFilterAsmtCompletionTimeDetails = null;
                break;
            case OPTION_TYPE_DATE:
                mDateRange = null;
                break;
            case OPTION_TYPE_PATHWAY:
                mPathwayIds = null;
                break;
            case OPTION_TYPE_LEARNER:
                mLearnerIds = null;
                break;
            case OPTION_TYPE_COMPLETION_DATE:
                mCompletedDateRange = null;
                break;
        }
        mFragmentFilterList.setSubCategory("");
    }

    @Override
    public <T> void onItemSelected(T item) {
        // Re-fetched by tag so the label update reaches the instance the manager holds under that
        // tag.
        mFragmentFilterList = (FilterListFragment) mFragmentManager.findFragmentByTag(FilterListFragment.class.getCanonicalName());
        if (mFragmentFilterList != null) {
            // Starts empty, so an option with no case below ends with an empty label.
            List<? extends FilterSubCategories> list = new ArrayList<>();
            switch (mSelectedOption) {
                case OPTION_TYPE_LOCATION:
                    // Only category ids are kept for these options, so getCheckedFilterList later
                    // matches on ids alone.
                    list = (List<? extends FilterSubCategories>) item;
                    mLocationIds = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        mLocationIds[i] = list.get(i).getCategoryId();
                    }
                    break;
                case OPTION_TYPE_EMPLOYEE:
                    list = (List<? extends FilterSubCategories>) item;
                    mSelectedEmployees = new Employee[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        // The list must hold Employee instances here; any other
                        // FilterSubCategories type fails the cast.
                        mSelectedEmployees[i] = (Employee) list.get(i);
                    }
                    break;
                case OPTION_TYPE_RES_EMPLOYEE:
                    list = (List<? extends FilterSubCategories>) item;
                    mSelectedResEmployees = new Employee[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        mSelectedResEmployees[i] = (Employee) list.get(i);
                    }
                    break;
                case OPTION_TYPE_CREATED_BY:
                    list = (List<? extends FilterSubCategories>) item;
                    mSelectedEmployees = new Employee[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        mSelectedEmployees[i] = (Employee) list.get(i);
                    }
                    break;
                case OPTION_TYPE_ASMT:
                    list = (List<? extends FilterSubCategories>) item;
                    mFormIds = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        mFormIds[i] = list.get(i).getCategoryId();
                    }
                    break;
                case OPTION_TYPE_STATUS:
                    list = (List<? extends FilterSubCategories>) item;
                    mStatusIds = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        mStatusIds[i] = list.get(i).getCategoryId();
                    }
                    break;
                case OPTION_TYPE_ASMT_TYPE:
                    list = (List<? extends FilterSubCategories>) item;
                    mAsmtTypeIds = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        mAsmtTypeIds[i] = list.get(i).getCategoryId();
                    }
                    break;
                case OPTION_TYPE_ASMT_STAGE:
                    list = (List<? extends FilterSubCategories>) item;
                    mAsmtStages = new AssessmentStage[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        // Whole AssessmentStage objects are kept, and getCheckedFilterList reads
                        // their ids back through getCategoryId.
                        mAsmtStages[i] = (AssessmentStage) list.get(i);
                    }
                    break;
                case OPTION_TYPE_DURATION:
                    FilterAsmtDurationDetails details = (FilterAsmtDurationDetails) item;
                    mFilterAsmtDurationDetails = details;
                    // The details object must be non-null here, because its applied duration is
                    // read directly for the label.
                    mFragmentFilterList.setSubCategory(details.getAppliedDuration());
                    return;
                case OPTION_TYPE_COMPLETION_TIME:
                    FilterAsmtCompletionTimeDetails completionDetaisl = (FilterAsmtCompletionTimeDetails) item;
                    mFilterAsmtCompletionTimeDetails = completionDetaisl;
                    mFragmentFilterList.setSubCategory(completionDetaisl.getAppliedCompletionTime());
                    return;
                case OPTION_TYPE_DATE:
                    DateRangeDataType dateRange= (DateRangeDataType) item;
                    mDateRange = dateRange;
                    // A null range is accepted: it clears the stored range and leaves an empty
                    // label.
                    mFragmentFilterList.setSubCategory(mDateRange != null ?mDateRange.getValue() :"");
                    return;
                case OPTION_TYPE_PATHWAY:
                    list = (List<? extends FilterSubCategories>) item;
                    mPathwayIds = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        mPathwayIds[i] = list.get(i).getCategoryId();
                    }
                    break;
                case OPTION_TYPE_LEARNER:
                    list = (List<? extends FilterSubCategories>) item;
                    mLearnerIds = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        mLearnerIds[i] = list.get(i).getCategoryId();
                    }
                    break;
                case OPTION_TYPE_COMPLETION_DATE:
                    DateRangeDataType completedDateRange= (DateRangeDataType) item;
                    mCompletedDateRange = completedDateRange;
                    mFragmentFilterList.setSubCategory(mCompletedDateRange != null ? mCompletedDateRange.getValue() :"");
                    return;

            }
            // Example: three items picked under a multi-selection option give the label "3"; one
            // item under a single-selection option gives that item's category name; an empty list
            // gives an empty label either way.
            if (mSelectedOption.getListType() == FilterOptionDataType.ListType.MULTI_SELECTION) {
                mFragmentFilterList.setSubCategory(list.size() > 0 ? String.valueOf(list.size()) : "");
            } else {
                mFragmentFilterList.setSubCategory(list.size() > 0 ? String.valueOf(list.get(0).getCategoryName()) : "");
            }
        }
    }


    @Override
    public void onOptionSelected(FilterOptionDataType option) {
        mSelectedOption = option;
        switch (option) {
            case OPTION_TYPE_LOCATION:
                openLocationSelectionFragment();
                break;
            case OPTION_TYPE_EMPLOYEE:
            case OPTION_TYPE_RES_EMPLOYEE:
            case OPTION_TYPE_CREATED_BY:
                openFilterEmployeeListFragment(option);
                break;
            case OPTION_TYPE_ASMT:
            case OPTION_TYPE_STATUS:
            case OPTION_TYPE_ASMT_TYPE:
            case OPTION_TYPE_ASMT_STAGE:
            case OPTION_TYPE_PATHWAY:
            case OPTION_TYPE_LEARNER:
                openFilterDetailsListFragment(option);
                break;
            case OPTION_TYPE_DURATION:
                openAsmtDurationFilterFragment();
                break;
            case OPTION_TYPE_COMPLETION_TIME:
                openAsmtCompletionTimeFilterFragment();
                break;
            case OPTION_TYPE_DATE:
            case OPTION_TYPE_COMPLETION_DATE:
                openDateRangeFragment(option);
                break;
        }

    }

    @Override
    public List<? extends FilterSubCategories> getCheckedFilterList(List<? extends FilterSubCategories> filterList) {
        // Every check is reset first so a check left from an earlier call cannot survive.
        for (int i = 0; i < filterList.size(); i++) {
            filterList.get(i).setChecked(false);
        }
        switch (mSelectedOption) {
            case OPTION_TYPE_LOCATION:
                if (mLocationIds != null) {
                    for (int i = 0; i < filterList.size(); i++) {
                        for (int j = 0; j < mLocationIds.length; j++) {
                            if (filterList.get(i).getCategoryId().equalsIgnoreCase(mLocationIds[j])) {
                                filterList.get(i).setChecked(true);
                                // Stops at the first match, since one match is enough to check the
                                // item; duplicate stored ids therefore have no extra effect.
                                break;
                             }
                        }
                    }
                }
                break;
            case OPTION_TYPE_EMPLOYEE:
            // Both options read mSelectedEmployees, the same shared field onItemSelected writes
            // for them.
            case OPTION_TYPE_CREATED_BY:
                if (mSelectedEmployees != null) {
                    for (int i = 0; i < filterList.size(); i++) {
                        for (int j = 0; j < mSelectedEmployees.length; j++) {
                            // Employees are compared by getCategoryId, so a list entry counts as
                            // selected when its id matches, even if it is a different object.
                            if (filterList.get(i).getCategoryId().equalsIgnoreCase(mSelectedEmployees[j].getCategoryId())) {
                                filterList.get(i).setChecked(true);
                                break;
                            }
                        }
                    }
                }
                break;
            case OPTION_TYPE_RES_EMPLOYEE:
                if (mSelectedResEmployees != null) {
                    for (int i = 0; i < filterList.size(); i++) {
                        for (int j = 0; j < mSelectedResEmployees.length; j++) {
                            if (filterList.get(i).getCategoryId().equalsIgnoreCase(mSelectedResEmployees[j].getCategoryId())) {
                                filterList.get(i).setChecked(true);
                                break;
                            }
                        }
                    }
                }
                break;
            case OPTION_TYPE_ASMT:
                if (mFormIds != null) {
                    for (int i = 0; i < filterList.size(); i++) {
                        for (int j = 0; j < mFormIds.length; j++) {
                            if (filterList.get(i).getCategoryId().equalsIgnoreCase(mFormIds[j])) {
                                filterList.get(i).setChecked(true);
                                break;
                            }
                        }
                    }
                }
                break;
            case OPTION_TYPE_STATUS:
                if (mStatusIds != null) {
                    for (int i = 0; i < filterList.size(); i++) {
                        for (int j = 0; j < mStatusIds.length; j++) {
                            if (filterList.get(i).getCategoryId().equalsIgnoreCase(mStatusIds[j])) {
                                filterList.get(i).setChecked(true);
                                break;
                            }
                        }
                    }
                }
                break;
            case OPTION_TYPE_ASMT_TYPE:
                if (mAsmtTypeIds != null) {
                    for (int i = 0; i < filterList.size(); i++) {
                        for (int j = 0; j < mAsmtTypeIds.length; j++) {
                            if (filterList.get(i).getCategoryId().equalsIgnoreCase(mAsmtTypeIds[j])) {
                                filterList.get(i).setChecked(true);
                                break;
                            }
                        }
                    }
                }
                break;
            case OPTION_TYPE_ASMT_STAGE:
                if (mAsmtStages != null) {
                    for (int i = 0; i < filterList.size(); i++) {
                        for (int j = 0; j < mAsmtStages.length; j++) {
                            if (filterList.get(i).getCategoryId().equalsIgnoreCase(mAsmtStages[j].getCategoryId())) {
                                filterList.get(i).setChecked(true);
                                break;
                            }
                        }
                    }
                }
                break;
            case OPTION_TYPE_PATHWAY:
                if (mPathwayIds != null) {
                    for (int i = 0; i < filterList.size(); i++) {
                        for (int j = 0; j < mPathwayIds.length; j++) {
                            if (filterList.get(i).getCategoryId().equalsIgnoreCase(mPathwayIds[j])) {
                                filterList.get(i).setChecked(true);
                                break;
                            }
                        }
                    }
                }
                break;
            case OPTION_TYPE_LEARNER:
                if (mLearnerIds != null) {
                    for (int i = 0; i < filterList.size(); i++) {
                        for (int j = 0; j < mLearnerIds.length; j++) {
                            if (filterList.get(i).getCategoryId().equalsIgnoreCase(mLearnerIds[j])) {
                                filterList.get(i).setChecked(true);
                                break;
                            }
                        }
                    }
                }
                break;
        }
        return filterList;
    }

    @Override
    public <T> T getSelectedItem(FilterOptionDataType optionType) {
        switch (optionType) {
            case OPTION_TYPE_LOCATION:
                return (T) mLocationIds;
            case OPTION_TYPE_EMPLOYEE:
            case OPTION_TYPE_CREATED_BY:
                return (T) mSelectedEmployees;
            case OPTION_TYPE_RES_EMPLOYEE:
                return (T) mSelectedResEmployees;
            case OPTION_TYPE_ASMT:
                return (T) mFormIds;
            case OPTION_TYPE_STATUS:
                return (T) mStatusIds;
            case OPTION_TYPE_ASMT_TYPE:
                return (T) mAsmtTypeIds;
            case OPTION_TYPE_ASMT_STAGE:
                return (T) mAsmtStages;
            case OPTION_TYPE_DURATION:
                return (T) mFilterAsmtDurationDetails;
            case OPTION_TYPE_COMPLETION_TIME:
                return (T) mFilterAsmtCompletionTimeDetails;
            case OPTION_TYPE_DATE:
                return (T) mDateRange;
            case OPTION_TYPE_PATHWAY:
                return (T) mPathwayIds;
            case OPTION_TYPE_LEARNER:
                return (T) mLearnerIds;
            case OPTION_TYPE_COMPLETION_DATE:
                return (T) mCompletedDateRange;
        }
        return null;
    }

    @Override
    public void applyFilter() {
        FilterIntent filterIntent = new FilterIntent();
        filterIntent.putExtra("extra_date_range", mDateRange);
        filterIntent.putExtra("extra_location_ids", mLocationIds);
        filterIntent.putExtra("extra_employee_ids", mSelectedEmployees);
        filterIntent.putExtra("extra_res_employee_ids", mSelectedResEmployees);
        filterIntent.putExtra("extra_form_ids", mFormIds);
        filterIntent.putExtra("extra_app_status_ids", mStatusIds);
        filterIntent.putExtra("extra_asmt_type_ids", mAsmtTypeIds);
        filterIntent.putExtra("extra_asmt_stage_ids", mAsmtStages);
        filterIntent.putExtra("extra_asmt_duration", mFilterAsmtDurationDetails);
        filterIntent.putExtra("extra_completion_date", mCompletedDateRange);
        filterIntent.putExtra("extra_pathway_ids", mPathwayIds);
        filterIntent.putExtra("extra_learner_ids", mLearnerIds);
        filterIntent.putExtra("extra_asmt_completion_time", mFilterAsmtCompletionTimeDetails);
        setResult(RESULT_OK, filterIntent);
        finish();
    }

    @Override
    public void clearAllFilter() {
        mStatusIds = null;
        mDateRange = null;
        mCompletedDateRange = null;
        mPathwayIds = null;
        mLearnerIds = null;
        mLocationIds = null;
        mSelectedEmployees = null;
        mSelectedResEmployees = null;
        mFormIds = null;
        mAsmtTypeIds = null;
        mAsmtStages = null;
        mFilterAsmtDurationDetails = null;
        mFilterAsmtCompletionTimeDetails = null;
        // Must follow the resets, because clearSubCategoryForAll reopens whatever option
        // mSelectedOption holds.
        mSelectedOption = FilterOptionDataType.getDefault(mModuleFilter);
        clearSubCategoryForAll();
    }

    @Override
    public void clearSubCategoryForAll() {
        if (mFragmentFilterList != null) {
            mFragmentFilterList.clearSubCategoryForAll();
            initRightFragment();
        }
    }

    @Override
    public void removeAllDetailsFragment() {
        if (mFragmentManager.findFragmentByTag(FilterDateRangeFragment.class.getCanonicalName()) instanceof FilterDateRangeFragment) {
            getFt().remove(mFragmentManager.findFragmentByTag(FilterDateRangeFragment.class.getCanonicalName())).commit();
            mFilterDateRangeFragment = null;
        }
        if (mFragmentManager.findFragmentByTag(FilterLocationSelectionFragment.class.getCanonicalName()) instanceof FilterLocationSelectionFragment) {
            getFt().remove(mFragmentManager.findFragmentByTag(FilterLocationSelectionFragment.class.getCanonicalName())).commit();
            mFragmentFilterLocationsList = null;
        }
        if (mFragmentManager.findFragmentByTag(FilterDetailsListFragment.class.getCanonicalName()) instanceof FilterDetailsListFragment) {
            getFt().remove(mFragmentManager.findFragmentByTag(FilterDetailsListFragment.class.getCanonicalName())).commit();
            mFragmentFilterDetailsList = null;
        }
        if (mFragmentManager.findFragmentByTag(FilterEmployeeSelectionFragment.class.getCanonicalName()) instanceof FilterEmployeeSelectionFragment) {
            getFt().remove(mFragmentManager.findFragmentByTag(FilterEmployeeSelectionFragment.class.getCanonicalName())).commit();
            mFragmentFilterEmployeeSelection = null;
        }
        if (mFragmentManager.findFragmentByTag(FilterAsmtDurationFragment.class.getCanonicalName()) instanceof FilterAsmtDurationFragment) {
            getFt().remove(mFragmentManager.findFragmentByTag(FilterAsmtDurationFragment.class.getCanonicalName())).commit();
            mFilterAsmtDurationFragment = null;
        }
        if (mFragmentManager.findFragmentByTag(FilterAsmtCompletionTimeFragment.class.getCanonicalName()) instanceof FilterAsmtCompletionTimeFragment) {
            getFt().remove(mFragmentManager.findFragmentByTag(FilterAsmtCompletionTimeFragment.class.getCanonicalName())).commit();
            mFilterAsmtCompletionTimeFragment = null;
        }
    }

    @Override
    public void onBackButtonPressed() {
        removeAllDetailsFragment();
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (getResources().getBoolean(R.bool.isMobile)) {
            if (mFilterDateRangeFragment != null && mFilterDateRangeFragment.isVisible()) {
                mFilterDateRangeFragment.validateChanges();
            } else if (mFragmentFilterLocationsList != null && mFragmentFilterLocationsList.isVisible()) {
                mFragmentFilterLocationsList.onBackButtonPressed();
            } else if (mFragmentFilterDetailsList != null && mFragmentFilterDetailsList.isVisible()) {
                mFragmentFilterDetailsList.onBackButtonPressed();
            } else if (mFragmentFilterEmployeeSelection != null && mFragmentFilterEmployeeSelection.isVisible()) {
                mFragmentFilterEmployeeSelection.onBackButtonPressed();
            } else if (mFragmentFilterList != null) {
                super.onBackPressed();
            }
        } else {
            // On tablets, popping with a null name and POP_BACK_STACK_INCLUSIVE clears every back
            // stack entry at once, so the superclass back handling that follows acts on the
            // activity rather than on a detail pane.
            mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            super.onBackPressed();
        }
    }
}
