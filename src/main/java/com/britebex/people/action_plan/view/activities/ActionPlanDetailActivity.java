/*
 * Shows one action plan fetched from the server and lets the user view its comments and
 * attachments, edit it, delete it or close it. onCreate reads the plan id and mode from the intent
 * and builds the views, then getDetails fetches JSON. parseApDetails turns that JSON into
 * mActionPlanDetails, which then sets the overflow menu, the ActionPlanView content and the
 * attachment section. Closing runs through a bottom sheet: an attachment with no upload id is
 * uploaded first through ImageUploadTask, whose callback hands the URLs back to the sheet, and
 * otherwise a POST closes the plan. Editing starts AddActionPlanActivity with an ApRecord copied
 * from the details, and back press reports through mShouldRefreshList whether the caller should
 * reload.
 */
package com.britebex.people.action_plan.view.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.britebex.people.R;
import com.britebex.people.action_plan.add.activities.AddActionPlanActivity;
import com.britebex.people.action_plan.add.data_types.ActionPlanMode;
import com.britebex.people.action_plan.add.data_types.ActionPlanType;
import com.britebex.people.action_plan.add.util.ToastUtil;
import com.britebex.people.action_plan.view.handlers.GetDataHandler;
import com.britebex.people.action_plan.view.models.requests.CloseActionPlanRequest;
import com.britebex.people.action_plan.view.models.responses.GetActionPlansResponse;
import com.britebex.people.action_plan.view.views.ActionPlanView;
import com.britebex.people.constant.Constant;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.handlers.DeleteApiTask;
import com.britebex.people.handlers.PostApiTask;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.managers.AppPermissionManager;
import com.britebex.people.media_attachment.AttachmentView;
import com.britebex.people.media_attachment.constants.AttachmentMode;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.services.ImageUploadInterface;
import com.britebex.people.util.AnalyticsUtil;
import com.britebex.people.util.DateService;
import com.britebex.people.util.DeviceUtil;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.FolderUtil;
import com.britebex.people.util.ImageUploadTask;
import com.britebex.people.util.KeyboardUtil;
import com.britebex.people.util.MediaAttachmentUtility;
import com.britebex.people.util.NetworkDetector;
import com.britebex.people.util.ResString;
import com.britebex.people.views.CloseApBottomDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Permission requests from the close sheet go through the inherited requestMultiplePermission and
 * come back in multiPermissionGranted. Upload results arrive through the ImageUploadInterface
 * callback.
 */
public class ActionPlanDetailActivity extends AppPermissionManager implements ImageUploadInterface {
    private final String LOG_TAG = ActionPlanDetailActivity.class.getCanonicalName();

