/*
 * Shows a paged, searchable and filterable list of scheduled items for one sub-menu, and turns
 * card actions into status updates, form launches or report screens. Lists are fetched page by
 * page from the server when online; page one is also saved to a local database, and that cache is
 * shown whenever the device is offline or the server call fails. Each card action goes through
 * startNavigation, which records the selected item and action before calling back into a
 * CardActionClickListener. Status-changing actions post to the server first and only then open the
 * form, reload the list and refresh the parent menu counts. Filter, form and sign-off screens
 * return through onActivityResult, and any RESULT_OK result reloads page one.
 */
package com.britebex.people.asmt_list.scheduled.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.people.R;
import com.britebex.people.WebViewActivity;
import com.britebex.people.asmt_list.all.intents.StartAsmtIntent;
import com.britebex.people.asmt_list.constants.CardActionConstant;
import com.britebex.people.asmt_list.constants.EvalMenuList;
import com.britebex.people.asmt_list.fragments.EvalMenuFragment;
import com.britebex.people.asmt_list.scheduled.adapters.FormListAdapter;
import com.britebex.people.asmt_list.scheduled.db.entities.Assessment;
import com.britebex.people.asmt_list.scheduled.dto.StartFormDto;
import com.britebex.people.asmt_list.scheduled.handlers.GetScheduleAsmtHandler;
import com.britebex.people.asmt_list.scheduled.handlers.GetScheduleAsmtsFromDB;
import com.britebex.people.asmt_list.scheduled.handlers.InsertOrUpdateScheduleAsmt;
import com.britebex.people.asmt_list.scheduled.interfaces.ScheduleAsmtInterface;
import com.britebex.people.asmt_list.scheduled.model.AsmtCardAction;
import com.britebex.people.asmt_list.scheduled.models.response.ScheduledAsmtResponse;
import com.britebex.people.constant.Constant;
import com.britebex.people.filters.activities.FilterActivity;
import com.britebex.people.filters.defined_data_types.DateRangeDataType;
import com.britebex.people.filters.defined_data_types.ModuleFilter;
import com.britebex.people.filters.intents.FilterIntent;
import com.britebex.people.form.activities.FormActivity;
import com.britebex.people.form.db.threads.DeleteAsmtAsyncTask;
import com.britebex.people.form.managers.FormTemplateDownloadManager;
import com.britebex.people.form.values.AuditFillMode;
import com.britebex.people.handlers.PostApiTask;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.model.AssessmentStage;
import com.britebex.people.model.Employee;
import com.britebex.people.model.request.GetFormRequest;
import com.britebex.people.model.request.StartOrContinueAsmtRequest;
import com.britebex.people.model.response.AsmtAssigneeEmployeeResponse;
import com.britebex.people.report_review.activities.ReviewPDFActivity;
import com.britebex.people.report_review.model.SubmitReviewDto;
import com.britebex.people.single_selection_list.constants.SingleSelectionListType;
import com.britebex.people.single_selection_list.dialog_fragments.SingleSelectionListBottomDialogFragment;
import com.britebex.people.single_selection_list.model.dto.AssigneeListDto;
import com.britebex.people.single_selection_list.model.dto.ReviewersListDto;
import com.britebex.people.training.constants.FormType;
import com.britebex.people.training.constants.ReportType;
import com.britebex.people.util.DeviceUtil;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.NetworkDetector;
import com.britebex.people.util.ResString;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be created with arguments holding an EvalMenuList.SubMenu under "MENU_TYPE", and hosted in
 * an AppCompatActivity, because error dialogs cast the attached context to that type.
 */
public class ScheduledFormListFragment extends Fragment {

    private final String LOG_TAG = ScheduledFormListFragment.class.getName();

    /**
     * Request code for every FormActivity launch made by startForm; a RESULT_OK result for it
     * reloads the list.
     */
    public static final int RC_START_EDIT_CONTINUE_ASMT = 106;
    /**
     * Request code for the report screen opened with its review section; handled by the generic
     * RESULT_OK reload in onActivityResult.
     */
    private final int REQUEST_SIGN_OFF = 100;
    /**
     * Built in setScheduledAsmtList and read by ListScrollListener, which is only attached after
     * this field is set.
     */
    private GridLayoutManager mLinearLayoutManager;
    private FormListAdapter mFormListAdapter;
    private RecyclerView mRv;
    private SwipeRefreshLayout mSrl;

    /**
     * True while a server page request is in flight; the scroll listener will not ask for another
     * page while it is set.
     */
    private boolean isLoading;
    /**
     * Copied from each server response; paging on scroll stops once the server reports no more
     * data.
     */
    private boolean hasMoreData = false;
    /**
     * Reset to true by every startNavigation call and read only by updateAsmtStatus, which reloads
     * the list once and then clears it.
     */
    private boolean mRefreshRequired = true;
    /**
     * Set when a successful status update should also remove the item's local form data through
     * DeleteAsmtAsyncTask.
     */
    private boolean deleteFormData = false;

