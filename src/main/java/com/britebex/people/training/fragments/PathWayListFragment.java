package com.britebex.people.training.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.people.R;
import com.britebex.people.WebViewActivity;
import com.britebex.people.asmt_list.all.intents.StartAsmtIntent;
import com.britebex.people.asmt_list.scheduled.dto.StartFormDto;
import com.britebex.people.constant.WebViewType;
import com.britebex.people.databinding.FragmentPathwaysListBinding;
import com.britebex.people.filters.activities.FilterActivity;
import com.britebex.people.filters.defined_data_types.DateRangeDataType;
import com.britebex.people.filters.intents.FilterIntent;
import com.britebex.people.form.activities.FormActivity;
import com.britebex.people.form.managers.FormTemplateDownloadManager;
import com.britebex.people.form.values.AuditFillMode;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.report_review.activities.ReviewPDFActivity;
import com.britebex.people.training.adapters.PathwayListAdapter;
import com.britebex.people.training.constants.FormType;
import com.britebex.people.training.constants.PathWayStatus;
import com.britebex.people.training.constants.ReportType;
import com.britebex.people.training.constants.StepActionType;
import com.britebex.people.training.constants.StepContentType;
import com.britebex.people.training.constants.TrainingMenuList;
import com.britebex.people.training.listeners.StepItemListener;
import com.britebex.people.training.model.response.PathwayListResponse;
import com.britebex.people.training.viewmodel.PathwayListViewModel;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.NetworkDetector;

import java.util.Locale;

/**
 * The pathway list of one training sub menu (MY or TEAM): Current/Completed tabs, search, filter,
 * paging, and the step actions. Shown in the side pane of TrainingMenuFragment or inside
 * PathwayListHolderActivity; both pass "MENU_TYPE" and the one-shot "extra_from_fcm_*" keys as
 * arguments. The PathWayNavigation*Listener and PathWayState*Listener classes call back into it.
 */
public class PathWayListFragment extends Fragment {

    private static final String LOG_TAG = PathWayListFragment.class.getName();

    public static final int RC_FILTER = FilterIntent.RC_FILTER_RESULTS;
    public static final int RC_START_CONTENT = 1001;
    public static final int RC_CONTINUE_CONTENT = 1002;
    public static final int RC_REVIEW_CONTENT = 1003;
    public static final int RC_START_CHECKLIST = 1004;
    public static final int RC_CONTINUE_CHECKLIST = 1005;

    private static final String EXTRA_FROM_FCM_PATHWAY_ID = "extra_from_fcm_pathway_id";
    private static final String EXTRA_FROM_FCM_PATHWAY_STATUS = "extra_from_fcm_pathway_status";

    private FragmentPathwaysListBinding mBinding;
    private PathwayListViewModel mViewModel;
    private PathwayListAdapter mPathwayListAdapter;
    private Context mContext;
    private Dialog mAlertDialog;
    private PopupMenu mPopupMenu;

    private boolean mIsLoading;
    private boolean mHasMoreData;
    private boolean mWaitingForStepUpdate;
    private String mFcmPathwayId;