    /**
     * Intent extra key for the plan id. The same id is used in the details URL, the comments
     * screen extra and the close request.
     */
    public static final String EXTRA_DEV_ID = "dev_id";
    private LinearLayout mLayParent;
    private TextView mTvHeaderTitle;
    private ImageButton mBtnBack;
    private View mOverFlowMenu;
    /**
     * Stays null when the intent carries no extras.
     */
    private String mActionPlanId;
    /**
     * Last parsed server details. It is null until the first successful parse and is set back to
     * null after a delete.
     */
    private GetActionPlansResponse.PlanList mActionPlanDetails;
    /**
     * Turned into the result code in onBackPressed. It is set after a successful close, a
     * successful delete or an edit that returns RESULT_OK.
     */
    private boolean mShouldRefreshList;
    private ActionPlanView mActionPlanView;
    /**
     * Held while the close sheet exists so that permission grants, upload results and activity
     * results can be forwarded to it. It is cleared on dismiss and after a successful close, so
     * the next close builds a new sheet.
     */
    private CloseApBottomDialogFragment mCloseApBottomDialogFragment;
    private SwipeRefreshLayout mSrlApDetails;
    private NestedScrollView mNestedScrollView;
    private ActionPlanMode mActionPlanMode;
    private TextView mTvAttachmentCount;
    private AttachmentView mAttachmentView;
    private LinearLayout mLayAttachmentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default holds only when there are no extras; initIntentData overwrites it, with null
        // if extras exist but lack the mode key.
        mActionPlanMode = ActionPlanMode.getDefault();
        setContentView(R.layout.activity_action_plan_detail);
        // Order matters here: initViews must run before setViewsListeners and getDetails, which
        // use its view fields. initIntentData must run before getDetails because the request URL
        // needs mActionPlanId.
        setConfigurations();
        initIntentData();
        initViews();
        setViewsListeners();
        getDetails();
    }

    /**
     * Phones are locked to portrait and other devices to landscape. The sensor still picks between
     * the two variants of that orientation.
     */
    private void setConfigurations() {
        if (getResources().getBoolean(R.bool.isMobile)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void initIntentData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            mActionPlanId = data.getString(EXTRA_DEV_ID);
            mActionPlanMode = (ActionPlanMode) data.getSerializable(ActionPlanMode.class.getCanonicalName());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLayoutWidth();
    }

    /**
     * A value of 1 from DeviceUtil.getFragmentWidth means fill the parent; any other value becomes
     * an explicit pixel width, so 800 gives an 800-pixel-wide parent. The width is re-applied in
     * onConfigurationChanged.
     */
    private void setLayoutWidth() {
        int fragmentWidth = DeviceUtil.getFragmentWidth(this);
        mLayParent.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        mLayParent.getLayoutParams().width = fragmentWidth == 1 ? ViewGroup.LayoutParams.MATCH_PARENT :
                fragmentWidth;
        mLayParent.requestLayout();
    }

    private void initViews() {
        mNestedScrollView = findViewById(R.id.nested_scroll_view);
        mSrlApDetails = findViewById(R.id.srl_ap_details);
        mLayParent = findViewById(R.id.lay_action_plan_parent);
        // This must come after mLayParent is found, since setLayoutWidth changes its layout
        // params.
        setLayoutWidth();
        mTvHeaderTitle = findViewById(R.id.tv_header_title);
        mBtnBack = findViewById(R.id.btn_header_back);
        mOverFlowMenu = findViewById(R.id.btn_header_settings);
        ((ImageButton) mOverFlowMenu).setImageResource(R.drawable.ic_dot_menu);
        // Resolves the theme's selectableItemBackground attribute to a drawable id, so the
        // overflow button gets the theme's standard touch feedback.
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        mOverFlowMenu.setBackgroundResource(outValue.resourceId);
        mActionPlanView = findViewById(R.id.lay_action_plan_view);
        mTvAttachmentCount = findViewById(R.id.tv_attachment_with_count);
        mLayAttachmentView = findViewById(R.id.layout_ap_attachment);
        mTvHeaderTitle.setVisibility(View.VISIBLE);
        mBtnBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText(R.string.title_ap_details);
    }

    private void setViewsListeners() {
        ViewsListeners listener = new ViewsListeners();
        mBtnBack.setOnClickListener(listener);
        mOverFlowMenu.setOnClickListener(listener);
        mSrlApDetails.setOnRefreshListener(() -> getDetails());
        // View.setOnScrollChangeListener exists only from API 23. On older devices scrolling does
        // not hide the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY,
                                                                                       oldScrollX, oldScrollY) -> KeyboardUtil.hideKeyboard(this));
        }
    }

    /**
     * Builds the two-element array that GetDataHandler.execute takes: the URL, then an empty
     * second slot. With plan id 42 and emp id 7 the URL is the API base plus
     * "api/people/42/devPlanDetails?empId=7". Locale.US keeps the formatting independent of the
     * device locale.
     */
    private String[] getApDetailRequest() {
        APIPreference apiPreference = new APIPreference();
        String url = APIPreference.getAPIUrl()
                + String.format(Locale.US, "api/people/%1$s/devPlanDetails?" +
                "empId=%2$s", mActionPlanId, AppPrefManager.getInstance().getEmpId());
        String[] request = {url, null};
        return request;
    }

    /**
     * Called at startup, on swipe refresh, after a successful close and after an edit that returns
     * RESULT_OK.
     */
    private void getDetails() {
        NetworkDetector connectionDetector = new NetworkDetector();
        if (connectionDetector.isConnectingToInternet()) {
            // Only started when online. Offline, the user gets a dialog and any spinner started by
            // a swipe is stopped.
            mSrlApDetails.setRefreshing(true);
            String[] request = getApDetailRequest();
            GetDataHandler dataHandler = new GetDataHandler(this,
                    jsonResponse -> {
                        Log.d(LOG_TAG, "Development Plan Details : " + jsonResponse);
                        // The spinner is stopped before the finishing check, so it always stops.
                        // Parsing is skipped while the activity is finishing, so its views are not
                        // updated as it closes.
                        mSrlApDetails.setRefreshing(false);
                        if (!isFinishing()) {
                            parseApDetails(jsonResponse);
                        }
                    });
            dataHandler.execute(request);
        } else {
            mSrlApDetails.setRefreshing(false);
            DialogService.showDialog(this,
                    ResString.getString(R.string.title_net_error),
                    ResString.getString(R.string.msg_net_error));
        }
    }

    /**
     * The status is read from the static Constant.STATUS_CODE rather than from the callback, so it
     * reflects whichever request last set that field. If Gson returns null, for example for an
     * empty body, the screen is left as it was.
     */
    private void parseApDetails(String jsonResponse) {
        if (Constant.STATUS_CODE == 200) {
            Gson gson = new Gson();
            mActionPlanDetails = gson.fromJson(jsonResponse, GetActionPlansResponse.PlanList.class);
            if (mActionPlanDetails != null) {
                initApSettings();
                setActionPlanDetails();
                setAttachments();
            }
        } else {
            DialogService.errorDialog(this, jsonResponse, Constant.STATUS_CODE);
        }
    }

    /**
     * The overflow button is hidden when the plan allows neither delete nor edit, or when the mode
     * is VIEW, because && binds tighter than ||. For example, allowDelete true and allowEdit false
     * shows it in EDIT mode and hides it in VIEW mode.
     */
    private void initApSettings() {
        mOverFlowMenu.setVisibility(!mActionPlanDetails.isAllowDelete() && !mActionPlanDetails.isAllowEdit()
                || mActionPlanMode == ActionPlanMode.VIEW
                ? View.GONE : View.VISIBLE);
    }

    private void setActionPlanDetails() {
        mActionPlanView.setVisibility(View.VISIBLE);
        // init runs before setDataAndListeners on every refresh, so each new fetch redraws the
        // view from the latest details.
        mActionPlanView.init();
        mActionPlanView.setDataAndListeners(this, mActionPlanDetails, ActionPlanView.Mode.DETAILS,
                mActionPlanMode,
                new ActionPlanView.ActionPlanViewInterface() {
                    @Override
                    public void showComments(GetActionPlansResponse.PlanList actionPlanList) {
                        // Request code 11 is matched in onActivityResult to update the comment
                        // count shown in ActionPlanView.
                        Intent intent = new Intent(ActionPlanDetailActivity.this, ActionPlanCommentsActivity.class);
                        intent.putExtra("extra_action_plan_id",
                                mActionPlanId);
                        intent.putExtra("extra_activity_title", getResources().getString(R.string.ap_comment_activity_title));
                        intent.putExtra(ActionPlanMode.class.getCanonicalName(), mActionPlanMode);
                        startActivityForResult(intent, 11);
                    }

                    @Override
                    public void closeActionPlan(GetActionPlansResponse.PlanList actionPlanList) {
                        // The sheet is built once and reused whenever it is reopened, until the
                        // field is cleared. Because it is not cancelable, it closes only through
                        // its own controls.
                        if (mCloseApBottomDialogFragment == null) {
                            mCloseApBottomDialogFragment = new CloseApBottomDialogFragment();
                            mCloseApBottomDialogFragment.setDataAndListener(ActionPlanDetailActivity.this,
                                    getResources().getString(R.string.title_close_ap)
                                    , new CloseApBottomSheetListeners());
                            mCloseApBottomDialogFragment.setCancelable(false);
                        }
                        mCloseApBottomDialogFragment.show(getSupportFragmentManager(),
                                CloseApBottomDialogFragment.class.getCanonicalName());
                    }

                    // View requests need no action on this screen.
                    @Override
                    public void viewActionPlan(GetActionPlansResponse.PlanList actionPlanList) {
                    }
                });
    }

    @Override
    public void multiPermissionGranted(int requestCode) {
        mCloseApBottomDialogFragment.addAttachment();
    }

    @Override
    public void imageUploadTaskCompleted(boolean closeAp, ArrayList<ImageUrl> imageUrls) {
        if (mCloseApBottomDialogFragment != null && mCloseApBottomDialogFragment.isVisible()) {
            mCloseApBottomDialogFragment.updateAttachment(closeAp, imageUrls);
        }
    }

    /**
     * Callbacks from the close sheet. They send the close request, route permission requests and
     * track when the sheet goes away.
     */
    private class CloseApBottomSheetListeners implements CloseApBottomDialogFragment.ViewsListeners {
        @Override
        public void closeActionPlan(String comment, MediaAttachment attachment) {
            NetworkDetector connectionDetector = new NetworkDetector();
            if (connectionDetector.isConnectingToInternet()) {
                // The attachment has no upload id yet, so it is uploaded first
                if (attachment != null && attachment.getUploadId() == 0) {
                    // Any pending shared Retrofit request is cancelled before the attachment
                    // upload starts.
                    if (Constant.retrofitRequest != null) {
                        Constant.retrofitRequest.cancel();
                    }
                    List<MediaAttachment> attachments = new ArrayList<>();
                    attachments.add(attachment);
                    // No close request is sent in this branch; it ends once the upload task has
                    // started.
                    new ImageUploadTask(ActionPlanDetailActivity.this, attachments, true)
                            .execute("");
                } else {
                    // An upload id of 0 is sent when there is no attachment. The request is built
                    // before the comment is checked, but it is used only when the comment is
                    // valid.
                    CloseActionPlanRequest closeActionPlanRequest =
                            new CloseActionPlanRequest(mActionPlanId,
                                    AppPrefManager.getInstance().getEmpId(),
                                    comment, attachment != null ? attachment.getUploadId() : 0);
                    // A null or empty comment blocks the close with a toast and sends nothing.
                    if (comment == null || comment.length() == 0) {
                        ToastUtil.showToast(getApplicationContext(),
                                getResources().getString(R.string.comment_validation_msg));
                    } else {
                        // The send button is disabled while the request is in flight and
                        // re-enabled only when the call fails.
                        mCloseApBottomDialogFragment.activeSendButton(false);
                        new APIPreference();
                        PostApiTask closeActionPlanTask = new PostApiTask(
                                ActionPlanDetailActivity.this, APIPreference.getAPIUrl() +
                                "api/people/closeDevPlan",
                                new Gson().toJson(closeActionPlanRequest),
                                jsonResponse -> {
                                    if (jsonResponse.getStatusCode() == 200) {
                                        Map<String, String> params = new HashMap<>();
                                        // Analytics parameters are added only when details have
                                        // been loaded; otherwise the event is logged with an empty
                                        // map.
                                        if (mActionPlanDetails != null) {
                                            params.put(AnalyticsUtil.PARAM_ACTION_PLAN,
                                                    mActionPlanDetails.getActionItem());
                                            params.put(AnalyticsUtil.PARAM_LOCATION,
                                                    mActionPlanDetails.getLocation().getLocationAbbr());
                                        }
                                        AnalyticsUtil.addEvent(ActionPlanDetailActivity.this,
                                                AnalyticsUtil.EVENT_ACTION_PLAN_CLOSED,
                                                params);
                                        // The flag tells the caller to reload, and the refetch
                                        // shows the closed state. The sheet is dismissed and
                                        // dropped so the next close starts fresh.
                                        mShouldRefreshList = true;
                                        getDetails();
                                        mCloseApBottomDialogFragment.dismiss();
                                        mCloseApBottomDialogFragment = null;
                                    } else {
                                        mCloseApBottomDialogFragment.activeSendButton(true);
                                        DialogService.errorDialog(ActionPlanDetailActivity.this,
                                                jsonResponse.getJsonString(),
                                                jsonResponse.getStatusCode());
                                    }
                                });
                        closeActionPlanTask.execute("");
                    }
                }
            } else {
                DialogService.showDialog(ActionPlanDetailActivity.this,
                        ResString.getString(R.string.title_net_error),
                        ResString.getString(R.string.msg_net_error));
            }
        }


        @Override
        public void requestPermission(String[] permissions) {
            // Request code 2001 is what multiPermissionGranted assumes to have come from this
            // sheet.
            requestMultiplePermission(permissions, 2001);
        }

        @Override
        public void onDismiss() {
            // Clearing the field stops onActivityResult and imageUploadTaskCompleted from
            // forwarding to a dismissed sheet.
            mCloseApBottomDialogFragment = null;
        }
    }

    /**
     * The attachment section is hidden for a null or empty list. Otherwise the count is shown and
     * a read-only AttachmentView is built. Plans with no audit id use the temp folder; others use
     * a folder keyed by audit id and plan id.
     */
    private void setAttachments() {
        if (mActionPlanDetails.getAttachments() != null && mActionPlanDetails.getAttachments().size() > 0) {
            mLayAttachmentView.setVisibility(View.VISIBLE);
            mTvAttachmentCount.setText(getResources().getString(R.string.txt_attachment_count,
                    mActionPlanDetails.getAttachments().size()));
            mAttachmentView = new AttachmentView(this, convertAttachments(mActionPlanDetails.getId(), mActionPlanDetails.getAuditId(),
                    mActionPlanDetails.getAttachments()), false, AttachmentMode.VIEW);
            mAttachmentView.setAppFolderPrefix(mActionPlanDetails.getAuditId() == null ? FolderUtil.getAppTempFolder() :
                    FolderUtil.getAppAuditQuestionFolder(mActionPlanDetails.getAuditId(), String.valueOf(mActionPlanDetails.getId())));
        } else {
            mLayAttachmentView.setVisibility(View.GONE);
        }
    }

    /**
     * Converts server attachments into MediaAttachment objects, guessing the MIME type from each
     * URL. The final argument is 0 here, whereas navigateToAp passes the attachment id and the
     * server content type.
     */
    private List<MediaAttachment> convertAttachments(int trnId, String auditId, List<GetActionPlansResponse.Attachment> attachments) {
        List<MediaAttachment> mediaAttachmentList = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            mediaAttachmentList.add(new MediaAttachment(String.valueOf(trnId), auditId,
                    attachments.get(i).getUrl(), String.valueOf(attachments.get(i).getId()),
                    MediaAttachmentUtility.getMediaMimeType(attachments.get(i).getUrl()), 0));
        }
        return mediaAttachmentList;
    }

    /**
     * Click handler shared by the back and overflow buttons.
     */
    private class ViewsListeners implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_header_back:
                    onBackPressed();
                    break;

                case R.id.btn_header_settings:
                    initPopupMenu();
                    break;
            }
        }
    }

    /**
     * Deletes the plan on the server after the user confirms in the popup menu. Unlike
     * getApDetailRequest, this format uses the default locale. With plan id 42 and emp id 7 the
     * URL is the API base plus "api/people/deleteDevPlan/42?empId=7".
     */
    private void deleteActionPlan() {
        NetworkDetector connectionDetector = new NetworkDetector();
        if (connectionDetector.isConnectingToInternet()) {
            APIPreference apiPreference = new APIPreference();
            String url = APIPreference.getAPIUrl()
                    + String.format("api/people/deleteDevPlan/%1$s?" +
                    "empId=%2$s", mActionPlanDetails.getId(), AppPrefManager.getInstance().getEmpId());
            DeleteApiTask task = new DeleteApiTask(ActionPlanDetailActivity.this, url,
                    jsonResponse -> {
                        if (jsonResponse.getStatusCode() == 200) {
                            // The details are cleared before going back, so onBackPressed returns
                            // a null extra_object with RESULT_OK.
                            mActionPlanDetails = null;
                            mShouldRefreshList = true;
                            ToastUtil.showToast(ActionPlanDetailActivity.this,
                                    getResources().getString(R.string.action_plan_deleted));
                            onBackPressed();
                        } else {
                            DialogService.errorDialog(ActionPlanDetailActivity.this, jsonResponse.getJsonString(),
                                    jsonResponse.getStatusCode());
                        }
                    });
            task.execute();
        } else {
            DialogService.showDialog(this,
                    ResString.getString(R.string.title_net_error),
                    ResString.getString(R.string.msg_net_error));
        }
    }

    /**
     * A new popup is built on each tap. Its edit and delete items follow the plan's flags, delete
     * asks for confirmation first, and No does nothing. Returning true marks every item click as
     * handled.
     */
    private void initPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(this, mOverFlowMenu);
        popupMenu.getMenuInflater().inflate(R.menu.menu_action_plan_detail, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.menu_delete).setVisible(mActionPlanDetails.isAllowDelete());
        popupMenu.getMenu().findItem(R.id.menu_edit).setVisible(mActionPlanDetails.isAllowEdit());
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_edit:
                    navigateToAp();
                    break;
                case R.id.menu_delete:
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.delete_action_plan))
                            .setMessage(getResources().getString(R.string.confirm_delete))
                            .setCancelable(false)
                            .setPositiveButton(R.string.btn_yes, (dialog1, which) -> deleteActionPlan())
                            .setNegativeButton(R.string.btn_no, null)
                            .show();
                    break;
            }
            return true;
        });
        popupMenu.show();
    }

    /**
     * Copies the details into an ApRecord for AddActionPlanActivity in EDIT mode without reading
     * from the database. The location, creator, responsible employee and status objects are
     * dereferenced directly. Due, modified and completed dates go through
     * DateService.convertAuditDate, and a null becomes an empty string.
     */
    private void navigateToAp() {
        ApRecord actionPlan = new ApRecord();
        actionPlan.setId(String.valueOf(mActionPlanDetails.getId()));
        actionPlan.setLocationId(mActionPlanDetails.getLocation().getId());
        actionPlan.setTrnAuditId(mActionPlanDetails.getAuditId());
        actionPlan.setEmpId(mActionPlanDetails.getCreatedByEmp().getId());
        actionPlan.setActionItem(mActionPlanDetails.getActionItem());
        actionPlan.setResUserID(mActionPlanDetails.getResEmp().getId());
        actionPlan.setResUserName(mActionPlanDetails.getResEmp().getName());
        actionPlan.setResUserTitle(mActionPlanDetails.getResEmp().getTitle());
        actionPlan.setLocationAbbr(mActionPlanDetails.getLocation().getLocationAbbr());
        // The created date is passed as received, without conversion.
        actionPlan.setCreatedDateTime(mActionPlanDetails.getCreatedDate() != null ? mActionPlanDetails.getCreatedDate() : "");
        actionPlan.setDueDate(mActionPlanDetails.getDueDate() != null ?
                DateService.convertAuditDate(mActionPlanDetails.getDueDate())
                : "");
        actionPlan.setLastModified(mActionPlanDetails.getLastModified() != null ? DateService.convertAuditDate(mActionPlanDetails.getLastModified()) : "");
        actionPlan.setCompletedDate(mActionPlanDetails.getCompletedDate() != null ? DateService.convertAuditDate(mActionPlanDetails.getCompletedDate()) : "");
        actionPlan.setStatus(mActionPlanDetails.getStatus().getId());
        actionPlan.setDesc(mActionPlanDetails.getDesc());
        actionPlan.setCatID(String.valueOf(mActionPlanDetails.getCatID()));
        actionPlan.setCatName(mActionPlanDetails.getCategoryName());
        actionPlan.setCreatedByName(mActionPlanDetails.getCreatedByEmp().getName());
        actionPlan.setCompletedBy("");
        actionPlan.setTrnId(String.valueOf(mActionPlanDetails.getId()));
        List<GetActionPlansResponse.Attachment> attachments = mActionPlanDetails.getAttachments();
        if (attachments != null && attachments.size() > 0) {
            ArrayList<MediaAttachment> mediaAttachments = new ArrayList<>();
            for (int i = 0; i < attachments.size(); i++) {
                // The server content type and attachment id are kept here, unlike
                // convertAttachments.
                mediaAttachments.add(new MediaAttachment(actionPlan.getTrnId(),
                        actionPlan.getTrnAuditId(),
                        attachments.get(i).getUrl(),
                        String.valueOf(attachments.get(i).getId()),
                        attachments.get(i).getContentType(), attachments.get(i).getId()));
            }
            actionPlan.setAttachments(mediaAttachments);
        }

        Intent intent = new Intent(this, AddActionPlanActivity.class);
        intent.putExtra(ApRecord.class.getCanonicalName(), actionPlan);
        // A plan with an audit id opens as ASMT_BASED and one without opens as AD_HOC.
        intent.putExtra("extra_plan_type", actionPlan.getTrnAuditId() != null ? ActionPlanType.ASMT_BASED :
                ActionPlanType.AD_HOC);
        intent.putExtra("extra_plan_mode", ActionPlanMode.EDIT);
        intent.putExtra("extra_read_from_db", false);
        intent.putExtra("extra_from_ap_details", true);
        // Request code 112 triggers a refetch in onActivityResult when the edit screen returns
        // RESULT_OK.
        startActivityForResult(intent, 112);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to an open sheet first, whatever its request code, so results
        // meant for the sheet reach it. Only RESULT_OK is handled below.
        if (mCloseApBottomDialogFragment != null) {
            mCloseApBottomDialogFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    // Missing result data sets the comment count to 0.
                    mActionPlanView.updateCommentCount(data != null
                            ? data.getIntExtra("extra_comment_count", 0) : 0);
                    break;
                case 112:
                    mShouldRefreshList = true;
                    getDetails();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("extra_object", mActionPlanDetails);
        setResult(mShouldRefreshList ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        super.onBackPressed();
    }
}