    private SearchView mSv;
    /**
     * One-based page index sent with each request; page one replaces the list, later pages are
     * appended.
     */
    private int mPageNo = 1;
    /**
     * Incremented for every list request so that only the newest response is applied and stale
     * ones are dropped.
     */
    private int mRequestSeq;
    /**
     * Value of the chosen CardActionConstant, sent as the action type with the next status update.
     */
    private int mActionTypeId;

    private TextView mTvNoData;
    /**
     * Backing list for the adapter, shared by server and database results; it is cleared and
     * refilled in place rather than replaced.
     */
    private List<ScheduleAsmtInterface> mScheduleAsmt;
    private Context mContext;
    private String mSearchQuery;
    private TextView mBtnFilter;
    private TextView mTvFilterCount;
    private List<AsmtAssigneeEmployeeResponse> mAssigneeEmployeeList;
    /**
     * Kept so onPause can dismiss a confirmation dialog that is still showing.
     */
    private Dialog mAlertDialog;
    private PopupMenu mPopupMenu;
    /**
     * Filter fields below are null when unset; they are sent with each list request, counted for
     * the badge and prefilled into the filter screen.
     */
    private String[] mLocationIds;
    private DateRangeDataType mDateRange;
    private Employee[] mEmployeeIds;
    private String[] mFormIds;
    /**
     * Item the current card action applies to; every intent builder and startForm read it, so
     * startNavigation must run first.
     */
    private ScheduleAsmtInterface mSelectedScheduleAsmt;
    /**
     * Read from the fragment arguments; its id tags the cached rows and its endpoint forms the
     * list URL.
     */
    private EvalMenuList.SubMenu mSubMenuType;
    private AssessmentStage[] mAsmtStages;


