/*
 * Runs the action plan screen: a tab bar for all plans or own plans, a search box, a filter button
 * with an active-filter badge and an add button, with the list itself shown in a child
 * ActionPlanListFragment. onCreateView reads an optional assessment id, then finds the views,
 * attaches the listeners and opens the child, in that order, because each step needs what the one
 * before it set. Tab, search and filter changes go to that single child, which is created once and
 * refreshed after that. Filter choices come back from FilterActivity and are kept in fields, so
 * they can be sent again the next time the filter screen opens.
 */
package com.britebex.people.action_plan.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.britebex.people.R;
import com.britebex.people.action_plan.add.activities.CategoryActivity;
import com.britebex.people.action_plan.add.data_types.ActionPlanType;
import com.britebex.people.action_plan.add.intents.ActionPlanIntent;
import com.britebex.people.action_plan.view.defined_data_type.ActionPlanParentOption;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.filters.activities.FilterActivity;
import com.britebex.people.filters.defined_data_types.DateRangeDataType;
import com.britebex.people.filters.defined_data_types.ModuleFilter;
import com.britebex.people.filters.intents.FilterIntent;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.model.Employee;
import com.britebex.people.util.ResString;

public class ActionPlanFragment extends Fragment {

    private static final String LOG_TAG = "com.britebex.people.action_plan.view.fragments.ActionPlanFragment";

    private FragmentManager mFragmentManager;
    private TabLayout mTabLayApOptions;
    private FloatingActionButton mFabAddAp;
    private SearchView mSvAp;
    private ActionPlanListFragment mActionPlanListFragment;
    private FilterIntent mFilterIntent;
    private CardView mCvFilterAp;
    private TextView mBtnFilterAp, mTvFilterCount;
    /**
     * A non-empty id switches to single-assessment mode, which hides the tabs, filter and add
     * controls and passes the id to the child.
     */
    private String mAsmtId;
    /**
     * Filter values from the last filter result; null means no filter of that kind, and each
     * non-empty one adds 1 to the badge.
     */
    private String[] mLocationIds, mFormIds, mStatusIds;
    private Employee[] mEmployeeIds, mResEmployeeIds;
    private DateRangeDataType mDateRange;