    public PathWayListFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_pathways_list, container, false);
        mViewModel = new ViewModelProvider(this).get(PathwayListViewModel.class);

        readArguments();
        initViews();
        setViewsListeners();
        setObservers();
        mViewModel.showFilterCount();
        reloadPathways();

        return mBinding.getRoot();
    }

    /**
     * The notification keys are removed once read, so a recreated view does not jump to the
     * notified pathway again.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        TrainingMenuList.SubMenu menuType = null;
        if (arguments != null) {
            menuType = (TrainingMenuList.SubMenu) arguments.getSerializable(TrainingMenuList.MENU_TYPE);

            PathWayStatus fcmStatus = (PathWayStatus) arguments.getSerializable(EXTRA_FROM_FCM_PATHWAY_STATUS);
            String fcmPathwayId = arguments.getString(EXTRA_FROM_FCM_PATHWAY_ID);
            if (fcmPathwayId != null && fcmPathwayId.length() > 0) {
                mFcmPathwayId = fcmPathwayId;
                // The notified pathway must not be hidden by filters or a search of an earlier visit.
                mViewModel.clearFilters();
                mViewModel.setSearchBy(null);
            }
            if (fcmStatus != null) {
                mViewModel.setPathWayStatus(fcmStatus);
            }
            arguments.remove(EXTRA_FROM_FCM_PATHWAY_ID);
            arguments.remove(EXTRA_FROM_FCM_PATHWAY_STATUS);
        }
        if (menuType == null) {
            menuType = mViewModel.getMenuType() != null ? mViewModel.getMenuType() : TrainingMenuList.SubMenu.MY;
        }
        mViewModel.setMenuType(menuType);
        Log.d(LOG_TAG, "Menu " + menuType + ", status " + mViewModel.getPathWayStatus() + ", notified pathway " + mFcmPathwayId);
    }

    private void initViews() {
        mBinding.sv.setQueryHint(getString(R.string.hint_pathway_search));
        if (mViewModel.getSearchBy() != null) {
            mBinding.sv.setQuery(mViewModel.getSearchBy(), false);
        }

        // Tab 0 lists current pathways, tab 1 completed ones.
        if (mBinding.tabLayout.getTabCount() != 2) {
            mBinding.tabLayout.removeAllTabs();
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(R.string.tab_pathway_current));
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(R.string.tab_pathway_completed));
        }
        TabLayout.Tab selectedTab = mBinding.tabLayout.getTabAt(mViewModel.getPathWayStatus().isCompleted() ? 1 : 0);
        if (selectedTab != null) {
            selectedTab.select();
        }

        // The cards draw their own expand icon.
        mBinding.expandableListPathway.setGroupIndicator(null);
        mBinding.tvNoPathways.setVisibility(View.GONE);

        mPathwayListAdapter = new PathwayListAdapter(getActivity(), mViewModel.getPathWays());
        mPathwayListAdapter.setMenuType(mViewModel.getMenuType());
        mPathwayListAdapter.setPathwayStatusType(mViewModel.getPathWayStatus());
        mPathwayListAdapter.setStepItemListener(new PathwayStepItemListener());
        mPathwayListAdapter.setOnItemClickListener(this::onPathwayClicked);
        mBinding.expandableListPathway.setAdapter(mPathwayListAdapter);
    }

    private void setViewsListeners() {
        mBinding.srlPathWaysList.setOnRefreshListener(this::refreshActionData);
        mBinding.tabLayout.addOnTabSelectedListener(new StatusTabListener());
        mBinding.btnFilter.setOnClickListener(v -> openFilter());

        SearchListener searchListener = new SearchListener();
        mBinding.sv.setOnQueryTextListener(searchListener);
        mBinding.sv.setOnQueryTextFocusChangeListener(searchListener);

        mBinding.expandableListPathway.setOnScrollListener(new ListScrollListener());
    }

    /**
     * Observers are bound to the view. A list response is taken only while this fragment waits for
     * one, and the view model hands on only its latest request's response.
     */
    private void setObservers() {
        mViewModel.getPathwayResponse().observe(getViewLifecycleOwner(), this::onPathwayListResponse);
        mViewModel.getUpdateStepResponse().observe(getViewLifecycleOwner(), this::onStepUpdated);
        mViewModel.getAdapterNotified().observe(getViewLifecycleOwner(), notify -> notifyData());
        mViewModel.getUpdatedFilterCount().observe(getViewLifecycleOwner(), this::showFilterCount);
        mViewModel.getClearFilterObserver().observe(getViewLifecycleOwner(), clear -> {
            if (clear != null && clear && mViewModel.getSearchBy() == null) {
                mBinding.sv.setQuery("", false);
            }
        });
    }

    // ---------------------------------------------------------------- list and paging

    public void reloadPathways() {
        mViewModel.resetPathWayListCache();
        getPathwayList();
        clearSearchFocus();
    }

    private void loadNextPage() {
        mViewModel.incPageNo();
        getPathwayList();
    }

    private void getPathwayList() {
        if (new NetworkDetector().isConnectingToInternet()) {
            mIsLoading = true;
            showHideLoader(true);
            Log.d(LOG_TAG, "Pathways page " + mViewModel.getPageNo() + " of " + mViewModel.getMenuType());
            mViewModel.getPathWayList();
        } else {
            mIsLoading = false;
            showHideLoader(false);
            // A page that cannot be fetched is asked for again by the next scroll.
            if (mViewModel.getPageNo() > 1) {
                mViewModel.setPageNo(mViewModel.getPageNo() - 1);
            }
            notifyData();
            if (getActivity() instanceof AppCompatActivity) {
                DialogService.showInternetError((AppCompatActivity) getActivity());
            }
        }
    }

    private void onPathwayListResponse(ApiResponse apiResponse) {
        if (!mIsLoading || apiResponse == null) {
            return;
        }
        mIsLoading = false;
        showHideLoader(false);
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (apiResponse.getStatusCode() == 200 && apiResponse.getBody() != null) {
            PathwayListResponse response = apiResponse.getBody();
            mHasMoreData = response.isHasMoreData();
            initTabsLabel(response.getCurrentCount(), response.getCompletedCount());

            // Page 1 replaces the list, later pages append to it.
            if (mViewModel.getPageNo() == 1) {
                collapseAllGroups();
                mViewModel.getPathWays().clear();
            }
            if (response.getPathwayList() != null) {
                mViewModel.getPathWays().addAll(response.getPathwayList());
            }
            mPathwayListAdapter.setPathwayStatusType(mViewModel.getPathWayStatus());
            mViewModel.notifySetAdapter(true);
            openNotifiedPathway();
        } else {
            if (mViewModel.getPageNo() > 1) {
                mViewModel.setPageNo(mViewModel.getPageNo() - 1);
            }
            notifyData();
            showApiError(apiResponse);
        }
    }

    public void notifyData() {
        if (mBinding == null) {
            return;
        }
        mPathwayListAdapter.notifyDataSetChanged();
        boolean empty = mViewModel.getPathWays().isEmpty();
        mBinding.expandableListPathway.setVisibility(empty ? View.GONE : View.VISIBLE);
        mBinding.tvNoPathways.setVisibility(empty && !mIsLoading ? View.VISIBLE : View.GONE);
        mBinding.tvNoPathways.setText(R.string.no_result_found);
    }

    /**
     * Expands the pathway named by the notification and scrolls to its last available step. Groups
     * before it are collapsed (page 1 was just loaded), so the flat position is the group index plus
     * the step offset.
     */
    private void openNotifiedPathway() {
        if (mFcmPathwayId == null) {
            return;
        }
        int index = mViewModel.getNotifiedPathwayIndex(mFcmPathwayId);
        Log.d(LOG_TAG, "Notified pathway " + mFcmPathwayId + " at " + index);
        mFcmPathwayId = null;
        if (index >= 0) {
            mViewModel.setSelectedPathwayId(String.valueOf(mViewModel.getPathWays().get(index).getId()));
            mBinding.expandableListPathway.expandGroup(index);
            mBinding.expandableListPathway.setSelection(mViewModel.getNotifiedStepIndex(index));
        }
    }

    private void onPathwayClicked(String pathwayId) {
        int index = mViewModel.getNotifiedPathwayIndex(pathwayId);
        if (index < 0) {
            return;
        }
        clearSearchFocus();
        mViewModel.setSelectedPathwayId(pathwayId);
        if (mBinding.expandableListPathway.isGroupExpanded(index)) {
            mBinding.expandableListPathway.collapseGroup(index);
        } else {
            mBinding.expandableListPathway.expandGroup(index);
        }
    }

    private void collapseAllGroups() {
        for (int i = 0; i < mPathwayListAdapter.getGroupCount(); i++) {
            mBinding.expandableListPathway.collapseGroup(i);
        }
    }

    private void initTabsLabel(int currentCount, int completedCount) {
        TabLayout.Tab current = mBinding.tabLayout.getTabAt(0);
        TabLayout.Tab completed = mBinding.tabLayout.getTabAt(1);
        if (current != null) {
            current.setText(currentCount > 0 ? getString(R.string.tab_pathway_current_with_count, currentCount)
                    : getString(R.string.tab_pathway_current));
        }
        if (completed != null) {
            completed.setText(completedCount > 0 ? getString(R.string.tab_pathway_completed_with_count, completedCount)
                    : getString(R.string.tab_pathway_completed));
        }
    }

    public void showHideLoader(boolean visibility) {
        if (mBinding != null) {
            mBinding.srlPathWaysList.setRefreshing(visibility);
        }
    }

    private void clearSearchFocus() {
        if (mBinding != null) {
            mBinding.sv.clearFocus();
        }
    }

    private void showApiError(ApiResponse apiResponse) {
        // 401 and 403 are handled by the sign-in flow; they get no dialog here.
        if (apiResponse.getStatusCode() != 401 && apiResponse.getStatusCode() != 403
                && getActivity() instanceof AppCompatActivity) {
            DialogService.showError((AppCompatActivity) getActivity(), apiResponse);
        }
    }

    private void refreshSubMenuCount() {
        if (getParentFragment() instanceof TrainingMenuFragment) {
            ((TrainingMenuFragment) getParentFragment()).refreshSubMenuCount();
        }
    }

    // ---------------------------------------------------------------- filter

    private void openFilter() {
        FilterIntent filterIntent = new FilterIntent(getActivity(), FilterActivity.class);
        filterIntent.putExtra(FilterIntent.EXTRA_MODULE_FILTER, mViewModel.getMenuType().getModuleFilter());
        filterIntent.putExtra(FilterIntent.EXTRA_DATE_RANGE, mViewModel.getAssignedDateRange());
        filterIntent.putExtra(FilterIntent.EXTRA_COMPLETION_DATE, mViewModel.getCompletedDateRange());
        filterIntent.putExtra(FilterIntent.EXTRA_PATHWAY_IDS, mViewModel.getPathwayIds());
        filterIntent.putExtra(FilterIntent.EXTRA_LOCATION_IDS, mViewModel.getLocationIds());
        filterIntent.putExtra(FilterIntent.EXTRA_LEARNER_IDS, mViewModel.getLearnerIds());
        startActivityForResult(filterIntent, RC_FILTER);
    }

    /**
     * Counts filter kinds, not values.
     */
    private void showFilterCount(Integer count) {
        if (count != null && count > 0) {
            mBinding.tvFilterCount.setVisibility(View.VISIBLE);
            mBinding.tvFilterCount.setText(String.valueOf(count));
        } else {
            mBinding.tvFilterCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(LOG_TAG, "onActivityResult " + requestCode + " " + resultCode);
        switch (requestCode) {
            case RC_FILTER:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    mViewModel.setAssignedDateRange((DateRangeDataType) extras.getSerializable(FilterIntent.EXTRA_DATE_RANGE));
                    mViewModel.setCompletedDateRange((DateRangeDataType) extras.getSerializable(FilterIntent.EXTRA_COMPLETION_DATE));
                    mViewModel.setPathwayIds(extras.getStringArray(FilterIntent.EXTRA_PATHWAY_IDS));
                    mViewModel.setLocationIds(extras.getStringArray(FilterIntent.EXTRA_LOCATION_IDS));
                    mViewModel.setLearnerIds(extras.getStringArray(FilterIntent.EXTRA_LEARNER_IDS));
                    mViewModel.showFilterCount();
                    reloadPathways();
                }
                break;

            case RC_START_CONTENT:
            case RC_START_CHECKLIST:
            case RC_CONTINUE_CHECKLIST:
                // The step changed state on the server when it was started or submitted.
                showPathwayCompleteMessage(data);
                refreshActionData();
                break;

            case RC_CONTINUE_CONTENT:
            case RC_REVIEW_CONTENT:
                showPathwayCompleteMessage(data);
                if (data != null && data.getBooleanExtra(WebViewActivity.REFRESH_BELOW_ITEMS, false)) {
                    refreshActionData();
                }
                break;
        }
    }

    private void showPathwayCompleteMessage(Intent data) {
        String message = data != null ? data.getStringExtra(WebViewActivity.PATHWAY_COMPLETE_MESSAGE) : null;
        if (message != null && message.length() > 0) {
            DialogService.showDialog(getActivity(), getString(R.string.title_pathway_complete), message);
        }
    }

    // ---------------------------------------------------------------- step actions

    /**
     * Remembers the step and its pathway, then lets the action type call the navigation listener
     * of the step's content type.
     */
    private void startStepAction(PathwayListResponse.Step step, StepActionType stepActionType) {
        if (step == null || stepActionType == null) {
            return;
        }
        clearSearchFocus();
        mViewModel.setSelectedStep(step);
        mViewModel.setStepActionType(stepActionType);
        mViewModel.setStepContentType(StepContentType.valueOf(step.getContentTypeId()));
        mViewModel.setDeleteFormData(false);
        setSelectedStepPathway(step);

        StepActionType.StepActionListener stepActionListener = getStepActionListener();
        Log.d(LOG_TAG, "Step " + step.getId() + " action " + stepActionType + " content " + mViewModel.getStepContentType());
        if (stepActionListener != null) {
            stepActionType.onActionMenuItemClick(stepActionListener);
        }
    }

    private void setSelectedStepPathway(PathwayListResponse.Step step) {
        for (PathwayListResponse.Pathway pathway : mViewModel.getPathWays()) {
            if (pathway.getSteps() != null && pathway.getSteps().contains(step)) {
                mViewModel.setSelectedPathwayId(String.valueOf(pathway.getId()));
                mViewModel.setPathwayLocation(pathway.getLocationId());
                mViewModel.setPathwayLocationAbbr(pathway.getLocationAbbr());
                return;
            }
        }
    }

    private StepActionType.StepActionListener getStepActionListener() {
        final StepActionType.StepActionListener[] listener = {null};
        mViewModel.getStepContentType().onActionMenuItemClick(new StepContentType.StepContentListener() {
            @Override
            public void onVideoClicked() {
                listener[0] = new PathWayNavigationVideoListener(PathWayListFragment.this);
            }

            @Override
            public void onKnowledgeContentClicked() {
                listener[0] = new PathWayNavigationKnowledgeContentListener(PathWayListFragment.this);
            }

            @Override
            public void onQuizClicked() {
                listener[0] = new PathWayNavigationQuizListener(PathWayListFragment.this);
            }

            @Override
            public void onCheckListClicked() {
                listener[0] = new PathWayNavigationCheckListListener(PathWayListFragment.this);
            }
        });
        return listener[0];
    }

    private StepActionType.StateChangeLister getStateChangeListener() {
        final StepActionType.StateChangeLister[] listener = {null};
        mViewModel.getStepContentType().onActionMenuItemClick(new StepContentType.StepContentListener() {
            @Override
            public void onVideoClicked() {
                listener[0] = new PathWayStateVideoListener(PathWayListFragment.this);
            }

            @Override
            public void onKnowledgeContentClicked() {
                listener[0] = new PathWayStateKnowledgeContentListener(PathWayListFragment.this);
            }

            @Override
            public void onQuizClicked() {
                listener[0] = new PathWayStateQuizListener(PathWayListFragment.this);
            }

            @Override
            public void onCheckListClicked() {
                listener[0] = new PathWayStateCheckListListener(PathWayListFragment.this);
            }
        });
        return listener[0];
    }

    private void showStepMenu(View view, PathwayListResponse.Step step) {
        mPopupMenu = new PopupMenu(getActivity(), view);
        for (PathwayListResponse.Action action : step.getSecondaryActions()) {
            // The item id is the action id that StepActionType.valueOf maps back.
            mPopupMenu.getMenu().add(1, action.getActionId(), 1, action.getActionTitle());
        }
        mPopupMenu.setOnMenuItemClickListener(item -> {
            startStepAction(step, StepActionType.valueOf(item.getItemId()));
            return false;
        });
        mPopupMenu.show();
    }

    /**
     * Sends the selected action of the selected step (START, DISCARD, PICKUP or REASSIGN).
     */
    public void updateStep() {
        StepActionType stepActionType = mViewModel.getStepActionType();
        if (mViewModel.getSelectedStep() == null || stepActionType == null || stepActionType.getApiToUpdateStep() == null) {
            return;
        }
        if (new NetworkDetector().isConnectingToInternet()) {
            mWaitingForStepUpdate = true;
            showHideLoader(true);
            mViewModel.updateStep(AppPrefManager.getInstance().getEmpId());
        } else if (getActivity() instanceof AppCompatActivity) {
            DialogService.showInternetError((AppCompatActivity) getActivity());
        }
    }

    private void onStepUpdated(ApiResponse apiResponse) {
        if (!mWaitingForStepUpdate || apiResponse == null) {
            return;
        }
        mWaitingForStepUpdate = false;
        showHideLoader(false);
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (apiResponse.getStatusCode() == 200) {
            // Local checklist answers of a discarded step go only after the server accepted it.
            mViewModel.deleteDiscardedFormData();
            StepActionType.StateChangeLister stateChangeLister = getStateChangeListener();
            if (stateChangeLister != null) {
                mViewModel.getStepActionType().onStateUpdated(stateChangeLister);
            }
        } else {
            showApiError(apiResponse);
            refreshActionData();
        }
    }

    /**
     * Reloads page 1 and the sub menu counts.
     */
    public void refreshActionData() {
        reloadPathways();
        refreshSubMenuCount();
    }

    public void showPickupConfirmationDialog() {
        TrainingMenuList parentMenu = mViewModel.getMenuType().parentMenu();
        mAlertDialog = DialogService.showConfirmationDialog(getActivity(),
                parentMenu.getStepMessage(getString(R.string.label_pickup_step_title)),
                parentMenu.getStepMessage(getString(R.string.label_pickup_step_msg)),
                false, getString(R.string.yes), getString(R.string.no), new DialogService.ConfirmationDialogBtnClickListener() {
                    @Override
                    public void onClick() {
                        updateStep();
                    }

                    @Override
                    public void onNegativeBtnClicked() {
                    }
                });
    }

    public void showDiscardConfirmationDialog() {
        TrainingMenuList parentMenu = mViewModel.getMenuType().parentMenu();
        mAlertDialog = DialogService.showConfirmationDialog(getActivity(),
                parentMenu.getStepMessage(getString(R.string.label_discard_step_title)),
                parentMenu.getStepMessage(getString(R.string.label_discard_step_msg)),
                false, getString(R.string.yes), getString(R.string.no), new DialogService.ConfirmationDialogBtnClickListener() {
                    @Override
                    public void onClick() {
                        // A discarded checklist also loses the answers kept on this device.
                        mViewModel.setDeleteFormData(mViewModel.getStepContentType() == StepContentType.CHECKLIST);
                        updateStep();
                    }

                    @Override
                    public void onNegativeBtnClicked() {
                    }
                });
    }

    // ---------------------------------------------------------------- step content

    public void redirectToVideoWebView(int requestCode) {
        PathwayListResponse.Step step = mViewModel.getSelectedStep();
        openWebView(String.format(Locale.US, StepContentType.VIDEO.getWebViewUrl(), step.getContentId()),
                WebViewType.VIDEO, requestCode);
    }

    public void redirectToKnowledgeContentWebView(int requestCode) {
        PathwayListResponse.Step step = mViewModel.getSelectedStep();
        openWebView(String.format(Locale.US, StepContentType.KNOWLEDGE_CONTENT.getWebViewUrl(), step.getId(), step.getContentId()),
                WebViewType.KNOWLEDGE_CONTENT, requestCode);
    }

    public void redirectToQuizWebView(int requestCode) {
        PathwayListResponse.Step step = mViewModel.getSelectedStep();
        openWebView(String.format(Locale.US, StepContentType.QUIZ.getWebViewUrl(), step.getContentId()),
                WebViewType.QUIZ, requestCode);
    }

    private void openWebView(String path, WebViewType webViewType, int requestCode) {
        Intent webViewIntent = new Intent(mContext, WebViewActivity.class);
        webViewIntent.putExtra(WebViewActivity.EXTRA_URL, getWebViewUrl(path));
        webViewIntent.putExtra(WebViewActivity.EXTRA_TITLE, mViewModel.getSelectedStep().getTitle());
        webViewIntent.putExtra(WebViewActivity.EXTRA_WEBVIEW_TYPE, webViewType);
        startActivityForResult(webViewIntent, requestCode);
    }

    /**
     * Joins the web host and a content path with exactly one slash (the paths differ in whether
     * they start with one).
     */
    private String getWebViewUrl(String path) {
        String base = new APIPreference().getWebViewApiUrl();
        if (base == null) {
            base = "";
        }
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    /**
     * Opens the checklist of the selected step once its form template is on the device. The step
     * id is the form's id, so its local answers are found again on continue and removed on discard.
     */
    public void redirectToCheckList(int requestCode, AuditFillMode auditFillMode) {
        PathwayListResponse.Step step = mViewModel.getSelectedStep();
        String formId = String.valueOf(step.getContentId());
        FormTemplateDownloadManager formTemplateDownloadManager = new FormTemplateDownloadManager();
        formTemplateDownloadManager.setDownloadListener(mContext, formId, new FormTemplateDownloadManager.CallBack() {
            @Override
            public void onFormAvailable() {
                // The screen may have closed (e.g. a notification opened the home) while the template downloaded.
                if (!isAdded()) {
                    return;
                }
                StartFormDto startFormDto = new StartFormDto();
                startFormDto.setAsmtId(String.valueOf(step.getId()));
                startFormDto.setFormId(formId);
                startFormDto.setFormName(step.getTitle());
                startFormDto.setLocationId(String.valueOf(mViewModel.getPathwayLocation()));
                startFormDto.setLocationAbbr(mViewModel.getPathwayLocationAbbr());

                StartAsmtIntent formIntent = new StartAsmtIntent(getActivity(), FormActivity.class);
                formIntent.putExtra(StartAsmtIntent.EXTRA_ASMT_SUBMISSION_MODE, auditFillMode);
                formIntent.putExtra(StartAsmtIntent.EXTRA_DTO, startFormDto);
                formIntent.putExtra(StartAsmtIntent.EXTRA_MENU_TYPE, mViewModel.getMenuType());
                formIntent.putExtra(StartAsmtIntent.EXTRA_FORM_TYPE, FormType.CHECKLIST);
                startActivityForResult(formIntent, requestCode);
            }

            @Override
            public void onDownloadError(ApiResponse response) {
                if (mContext instanceof AppCompatActivity) {
                    DialogService.showError((AppCompatActivity) mContext, response);
                }
                refreshActionData();
            }
        });
        formTemplateDownloadManager.startDownload();
    }

    /**
     * Review of a checklist step shows its report.
     */
    public void loadReport() {
        PathwayListResponse.Step step = mViewModel.getSelectedStep();
        Intent reportIntent = new Intent(getActivity(), ReviewPDFActivity.class);
        reportIntent.putExtra(StartAsmtIntent.EXTRA_ASMT_ID, String.valueOf(step.getId()));
        reportIntent.putExtra(StartAsmtIntent.EXTRA_REPORT_TYPE_ID, ReportType.CHECKLIST.getValue());
        reportIntent.putExtra(StartAsmtIntent.EXTRA_REPORT_TITLE, step.getTitle());
        startActivity(reportIntent);
    }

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

    @Override
    public void onStop() {
        super.onStop();
        clearSearchFocus();
    }

    // ---------------------------------------------------------------- listeners

    private class PathwayStepItemListener implements StepItemListener {

        @Override
        public void onMoreButtonClicked(View view, PathwayListResponse.Step step) {
            showStepMenu(view, step);
        }

        @Override
        public void onPrimaryActionClicked(PathwayListResponse.Step step) {
            if (step.isPrimaryActionEnabled()) {
                startStepAction(step, StepActionType.valueOf(step.getPrimaryAction().getActionId()));
            }
        }
    }

    private class StatusTabListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tab 0 lists current pathways, tab 1 completed ones.
            PathWayStatus status = tab.getPosition() == 1 ? PathWayStatus.COMPLETED : PathWayStatus.CURRENT;
            if (status != mViewModel.getPathWayStatus()) {
                mViewModel.setPathWayStatus(status);
                collapseAllGroups();
                mViewModel.getPathWays().clear();
                notifyData();
                reloadPathways();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    private class SearchListener implements SearchView.OnQueryTextListener, View.OnFocusChangeListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            mViewModel.setSearchBy(query);
            reloadPathways();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing alone never searches; emptying the box goes back to the unsearched list.
            if (newText.length() == 0 && mViewModel.getSearchBy() != null) {
                mViewModel.setSearchBy(null);
                reloadPathways();
            }
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    }

    private class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState != SCROLL_STATE_IDLE) {
                clearSearchFocus();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The next page is asked for when the last loaded row is within 4 rows of the view.
            if (!mIsLoading && mHasMoreData && totalItemCount > 0
                    && firstVisibleItem + visibleItemCount + 4 >= totalItemCount) {
                loadNextPage();
            }
        }
    }
}