    public ScheduledFormListFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Closes the card popup and any open confirmation dialog before the fragment leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPopupMenu != null) {
            mPopupMenu.dismiss();
        }
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Lists and filters survive view recreation because they are fields, while page and search
     * text are reset by initListingComponent. The adapter is dropped so notifyData builds one for
     * the new RecyclerView, showing any kept items at once before reloadForms fetches page one.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_schedule_asmt_list, container, false);
        if (mScheduleAsmt == null) {
            mScheduleAsmt = new ArrayList<>();
        }
        if (this.mAssigneeEmployeeList == null) {
            this.mAssigneeEmployeeList = new ArrayList<>();
        }

        // Throws if the fragment was created without arguments, since getArguments is dereferenced
        // directly.
        this.mSubMenuType = (EvalMenuList.SubMenu) getArguments().getSerializable("MENU_TYPE");

        // Views must be found before listeners are attached and before notifyData touches the
        // RecyclerView and hint text.
        initViews(inflatedView);
        initListingComponent();
        setViewsListeners();
        // Any adapter held from an earlier view is not attached to this RecyclerView.
        mFormListAdapter = null;
        notifyData();
        reloadForms();

        return inflatedView;
    }

    private void initViews(View inflatedView) {
        mSrl = inflatedView.findViewById(R.id.srl_scheduled);
        mRv = inflatedView.findViewById(R.id.rv_asmt);
        mTvNoData = inflatedView.findViewById(R.id.tv_hint);
        mSv = inflatedView.findViewById(R.id.sv);
        mBtnFilter = inflatedView.findViewById(R.id.btn_filter);
        mTvFilterCount = inflatedView.findViewById(R.id.tv_filter_count);
        mSv.setQueryHint(ResString.getString(R.string.hint_module_schedule_assessment_search));
    }

    /**
     * A pull to refresh reloads page one and also asks the parent menu to refresh its counts.
     */
    private void setViewsListeners() {
        mSrl.setOnRefreshListener(() -> {
            reloadForms();
            refreshMenuCounts();
        });
        mSv.setOnClickListener(new SearchListener());
        mSv.setOnQueryTextFocusChangeListener(new SearchListener());
        mSv.setOnQueryTextListener(new SearchListener());
        mBtnFilter.setOnClickListener(new ViewClickListener());
    }

    /**
     * Joins the API base, the sub-menu endpoint and the query built from page, employee id, date
     * range, search text and filter arrays into one URL, wrapped in a single-element array for the
     * handler's execute call.
     */
    private String[] getFormRequest() {
        String mSearchUrl = (new APIPreference()).getAPIUrl() + mSubMenuType.getAPIEndPoint();
        return new String[]{mSearchUrl + new GetFormRequest(mPageNo, AppPrefManager.getInstance().getEmpId(), mDateRange, mSearchQuery,
                mFormIds, mLocationIds, mEmployeeIds, mAsmtStages).getFormListRequest()};
    }

    /**
     * Starts a page request: online goes to the server through GetScheduleAsmtHandler, offline
     * goes straight to the local cache.
     */
    void getFormList() {
        showHideLoader(true);
        // For example, if the user searches while page two is still loading, the page-two request
        // holds 1 and the search holds 2, so the late page-two response fails the check below and
        // is ignored.
        final int requestSeq = ++mRequestSeq;
        if ((new NetworkDetector()).isConnectingToInternet()) {
            isLoading = true;
            String[] arg = getFormRequest();
            new GetScheduleAsmtHandler(getActivity(), response -> {
                // A dropped stale response leaves isLoading and the loader alone; the newer
                // request's response clears them.
                if (requestSeq == mRequestSeq) {
                    onPostExecuteGetFormList(response);
                }
            }).execute(arg);
        } else {
            // The offline path never sets isLoading, so the cache result replaces the whole list
            // whatever page was asked for.
            getScheduleAsmtFromDb();
        }
    }

    /**
     * Clears the loading flag and spinner before parsing so paging can resume even if parsing
     * falls back to the database.
     */
    private void onPostExecuteGetFormList(String response) {
        isLoading = false;
        showHideLoader(false);
        showScheduleAsmts(response);
    }

    /**
     * The status is read from the shared Constant.STATUS_CODE field rather than from the response
     * string itself.
     */
    private void showScheduleAsmts(String response) {

        if (Constant.STATUS_CODE == 200) {

            // Parsing happens before the activity check, so a response arriving after the screen
            // closes is parsed and then discarded.
            ScheduledAsmtResponse sr = new Gson().fromJson(response, ScheduledAsmtResponse.class);
            final Activity activity = getActivity();
            if (activity == null || activity.isDestroyed()) {
                return;
            }

            // A success body without an item list is treated like a failure and the cached rows
            // are shown instead.
            if (sr == null || sr.getAssessments() == null) {
                getScheduleAsmtFromDb();
                return;
            }
            this.hasMoreData = sr.isHasMoreData();
            ArrayList<Assessment> asmts = sr.getAssessments();
            if (asmts == null) {
                getScheduleAsmtFromDb();
                return;
            }

            // Tags every fetched item with the sub-menu id so the database can store and return
            // rows per sub-menu.
            for (Assessment asmt : asmts) {
                asmt.setSubmenuType(mSubMenuType.id());
            }

            // Only page one is saved to the database, so the offline view holds at most the first
            // page of each sub-menu.
            if (this.mPageNo == 1)
                new InsertOrUpdateScheduleAsmt(asmts, () -> {
                }).execute(mSubMenuType.id());

            // Page one replaces the shown list; for page two onward the new items are appended to
            // what is already shown.
            if (mPageNo == 1) {
                mScheduleAsmt.clear();
            }
            mScheduleAsmt.addAll(asmts);
            notifyData();

        } else {
            // For 401 and 403 no error dialog is raised here; every failure, including those,
            // falls back to the cached list.
            if (Constant.STATUS_CODE != 401 && Constant.STATUS_CODE != 403) {
                DialogService.errorDialog(getActivity(), response, Constant.STATUS_CODE);
            }
            getScheduleAsmtFromDb();
        }
    }

    /**
     * Shows the spinner while GetScheduleAsmtsFromDB loads the rows saved for this sub-menu id.
     */
    private void getScheduleAsmtFromDb() {
        showHideLoader(true);
        new GetScheduleAsmtsFromDB(this::onResultFromDb).execute(mSubMenuType.id());
    }

    /**
     * Replaces the whole list with the cached rows, so any earlier pages are cleared.
     */
    private void onResultFromDb(List<? extends ScheduleAsmtInterface> scheduleAsmts) {
        showHideLoader(false);
        mScheduleAsmt.clear();
        mScheduleAsmt.addAll(scheduleAsmts);
        notifyData();
    }

    /**
     * Does nothing unless the parent fragment is an EvalMenuFragment.
     */
    void refreshSubMenuCount() {
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof EvalMenuFragment) {
                ((EvalMenuFragment) getParentFragment()).refreshSubMenuCount();
            }
        }
    }

    /**
     * One instance is made for each listener slot of the SearchView, so the three share no state.
     */
    private class SearchListener implements
            SearchView.OnQueryTextListener,
            View.OnClickListener,
            View.OnFocusChangeListener {

        /**
         * Submitting runs a new search from page one and drops focus so the keyboard closes.
         */
        @Override
        public boolean onQueryTextSubmit(String query) {
            search(query);
            clearSearchFocus();
            return true;
        }

        /**
         * Typing alone does not search; only clearing the box to empty resets the query to null
         * and reloads the list without it. Returning false lets the SearchView keep its default
         * handling.
         */
        @Override
        public boolean onQueryTextChange(String newText) {
            if (newText.length() == 0) {
                search(null);
            }

            return false;
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    }

    void clearSearchFocus() {
        if (mSv != null) {
            mSv.clearFocus();
        }
    }

    /**
     * Resets to page one so the response replaces the list instead of appending to it.
     */
    public void reloadForms() {
        mPageNo = 1;
        getFormList();
        clearSearchFocus();
    }

    /**
     * Does nothing until an adapter has been attached.
     */
    private void scrollToPosition(int position) {
        if (mFormListAdapter != null) {
            mRv.smoothScrollToPosition(position);
        }
    }

    /**
     * Added by setScheduledAsmtList, so paging on scroll only starts once a first non-empty list
     * has been shown.
     */
    private class ListScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Counts come from the grid manager, so with several columns visibleItemCount is the
            // number of visible item views, not rows.
            int visibleItemCount = mLinearLayoutManager.getChildCount(); // How many items visible
            int totalItemCount = mLinearLayoutManager.getItemCount(); //How many items loaded into the RV
            int pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
            // Load the next page when the end of the list is near
            if (!isLoading && hasMoreData) {
                // Loads early, four items before the end. With 6 items visible, the first at
                // position 12 and 22 loaded, 6 + 12 + 4 = 22 >= 22, so page two is requested; at
                // position 11 the sum is 21 and nothing happens. The non-negative check skips the
                // -1 that is returned when no item is laid out.
                if ((visibleItemCount + pastVisiblesItems + 4 >= totalItemCount)
                        && (pastVisiblesItems >= 0)) {
                    // The page number is raised before the request so the query carries the next
                    // page; isLoading then blocks repeats until the response comes back.
                    mPageNo++;
                    getFormList();
                }
            }
        }
    }

    /**
     * Serves two roles: the adapter calls its card-action methods, and as a scroll listener it
     * clears search focus when the list starts scrolling.
     */
    public class FormListItemActionListener extends RecyclerView.OnScrollListener {

        public void onClickPrimaryAction(ScheduleAsmtInterface asmt) {
            startNavigation(asmt, asmt.getPrimaryActionConstant());
        }

        /**
         * Opens a web view whose URL joins the web-view base with a path that fills the item id
         * and the logged-in employee id into the two positional placeholders.
         */
        public void showStageSummary(ScheduleAsmtInterface asmt) {
            Intent webViewIntent = new Intent(mContext, WebViewActivity.class);
            webViewIntent.putExtra("URL", (new APIPreference()).getWebViewApiUrl() + String.format("people/assessmentHistory?assessmentId=%1$s&empId=%2$s", asmt.getId(), AppPrefManager.getInstance().getEmpId()));
            webViewIntent.putExtra("TITLE", asmt.getFormName());
            startActivity(webViewIntent);
        }

        /**
         * Opens a bottom sheet of reviewers on the child fragment manager, with a request model
         * holding only the item id.
         */
        public void onReviewHistory(ScheduleAsmtInterface asmt) {
            SingleSelectionListBottomDialogFragment singleSelectionListBottomDialogFragment = new SingleSelectionListBottomDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("key_request_model", getReviewsListRequest(asmt.getId()));
            args.putSerializable("key_item_list_type", SingleSelectionListType.ASMT_REVIEWERS);
            singleSelectionListBottomDialogFragment.setArguments(args);
            singleSelectionListBottomDialogFragment.show(getChildFragmentManager(), SingleSelectionListBottomDialogFragment.class.getCanonicalName());
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            clearSearchFocus();
        }
    }

    /**
     * The SwipeRefreshLayout spinner doubles as the loading indicator; the null check covers calls
     * made before the view exists.
     */
    public void showHideLoader(boolean visibility) {
        if (this.mSrl != null) {
            this.mSrl.setRefreshing(visibility);
        }
    }

    /**
     * Reuses the current adapter when there is one, otherwise builds and wires a new one; an empty
     * list hides the RecyclerView and shows the no-result hint.
     */
    public void notifyData() {
        if (this.mScheduleAsmt != null && this.mScheduleAsmt.size() > 0) {
            mRv.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            if (mFormListAdapter != null) {
                mFormListAdapter.notifyDataSetChanged();
            } else {
                setScheduledAsmtList();
            }
        } else {
            mRv.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(ResString.getString(R.string.no_result_found));
        }
    }

    /**
     * Builds the overflow popup from the item's own action list, using each action id as the menu
     * item id so the click can be mapped back with CardActionConstant.valueOf. All entries share
     * group 1 and order 1, so they appear in insertion order.
     */
    private void showCardMenu(ImageView view, ScheduleAsmtInterface asmt) {
        ArrayList<AsmtCardAction> actions = asmt.getMoreActionButtonActions();
        mPopupMenu = new PopupMenu(getActivity(), view);
        for (int i = 0; i < actions.size(); i++) {
            AsmtCardAction action = actions.get(i);
            mPopupMenu.getMenu().add(1, action.getActionId(), 1, action.getActionTitle());
        }

        // Returning false leaves the click unconsumed; navigation has already started by then.
        mPopupMenu.setOnMenuItemClickListener(item -> {
            startNavigation(asmt, CardActionConstant.valueOf(item.getItemId()));
            return false;
        });
        mPopupMenu.show();
    }


    /**
     * Column count comes from DeviceUtil and is given to both the grid manager and the adapter so
     * the card layout matches the grid.
     */
    private void setScheduledAsmtList() {
        if (mScheduleAsmt != null && mScheduleAsmt.size() > 0) {
            int COLUMN_SPAN = DeviceUtil.getNoOfColumn(getContext(), false);
            mRv.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            mFormListAdapter = new FormListAdapter(getActivity(), this.mScheduleAsmt);
            mLinearLayoutManager = new GridLayoutManager(getActivity(), COLUMN_SPAN, GridLayoutManager.VERTICAL, false);
            mRv.setLayoutManager(mLinearLayoutManager);

            mRv.setItemAnimator(new DefaultItemAnimator());
            mRv.setAdapter(mFormListAdapter);

            // Each call adds both scroll listeners to the RecyclerView, which keeps any listeners
            // added by earlier calls.
            FormListItemActionListener formListItemActionListener = new FormListItemActionListener();
            mRv.addOnScrollListener(formListItemActionListener);
            mRv.addOnScrollListener(new ListScrollListener());
            mFormListAdapter.setViewsListener(formListItemActionListener);
            mFormListAdapter.setOnItemClickListener((v, asmt) -> showCardMenu(v, asmt));

            this.mFormListAdapter.setNoOfColumn(COLUMN_SPAN);
        } else {
            mRv.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            mTvNoData.setText(ResString.getString(R.string.no_result_found));
        }
    }

    /**
     * Handles results from the filter screen, FormActivity and the sign-off report.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 500 is the filter screen started by ViewClickListener; the extra keys match
        // those it sends. The page is reset but no fetch starts unless the result code check below
        // also passes.
        if (requestCode == 500 && data != null && data.getExtras() != null) {
            this.mLocationIds = data.getExtras().getStringArray("extra_location_ids");
            this.mEmployeeIds = (Employee[]) data.getExtras().getSerializable("extra_employee_ids");
            this.mFormIds = data.getExtras().getStringArray("extra_form_ids");
            this.mAsmtStages = (AssessmentStage[]) data.getExtras().getSerializable("extra_asmt_stage_ids");
            this.mDateRange = (DateRangeDataType) data.getExtras().getSerializable("extra_date_range");
            showFilterCount();
            mPageNo = 1;
        }

        // RESULT_OK from any launched screen, filter, form or sign-off, reloads page one and
        // refreshes the parent menu counts.
        if (resultCode == -1) {
            reloadForms();
            refreshMenuCounts();
        }

    }

    /**
     * Counts filter categories that are set, not selected values. With two location ids and a date
     * range set and the rest null or empty, the badge shows 2; with none set it is hidden.
     */
    private void showFilterCount() {
        int TOTAL_COUNT = 0;
        if (mLocationIds != null && mLocationIds.length > 0) {
            TOTAL_COUNT += 1;
        }
        if (mEmployeeIds != null && mEmployeeIds.length > 0) {
            TOTAL_COUNT += 1;
        }
        if (mFormIds != null && mFormIds.length > 0) {
            TOTAL_COUNT += 1;
        }

        if (mDateRange != null) {
            TOTAL_COUNT += 1;
        }

        if (mAsmtStages != null && mAsmtStages.length > 0) {
            TOTAL_COUNT += 1;
        }
        if (TOTAL_COUNT > 0) {
            mTvFilterCount.setVisibility(View.VISIBLE);
            mTvFilterCount.setText(String.valueOf(TOTAL_COUNT));
        } else {
            mTvFilterCount.setVisibility(View.GONE);
        }

    }

    /**
     * Clears the search text and every filter field and hides the badge, without fetching the list
     * itself.
     */
    public void clearFilters() {
        mSv.setQuery("", false);
        mLocationIds = null;
        mEmployeeIds = null;
        mFormIds = null;
        mAsmtStages = null;
        mDateRange = null;
        showFilterCount();
    }

    /**
     * Run on each view creation, so a recreated view starts again at page one with no search text
     * while filters are kept.
     */
    private void initListingComponent() {
        mPageNo = 1;
        mSearchQuery = null;
    }

    /**
     * A new query or a cleared one always restarts from page one so the result replaces the list.
     */
    private void search(String searchQuery) {
        mPageNo = 1;
        mSearchQuery = searchQuery;
        getFormList();
    }

    /**
     * Passes the current filters so the filter screen opens prefilled; its result comes back under
     * request code 500.
     */
    private class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_filter) {
                FilterIntent filterIntent = new FilterIntent(getActivity(), FilterActivity.class);
                filterIntent.putExtra("extra_module_filter", ModuleFilter.ASSESSMENT_FILTER);
                filterIntent.putExtra("extra_date_range", mDateRange);
                filterIntent.putExtra("extra_location_ids", mLocationIds);
                filterIntent.putExtra("extra_employee_ids", mEmployeeIds);
                filterIntent.putExtra("extra_form_ids", mFormIds);
                filterIntent.putExtra("extra_asmt_stage_ids", mAsmtStages);
                startActivityForResult(filterIntent, 500);
            }
        }
    }

    /**
     * Only asks for a count refresh when this fragment is nested in a parent.
     */
    private void refreshMenuCounts() {
        if (getParentFragment() != null) {
            refreshSubMenuCount();
        }
    }

    /**
     * Confirmation text comes from the parent menu's prepareTypeMessage; cancelling does nothing.
     */
    public void discardForm(String updateStatusUrlEndPoint) {
        mAlertDialog = DialogService.showConfirmationDialog(getActivity(), mSubMenuType.parentMenu().prepareTypeMessage(mContext.getResources().getString(R.string.label_discard_title)), mSubMenuType.parentMenu().prepareTypeMessage(mContext.getResources().getString(R.string.label_discard_msg)), false, getString(R.string.yes), getString(R.string.no), new DialogService.ConfirmationDialogBtnClickListener() {
            @Override
            public void onClick() {
                // Marking the delete flag first makes a successful status update also remove the
                // item's local form data.
                deleteFormData = true;
                updateAsmtStatus(updateStatusUrlEndPoint, null, null);
            }

            @Override
            public void onNegativeBtnClicked() {
            }
        });

    }

    /**
     * On confirm the logged-in employee id is sent as the new employee, with no form opened
     * afterwards.
     */
    public void selfAssignAsmt(String updateStatusUrlEndPoint) {
        mAlertDialog = DialogService.showConfirmationDialog(getActivity(),
                mSubMenuType.parentMenu().prepareTypeMessage(mContext.getResources().getString(R.string.label_self_assign_title)),
                mSubMenuType.parentMenu().prepareTypeMessage(mContext.getResources().getString(R.string.label_selfassign_msg)),
                false, getString(R.string.yes), getString(R.string.no), new DialogService.ConfirmationDialogBtnClickListener() {
                    @Override
                    public void onClick() {
                        updateAsmtStatus(updateStatusUrlEndPoint, AppPrefManager.getInstance().getEmpId(), null);
                    }

                    @Override
                    public void onNegativeBtnClicked() { }
                });
    }

    public void deleteAsmt(ScheduleAsmtInterface asmt) {
        mAlertDialog = DialogService.showConfirmationDialog(getActivity(), mSubMenuType.parentMenu().prepareTypeMessage(mContext.getResources().getString(R.string.label_discard_title)), mSubMenuType.parentMenu().prepareTypeMessage(mContext.getResources().getString(R.string.label_discard_msg)), false, getString(R.string.discard), getString(R.string.cancel), new DialogService.ConfirmationDialogBtnClickListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onNegativeBtnClicked() {

            }
        });
    }

    /**
     * Resets per-action state before dispatch: refresh on, delete off, and stores the selected
     * item and action id, which the callbacks and updateAsmtStatus read later. CardActionConstant
     * decides which listener method is called back.
     */
    public void startNavigation(ScheduleAsmtInterface asmt, CardActionConstant action) {
        this.mRefreshRequired = true;
        this.deleteFormData = false;
        this.mSelectedScheduleAsmt = asmt;
        mActionTypeId = action.getValue();
        action.onPopupMenuItemClick(new CardActionConstant.CardActionClickListener() {
            @Override
            public void assign(String updateStatusUrlEndPoint) {
                // Lists possible assignees in a bottom sheet; picking one posts the status update
                // with that person's id and marks the local data for removal.
                SingleSelectionListBottomDialogFragment singleSelectionListBottomDialogFragment = new SingleSelectionListBottomDialogFragment();
                Bundle args = new Bundle();
                args.putSerializable("key_request_model", getAssigneeListRequest());
                args.putSerializable("key_item_list_type", SingleSelectionListType.ASSIGNEE_EVALUATION);

                singleSelectionListBottomDialogFragment.setItemClickListener(itemDataHandler -> {
                    deleteFormData = true;
                    updateAsmtStatus(updateStatusUrlEndPoint, itemDataHandler.getId(), null);
                });

                singleSelectionListBottomDialogFragment.setArguments(args);
                singleSelectionListBottomDialogFragment.show(getChildFragmentManager(), SingleSelectionListBottomDialogFragment.class.getCanonicalName());
            }

            @Override
            public void selfAssign(String updateStatusUrlEndPoint) {
                selfAssignAsmt(updateStatusUrlEndPoint);
            }

            @Override
            public void discard(String updateStatusUrlEndPoint) {
                discardForm(updateStatusUrlEndPoint);

            }

            // Start, edit and final-evaluation edit post the status change first; the form is
            // opened only after a 200 response.
            @Override
            public void start(String updateStatusUrlEndPoint) {
                updateAsmtStatus(updateStatusUrlEndPoint, null, getStartFormIntent());
            }

            // Continuing and editing a submitted form skip the status call and open the form
            // directly.
            @Override
            public void continueForm() {
                mRefreshRequired = false;
                startForm(getContinueFormIntent());
            }

            @Override
            public void editForm(String updateStatusUrlEndPoint) {
                updateAsmtStatus(updateStatusUrlEndPoint, null, getEditFormIntent());
            }

            @Override
            public void editSubmittedForm() {
                startForm(getEditFormIntent());
            }

            @Override
            public void reviewEvalReportAndSubmitComment(String updateStatusUrlEndPoint) {
                mRefreshRequired = false;
                loadReportWithReview(getReportIntent());
            }

            @Override
            public void showAsmtReport() {
                mRefreshRequired = false;
                loadAsmtReport(getReportIntent());
            }

            @Override
            public void showEvalReport() {
                mRefreshRequired = false;
                loadEvalReport(getReportIntent());
            }

            @Override
            public void editFinalEval(String updateStatusUrlEndPoint) {
                updateAsmtStatus(updateStatusUrlEndPoint, null, getEditFormIntent());
            }
        });
    }

    /**
     * The three intent builders share one rule: direct evaluation is checked before evaluation, so
     * an item for which both report true gets the direct-evaluation mode, and anything else gets
     * the plain mode.
     */
    private Intent getEditFormIntent() {
        StartAsmtIntent startAsmtIntent = new StartAsmtIntent(getActivity(), FormActivity.class);
        if (mSelectedScheduleAsmt.isDirectEvaluation()) {
            startAsmtIntent.putExtra("extra_asmt_submission_mode", AuditFillMode.EDIT_DIRECT_EVAL);
        } else if (mSelectedScheduleAsmt.isEvaluation()) {
            startAsmtIntent.putExtra("extra_asmt_submission_mode", AuditFillMode.EDIT_EVAL);
        } else {
            startAsmtIntent.putExtra("extra_asmt_submission_mode", AuditFillMode.EDIT);
        }
        return startAsmtIntent;
    }

    /**
     * Same precedence as getEditFormIntent, choosing among the three new-form modes.
     */
    private Intent getStartFormIntent() {
        StartAsmtIntent startAsmtIntent = new StartAsmtIntent(getActivity(), FormActivity.class);
        if (mSelectedScheduleAsmt.isDirectEvaluation()) {
            startAsmtIntent.putExtra("extra_asmt_submission_mode", AuditFillMode.NEW_DIRECT_EVAL);
        } else if (mSelectedScheduleAsmt.isEvaluation()) {
            startAsmtIntent.putExtra("extra_asmt_submission_mode", AuditFillMode.NEW_EVAL);
        } else {
            startAsmtIntent.putExtra("extra_asmt_submission_mode", AuditFillMode.NEW);
        }
        return startAsmtIntent;

    }

    /**
     * Same precedence, choosing among the three continue modes.
     */
    private Intent getContinueFormIntent() {
        StartAsmtIntent startAsmtIntent = new StartAsmtIntent(getActivity(), FormActivity.class);
        if (mSelectedScheduleAsmt.isDirectEvaluation()) {
            startAsmtIntent.putExtra("extra_asmt_submission_mode", AuditFillMode.DIRECT_EVAL_CONTINUE);
        } else if (mSelectedScheduleAsmt.isEvaluation()) {
            startAsmtIntent.putExtra("extra_asmt_submission_mode", AuditFillMode.EVAL_CONTINUE);
        } else {
            startAsmtIntent.putExtra("extra_asmt_submission_mode", AuditFillMode.CONTINUE);
        }
        return startAsmtIntent;

    }

    /**
     * Makes sure the form template for the selected item's form id is available through
     * FormTemplateDownloadManager before the form opens.
     */
    private void startForm(Intent form) {
        FormTemplateDownloadManager formTemplateDownloadManager = new FormTemplateDownloadManager();
        formTemplateDownloadManager.setDownloadListener(mContext, mSelectedScheduleAsmt.getFormId(), new FormTemplateDownloadManager.CallBack() {
            @Override
            public void onFormAvailable() {
                // The screen may have closed (e.g. a notification opened the home) while the template downloaded.
                if (!isAdded()) {
                    return;
                }
                // Network is checked again after the download, since it may have dropped while
                // waiting.
                if (new NetworkDetector().isConnectingToInternet()) {
                    StartFormDto startFormDto = new StartFormDto();
                    startFormDto.setAsmtEmp(mSelectedScheduleAsmt.getAssessmentEmployee());
                    startFormDto.setAsmtId(mSelectedScheduleAsmt.getId());
                    startFormDto.setFormId(mSelectedScheduleAsmt.getFormId());
                    startFormDto.setLocationId(mSelectedScheduleAsmt.getLocationId());
                    startFormDto.setLocationAbbr(mSelectedScheduleAsmt.getLocationAbbr());
                    startFormDto.setFormName(mSelectedScheduleAsmt.getFormName());
                    startFormDto.setAsmtReportId(mSelectedScheduleAsmt.getAsmtReportId());
                    startFormDto.setEvalReportId(mSelectedScheduleAsmt.getEvalReportId());

                    form.putExtra("extra_dto", startFormDto);
                    form.putExtra("extra_menu_type", mSubMenuType);
                    // The form type is looked up from the item's type id.
                    form.putExtra("extra_form_type", FormType.valueOf(mSelectedScheduleAsmt.getAssessmentTypeId()));

                    // Launched for a result so that a RESULT_OK return reloads the list.
                    startActivityForResult(form, RC_START_EDIT_CONTINUE_ASMT);
                } else {
                    DialogService.showInternetError((AppCompatActivity) mContext);
                }
            }

            @Override
            public void onDownloadError(ApiResponse response) {
                // Errors are shown through the attached context, which must be an
                // AppCompatActivity.
                DialogService.showError((AppCompatActivity) mContext, response);
            }
        });
        formTemplateDownloadManager.startDownload();
    }

    /**
     * Base report intent carrying only the item id; each loader below adds the report type and
     * title.
     */
    private Intent getReportIntent() {
        Intent mReportIntent = new Intent(getActivity(), ReviewPDFActivity.class);
        mReportIntent.putExtra("extra_asmt_id", mSelectedScheduleAsmt.getId());
        return mReportIntent;
    }

    private void loadAsmtReport(Intent reportIntent) {
        reportIntent.putExtra("extra_report_type_id", ReportType.ASSESSMENT.getValue());
        reportIntent.putExtra("extra_report_title", mSelectedScheduleAsmt.getFormName());
        startActivity(reportIntent);
    }

    private void loadEvalReport(Intent reportIntent) {
        reportIntent.putExtra("extra_report_title", mSelectedScheduleAsmt.getFormName());
        reportIntent.putExtra("extra_report_type_id", ReportType.EVALUATION.getValue());
        startActivity(reportIntent);
    }

    /**
     * Opens the evaluation report with its review section and a SubmitReviewDto, titled with the
     * sub-menu's sign-off string and started for a result under REQUEST_SIGN_OFF.
     */
    private void loadReportWithReview(Intent reportIntent) {
        reportIntent.putExtra("extra_submit_review_dto", getSubmitReviewDto());
        reportIntent.putExtra("extra_report_type_id", ReportType.EVALUATION.getValue());
        reportIntent.putExtra("extra_report_title", ResString.getString(mSubMenuType.getSignOffTitle()));
        reportIntent.putExtra("extra_show_review_section", true);
        startActivityForResult(reportIntent, REQUEST_SIGN_OFF);
    }

    /**
     * Stage id and type id come from the selected item, the type id being sent as a string.
     */
    private SubmitReviewDto getSubmitReviewDto() {
        SubmitReviewDto reviewDto = new SubmitReviewDto();
        reviewDto.setReviewHelperMsg("");
        reviewDto.setAsmtStageId(mSelectedScheduleAsmt.getTrnStageId());
        reviewDto.setAsmtTypeId(String.valueOf(mSelectedScheduleAsmt.getAssessmentTypeId()));
        return reviewDto;
    }

    /**
     * Posts a status change for the selected item. A null empId leaves the new employee unset; a
     * null intent means no form opens afterwards.
     */
    private void updateAsmtStatus(String url, String empId, Intent intent) {
        StartOrContinueAsmtRequest startOrContinueAsmtRequest = new StartOrContinueAsmtRequest();
        startOrContinueAsmtRequest.setAssessmentStageId(mSelectedScheduleAsmt.getTrnStageId());
        startOrContinueAsmtRequest.setActionTypeId(mActionTypeId);
        startOrContinueAsmtRequest.setLogInEmployeeId(AppPrefManager.getInstance().getEmpId());
        startOrContinueAsmtRequest.setNewEmployeeId(empId);
        // Offline, only an internet error is shown and nothing is sent, so no flags are acted on.
        if (new NetworkDetector().isConnectingToInternet()) {
            PostApiTask postApiTask = (new PostApiTask(getActivity(), (new APIPreference()).getAPIUrl() + url, startOrContinueAsmtRequest.getRequest(), jsonResponse -> {
                // On success the steps run in order: begin opening the form, reload the list once,
                // then delete the local data if asked. Opening the form waits for the template
                // download, so the reload usually starts first.
                if (jsonResponse.getStatusCode() == 200) {
                    if (intent != null) {
                        startForm(intent);
                    }
                    // Dropping the adapter makes notifyData build a fresh one for the reloaded
                    // list.
                    if (mRefreshRequired) {
                        this.mRefreshRequired = false;
                        mFormListAdapter = null;
                        reloadForms();
                        refreshMenuCounts();
                    }

                    if (deleteFormData) {
                        new DeleteAsmtAsyncTask(FormType.ASSESSMENT.getValue()).execute(mSelectedScheduleAsmt.getId());
                    }
                } else {
                    // Any non-200 status shows the server's error text and changes nothing
                    // locally.
                    DialogService.errorDialog(getActivity(), jsonResponse.getJsonString(), jsonResponse.getStatusCode());
                }
            }));
            postApiTask.execute();
        } else {
            DialogService.showInternetError((AppCompatActivity) mContext);
        }
    }

    private ReviewersListDto getReviewsListRequest(String asmtId) {
        ReviewersListDto reviewersListDto = new ReviewersListDto();
        reviewersListDto.setId(asmtId);
        return reviewersListDto;
    }

    /**
     * Assignee request model built from the selected item's id and its type id as a string.
     */
    private AssigneeListDto getAssigneeListRequest() {
        AssigneeListDto assigneeListDto = new AssigneeListDto();
        assigneeListDto.setAssessmentId(mSelectedScheduleAsmt.getId());
        assigneeListDto.setAssessmentTypeId(String.valueOf(mSelectedScheduleAsmt.getAssessmentTypeId()));
        return assigneeListDto;
    }

}
