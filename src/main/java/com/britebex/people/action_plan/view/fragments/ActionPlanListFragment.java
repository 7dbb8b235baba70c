/*
 * Shows a paged, searchable and filterable grid of action plans inside a parent
 * ActionPlanFragment. onCreateView reads the arguments and starts the first fetch. getActionPlans
 * then builds a URL from the current page, search text and filters, runs it through GetDataHandler
 * and hands the latest response to showActionPlans, which parses it with Gson. Page 1 replaces
 * mActionPlans and later pages append to it, and the adapter works on that same list, so changes
 * are made in place and the adapter is notified. The scroll listener and the results from child
 * activities drive later fetches by changing mPageNo or the filters before calling getActionPlans.
 */
package com.britebex.people.action_plan.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.britebex.people.R;
import com.britebex.people.action_plan.view.activities.ActionPlanDetailActivity;
import com.britebex.people.action_plan.view.adapters.ActionPlanListAdapter;
import com.britebex.people.action_plan.view.defined_data_type.ActionPlanParentOption;
import com.britebex.people.action_plan.view.handlers.GetDataHandler;
import com.britebex.people.action_plan.view.models.requests.GetActionPlansRequest;
import com.britebex.people.action_plan.view.models.responses.GetActionPlansResponse;
import com.britebex.people.action_plan.view.models.responses.GetActionPlansResponse.PlanList;
import com.britebex.people.action_plan.view.views.ActionPlanView;
import com.britebex.people.constant.Constant;
import com.britebex.people.filters.defined_data_types.DateRangeDataType;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.model.Employee;
import com.britebex.people.util.DeviceUtil;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.NetworkDetector;
import com.britebex.people.util.ResString;

import java.util.ArrayList;
import java.util.List;

public class ActionPlanListFragment extends Fragment {

    public static final String LOG_TAG = ActionPlanListFragment.class.getName();

    private Context mContext;

    private SwipeRefreshLayout mSrlAp;
    private RecyclerView mRvAp;
    private LinearLayout mLayApList;
    private TextView mTvFilterResult, mTvNoData;
    private GridLayoutManager mGridLayoutManager;

    private ActionPlanListAdapter mActionPlanListAdapter;
    /**
     * Set true when a request is sent and false only when the latest response arrives; the scroll
     * listener reads it so a next page is not asked for while one is in flight.
     */
    private boolean isLoading;
    /**
     * Incremented for every request sent; only the response to the latest request is shown.
     */
    private int mRequestSeq;

    /**
     * Argument key for the assessment id, and the result extra key that carries an updated
     * PlanList back from the detail screen.
     */
    public static final String EXTRA_ASMT_ID = "extra_asmt_id";
    public static final String EXTRA_OBJECT = "extra_object";
    /**
     * Request codes matched in onActivityResult; a matching code decides whether the list reloads
     * or is patched in place.
     */
    private final int RC_AP_DETAILS = 101;
    private final int RC_CLOSE_AP = 102;
    private final int RC_COMMENTS_AP = 103;