    /**
     * Its ordinal matches the selected tab position.
     */
    private ActionPlanParentOption mActionPlanParentOption;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_action_plan, container, false);

        // Missing arguments and a missing key both leave the id null, which means normal mode.
        mAsmtId= getArguments() != null ? getArguments().getString("extra_asmt_id", null) : null;
        mActionPlanParentOption= ActionPlanParentOption.getDefault();

        initViews(view);
        setViewsListeners();
        openActionPlanListFragment();

        return view;
    }

    private void initViews(View view) {
        mTabLayApOptions= (TabLayout) view.findViewById(R.id.tab_layout_ap);
        mFabAddAp= (FloatingActionButton) view.findViewById(R.id.fab_add_ap);
        mSvAp= (SearchView) view.findViewById(R.id.sv_action_plan);
        mCvFilterAp= (CardView) view.findViewById(R.id.cv_filter_ap);
        mBtnFilterAp= (TextView) view.findViewById(R.id.btn_filter_ap);
        mTvFilterCount= (TextView) view.findViewById(R.id.tv_filter_count);

        // An empty id is treated the same as null.
        if (mAsmtId != null && mAsmtId.length() > 0) {
            mTvFilterCount.setVisibility(View.GONE);
            mTabLayApOptions.setVisibility(View.GONE);
            mCvFilterAp.setVisibility(View.GONE);
            mFabAddAp.hide();

            // Forced to All_AP because the hidden tabs can no longer change it.
            mActionPlanParentOption= ActionPlanParentOption.All_AP;
        }else{
            // In normal mode the add button shows only when the app permissions allow ad hoc
            // plans.
            if(!DatabaseManager.getInstance().getAppPermissions().isAddAdhocDevPlan())
                mFabAddAp.hide();
        }
    }

    /**
     * Expects tabs at positions 0 and 1, in enum order; a count of 7 formats 7 into
     * tab_all_with_count, while 0 or less picks the plain label.
     */
    public void initTabsLabel(final int allDpCounts, final int myDpCounts){
        mTabLayApOptions.getTabAt(0).setText(String.format(allDpCounts > 0? ResString.getString(R.string.tab_all_with_count) : ResString.getString(R.string.tab_all), allDpCounts));
        mTabLayApOptions.getTabAt(1).setText(String.format(myDpCounts > 0? ResString.getString(R.string.tab_my_with_count) : ResString.getString(R.string.tab_my), myDpCounts));
    }

    private void setViewsListeners() {
        mTabLayApOptions.addOnTabSelectedListener(new ApOptionChangeListener());
        mFabAddAp.setOnClickListener(new ViewsClickListener());
        mBtnFilterAp.setOnClickListener(new ViewsClickListener());

        mSvAp.setOnClickListener(new SearchActionPlanListener());
        mSvAp.setOnQueryTextFocusChangeListener(new SearchActionPlanListener());
        mSvAp.setOnQueryTextListener(new SearchActionPlanListener());
    }

    public void refreshActionPlans(){
        openActionPlanListFragment();
    }

    /**
     * Takes the child fragment manager on first use and caches it.
     */
    private FragmentManager getFm() {

        if( mFragmentManager!=null){
            return mFragmentManager;
        }

        mFragmentManager = getChildFragmentManager();
        return mFragmentManager;
    }

    private FragmentTransaction getFt() {
        return getFm().beginTransaction();
    }

    private void openActionPlanListFragment(){
        // The child is built once for each instance of this fragment, and later calls refresh it
        // instead of replacing it.
        if (mActionPlanListFragment == null) {
            mActionPlanListFragment = new ActionPlanListFragment();
            // Arguments are set only in assessment mode; the option goes in under the enum's
            // canonical class name.
            if (mAsmtId != null && mAsmtId.length() > 0) {
                Bundle bundle= new Bundle();
                bundle.putString("extra_asmt_id", mAsmtId);
                bundle.putSerializable(ActionPlanParentOption.class.getCanonicalName(), mActionPlanParentOption);
                mActionPlanListFragment.setArguments(bundle);
            }

            // Replaces the container's contents, with the tag and the back-stack entry both named
            // after the class's canonical name.
            getFt().replace(R.id.lay_ap_list_container, mActionPlanListFragment, ActionPlanListFragment.class.getCanonicalName())
                    .addToBackStack(ActionPlanListFragment.class.getCanonicalName())
                    .commit();
        } else {
            mActionPlanListFragment.refreshActionPlans();
        }
    }

    private void onActionPlanOptionChanged(){
        // Sends the new option to the existing child; if none exists yet, the child is created
        // instead.
        if (mActionPlanListFragment!= null)
            mActionPlanListFragment.setActionPlanParentOption(mActionPlanParentOption);
        else
            openActionPlanListFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 500 comes from the filter button and is handled whenever extras exist,
        // whatever the resultCode; each field is overwritten, so a key missing from the extras
        // clears that filter.
        if (requestCode == 500 && data != null && data.getExtras() != null) {
            mLocationIds = data.getExtras().getStringArray("extra_location_ids");
            mEmployeeIds = (Employee[]) data.getExtras().getSerializable("extra_employee_ids");
            mResEmployeeIds = (Employee[]) data.getExtras().getSerializable("extra_res_employee_ids");
            mFormIds = data.getExtras().getStringArray("extra_form_ids");
            mStatusIds = data.getExtras().getStringArray("extra_app_status_ids");
            mDateRange = (DateRangeDataType) data.getExtras().getSerializable("extra_date_range");

            showFilterCount();

            // Passed on so the child can apply the same filters, but only while it is visible.
            if (mActionPlanListFragment != null && mActionPlanListFragment.isVisible())
                mActionPlanListFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Request code 111 comes from the add button; on success it resets search, filters and
        // tab, then passes the result on to the child.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK){
            clearFilters();
            mActionPlanListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The badge counts filter kinds, not values: three locations plus a date range show 2, and a
     * count of 0 hides the badge.
     */
    private void showFilterCount() {
        int filterCount= 0;
        if (mLocationIds!= null && mLocationIds.length > 0)
            filterCount++;
        if (mEmployeeIds!= null && mEmployeeIds.length > 0)
            filterCount++;
        if (mResEmployeeIds != null && mResEmployeeIds.length > 0)
            filterCount++;
        if (mFormIds!= null && mFormIds.length > 0)
            filterCount++;
        if (mDateRange!= null)
            filterCount++;
        if (mStatusIds!= null && mStatusIds.length > 0)
            filterCount++;

        if (filterCount > 0) {
            mTvFilterCount.setVisibility(View.VISIBLE);
            mTvFilterCount.setText(String.valueOf(filterCount));
        }
        else
            mTvFilterCount.setVisibility(View.GONE);
    }

    public void clearFilters(){
        // Passing false replaces the text without submitting a search.
        mSvAp.setQuery("", false);
        mLocationIds= null;
        mEmployeeIds= null;
        mResEmployeeIds= null;
        mFormIds= null;
        mDateRange= null;
        mStatusIds= null;

        showFilterCount();

        // Goes back to All_AP; if tab 0 is already selected, only onTabReselected runs, and it
        // does nothing.
        mTabLayApOptions.getTabAt(0).select();
    }

    private class ApOptionChangeListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The selected position is used directly as the enum ordinal: tab 0 gives All_AP and
            // tab 1 gives MY_AP.
            mActionPlanParentOption= ActionPlanParentOption.values()[mTabLayApOptions.getSelectedTabPosition()];
            onActionPlanOptionChanged();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    private class ViewsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The add button and the filter button share this listener and are told apart by view
            // id.
            switch (v.getId()) {
                case R.id.fab_add_ap:
                    // A new record, filled with the employee id and full name from AppPrefManager,
                    // goes to CategoryActivity as an ad hoc plan under request code 111.
                    ApRecord apRecord= new ApRecord();
                    apRecord.setEmpId(AppPrefManager.getInstance().getEmpId());
                    apRecord.setCreatedByName(AppPrefManager.getInstance().getEmpFullName());
                    ActionPlanIntent actionPlanIntent= new ActionPlanIntent(getActivity(), CategoryActivity.class);
                    actionPlanIntent.putExtra("extra_plan_type", ActionPlanType.AD_HOC);
                    actionPlanIntent.putExtra(ApRecord.class.getCanonicalName(), apRecord);
                    startActivityForResult(actionPlanIntent, 111);
                    break;

                case R.id.btn_filter_ap:
                    // The current filter fields, null ones included, go out as extras with the
                    // action plan module type; the result comes back under code 500.
                    mFilterIntent= new FilterIntent(getActivity(), FilterActivity.class);
                    mFilterIntent.putExtra("extra_module_filter", ModuleFilter.ACTION_PLAN_FILTER);
                    mFilterIntent.putExtra("extra_date_range", mDateRange);
                    mFilterIntent.putExtra("extra_location_ids", mLocationIds);
                    mFilterIntent.putExtra("extra_employee_ids", mEmployeeIds);
                    mFilterIntent.putExtra("extra_res_employee_ids", mResEmployeeIds);
                    mFilterIntent.putExtra("extra_form_ids", mFormIds);
                    mFilterIntent.putExtra("extra_app_status_ids", mStatusIds);
                    startActivityForResult(mFilterIntent, 500);
                    break;

                case R.id.btn_header_back:
                    getActivity().finish();
                    break;
            }
        }
    }

    private class SearchActionPlanListener implements SearchView.OnQueryTextListener, View.OnClickListener, View.OnFocusChangeListener{

        @Override
        public boolean onQueryTextSubmit(String query) {

            // Submitting searches the child, drops focus from the box and returns true to mark the
            // submit as handled.
            if (mActionPlanListFragment!= null)
                mActionPlanListFragment.searchActionPlans(query);

            mSvAp.clearFocus();

            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Only an emptied box resets the child's search, by passing null; typing alone
            // searches nothing until submit.
            if (newText.length() == 0 && mActionPlanListFragment!= null)
                mActionPlanListFragment.searchActionPlans(null);

            return false;
        }

        @Override
        public void onClick(View v) {}

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    }

    /**
     * Called from outside while the list scrolls, to take focus away from the search box.
     */
    public void onActionPlanListScrolling(){
        mSvAp.clearFocus();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Focus is dropped again when the fragment stops.
        mSvAp.clearFocus();
    }
}