    /**
     * One-based page of the next request. Setting it to 1 makes showActionPlans clear the list
     * before adding rows, while higher pages are appended.
     */
    private int mPageNo;
    /**
     * The same instance is handed to the adapter, so it must be changed in place and never
     * reassigned while the adapter exists.
     */
    private List<PlanList> mActionPlans;
    private String mAsmtId, mSearchQuery;
    private ActionPlanParentOption mActionPlanParentOption;
    private GetActionPlansRequest mActionPlansRequest;
    /**
     * Last parsed response; the scroll listener asks it whether more pages exist.
     */
    private GetActionPlansResponse apResponse;
    private DateRangeDataType mDateRange;
    /**
     * Filter values passed unchanged into each request; clearFilters sets them all to null.
     */
    private String[] mLocationIds, mFormIds, mStatusIds;
    private Employee[] mEmployeeIds, mResEmployeeIds;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for DeviceUtil's column count and for the error dialog, which casts it to Activity.
        mContext = context;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the adapter and grid so the span count from DeviceUtil fits the new
        // configuration; with an empty list it only shows the no-data text.
        setActionPlans();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_action_plan_list, container, false);
        // Without arguments the assessment id is empty and the parent option is the default; with
        // arguments the option is read under the class's canonical name.
        mAsmtId = getArguments() != null ? getArguments().getString(EXTRA_ASMT_ID) : "";
        mActionPlanParentOption = getArguments() != null ? (ActionPlanParentOption) getArguments().getSerializable(ActionPlanParentOption.class.getCanonicalName()) : ActionPlanParentOption.getDefault();

        // Created before the first fetch because showActionPlans and refreshList add to it and
        // read it.
        mActionPlans = new ArrayList<>();

        // The views must be found before listeners are set, and the page must be reset before
        // getActionPlans builds the request.
        initViews(root);
        setViewsListeners();
        initApListingComponent();
        getActionPlans();
        return root;
    }

    private void initViews(View root) {
        mSrlAp = root.findViewById(R.id.srl_ap);
        mRvAp = root.findViewById(R.id.rv_ap);
        mLayApList = root.findViewById(R.id.lay_ap_list);
        mTvFilterResult = root.findViewById(R.id.tv_filter_result);
        mTvNoData = root.findViewById(R.id.tv_no_data);
    }

    private void setViewsListeners() {
        mSrlAp.setOnRefreshListener(new ListViewsListeners());
    }

    private void initApListingComponent() {
        mPageNo = 1;
        mSearchQuery = null;
    }

    /**
     * A new parent option starts again from page 1; the search text and filters are kept.
     */
    public void setActionPlanParentOption(ActionPlanParentOption actionPlanParentOption) {
        mActionPlanParentOption = actionPlanParentOption;
        mPageNo = 1;
        getActionPlans();
    }

    /**
     * A new query starts from page 1 so its results replace the current list rather than being
     * appended.
     */
    public void searchActionPlans(String query) {
        mPageNo = 1;
        mSearchQuery = query;
        getActionPlans();
    }

    /**
     * Unlike the other entry points, this keeps mPageNo as it is.
     */
    public void refreshActionPlans() {
        getActionPlans();
    }

    /**
     * The path and the query string from GetActionPlansRequest are joined directly to the base
     * URL, so the base must end with its own separator. The second element is passed as the second
     * argument to GetDataHandler.execute.
     */
    private String[] getActionPlansRequest() {
        String serverUrl = new APIPreference().getAPIUrl();
        String subUrl = "api/people/devplansearch";
        String url = serverUrl + subUrl;

        mActionPlansRequest = new GetActionPlansRequest(mPageNo, AppPrefManager.getInstance().getEmpId(), mAsmtId, mActionPlanParentOption, mDateRange, mSearchQuery, mFormIds, mLocationIds, mEmployeeIds, mResEmployeeIds, mStatusIds);
        return new String[]{url + mActionPlansRequest.getApListRequest(), null};
    }

    public void getActionPlans() {
        // Offline, a dialog is shown and the refresh spinner is stopped. isLoading keeps its
        // previous state.
        if (new NetworkDetector().isConnectingToInternet()) {
            isLoading = true;
            mSrlAp.setRefreshing(true);

            // Each request takes the next number. If a search is sent as 3 and a refresh as 4, the
            // response to 3 fails 3 != 4 and is dropped, so isLoading and the spinner stay on
            // until 4 answers.
            final int requestSeq = ++mRequestSeq;
            String[] request = getActionPlansRequest();
            new GetDataHandler(getActivity(), data -> {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                isLoading = false;
                mSrlAp.setRefreshing(false);
                showActionPlans(data);
            }).execute(request[0], request[1]);
        } else {
            mSrlAp.setRefreshing(false);
            DialogService.showDialog(getActivity(), ResString.getString(R.string.title_net_error), ResString.getString(R.string.msg_net_error));
        }
    }

    private void showActionPlans(String data) {
        // The outcome is read from the shared Constant.STATUS_CODE, not from the callback. Any
        // value other than 200 shows an error dialog built from the raw response text.
        if (Constant.STATUS_CODE == 200) {
            try {
                if (data != null) {
                    Gson gson = new Gson();
                    apResponse = gson.fromJson(data, GetActionPlansResponse.class);

                    // Tab counts are sent to the parent only on page 1. The cast requires this
                    // fragment to be hosted by an ActionPlanFragment.
                    if (mPageNo == 1) {
                        mActionPlans.clear();
                        if (apResponse != null) {
                            ((ActionPlanFragment) getParentFragment()).initTabsLabel(apResponse.getAllCount(), apResponse.getMyCount());
                        }
                    }
                    mActionPlans.addAll(apResponse.getInboxList());
                }
                // Runs even when data is null, so the screen shows either the current list or the
                // no-data text.
                refreshList();
            } catch (Exception e) {
                // A parse or cast failure is only printed; the list and the screen stay as they
                // were.
                e.printStackTrace();
            }
        } else {
            DialogService.errorDialog((Activity) mContext, data, Constant.STATUS_CODE);
        }
    }

    /**
     * The first non-empty result creates the adapter through setActionPlans. Later results only
     * notify it, since it holds the same list.
     */
    private void refreshList() {
        if (mActionPlans != null && mActionPlans.size() > 0) {
            mLayApList.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);

            if (mActionPlanListAdapter != null) {
                mActionPlanListAdapter.notifyDataSetChanged();
            } else {
                setActionPlans();
            }
        } else {
            mLayApList.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call creates a new adapter and layout manager and registers another ListScrollListener
     * on the RecyclerView.
     */
    private void setActionPlans() {
        if (mActionPlans != null && mActionPlans.size() > 0) {
            // The same span count goes to the GridLayoutManager and the adapter so both agree on
            // the number of columns.
            int spanCount = DeviceUtil.getNoOfColumn(mContext, true);
            mLayApList.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);

            mActionPlanListAdapter = new ActionPlanListAdapter(getActivity(), mActionPlans);

            mGridLayoutManager = new GridLayoutManager(getActivity(), spanCount, GridLayoutManager.VERTICAL, false);
            mRvAp.setLayoutManager(mGridLayoutManager);
            mRvAp.setItemAnimator(new DefaultItemAnimator());
            mRvAp.setAdapter(mActionPlanListAdapter);
            mRvAp.addOnScrollListener(new ListScrollListener());

            mActionPlanListAdapter.setNoOfColumn(spanCount);
            mActionPlanListAdapter.setOnItemClickListener(new ListViewsListeners());
        } else {
            mLayApList.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from either of these screens reloads page 1 whatever the result code is.
        if (requestCode == RC_CLOSE_AP) {
            mPageNo = 1;
            getActionPlans();
        }
        if (requestCode == RC_COMMENTS_AP) {
            mPageNo = 1;
            getActionPlans();
        }

        // Resets the page, search and filters, reloads, and scrolls back to the top.
        if (requestCode == 111) {
            initApListingComponent();
            clearFilters();
            getActionPlans();
            mRvAp.smoothScrollToPosition(0);
        }

        // Result extras replace every filter at once, and a missing array stays null. With no
        // extras the filters are cleared but nothing is fetched.
        if (requestCode == 500) {
            if (data != null && data.getExtras() != null) {
                mLocationIds = data.getExtras().getStringArray("extra_location_ids");
                mEmployeeIds = (Employee[]) data.getExtras().getSerializable("extra_employee_ids");
                mResEmployeeIds = (Employee[]) data.getExtras().getSerializable("extra_res_employee_ids");
                mFormIds = data.getExtras().getStringArray("extra_form_ids");
                mStatusIds = data.getExtras().getStringArray("extra_app_status_ids");
                mDateRange = (DateRangeDataType) data.getExtras().getSerializable("extra_date_range");

                mPageNo = 1;
                getActionPlans();
            } else {
                clearFilters();
            }
        }

        // -1 is Activity.RESULT_OK. A returned plan replaces the first row with the same id and
        // returns at once, so no reload follows; if no row matches, nothing changes. With no plan
        // in the result, page 1 is reloaded.
        if (resultCode == -1 && requestCode == RC_AP_DETAILS) {
            if (data != null) {
                PlanList ap = (PlanList) data.getSerializableExtra(EXTRA_OBJECT);
                if (ap != null) {
                    for (int i = 0; i < mActionPlans.size(); i++) {
                        if (mActionPlans.get(i).getId() == ap.getId()) {
                            mActionPlans.set(i, ap);
                            if (mActionPlanListAdapter != null) {
                                mActionPlanListAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                    }
                } else {
                    mPageNo = 1;
                    getActionPlans();
                }
            }
        }
    }

    /**
     * The next request built after this is sent without any filter.
     */
    private void clearFilters() {
        mLocationIds = null;
        mEmployeeIds = null;
        mResEmployeeIds = null;
        mFormIds = null;
        mStatusIds = null;
        mDateRange = null;
    }

    /**
     * One class serves as both the pull-to-refresh listener and the item click handler; a separate
     * instance is created for each use.
     */
    private class ListViewsListeners implements SwipeRefreshLayout.OnRefreshListener, ActionPlanView.ActionPlanViewInterface {

        @Override
        public void onRefresh() {
            // Pull to refresh always starts again from page 1, so the result replaces the list.
            mPageNo = 1;
            getActionPlans();
        }

        @Override
        public void viewActionPlan(PlanList ap) {
            Intent intent = new Intent(getActivity(), ActionPlanDetailActivity.class);
            // The id is sent as a string under "dev_id"; the detail screen's result comes back
            // under RC_AP_DETAILS.
            intent.putExtra("dev_id", String.valueOf(ap.getId()));
            startActivityForResult(intent, RC_AP_DETAILS);
        }

        @Override
        public void closeActionPlan(PlanList ap) {
        }

        @Override
        public void showComments(PlanList ap) {
        }
    }

    private class ListScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int stateint) {
            super.onScrollStateChanged(recyclerView, stateint);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Every scroll event is also reported to the parent fragment.
            super.onScrolled(recyclerView, dx, dy);

            ((ActionPlanFragment) getParentFragment()).onActionPlanListScrolling();

            int visibleItemCount = mGridLayoutManager.getChildCount();
            int totalItemCount = mGridLayoutManager.getItemCount();
            int firstVisibleItemPosition = mGridLayoutManager.findFirstVisibleItemPosition();

            // Load the next page once the end of the list is reached
            if (!isLoading) {
                // Pages are fetched only when online, no request is in flight and the last visible row
                // reaches the end of the loaded list. With 10 rows visible from position 40 of 50
                // loaded, 10 + 40 >= 50 asks for the next page. The >= 0 check skips the -1
                // returned when no row is laid out.
                if (apResponse.hasMoreData() && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0
                        && new NetworkDetector().isConnectingToInternet()) {
                    // The page is raised before the fetch, so the request asks for the next page
                    // and showActionPlans appends the result.
                    mPageNo++;
                    getActionPlans();
                }
            }
        }
    }
}
