/*
 * Runs the screen that adds, edits or shows one action plan, kept in an ApRecord. onCreate reads
 * the mode, type and record from the launching Intent, reloading the record from DatabaseManager
 * when asked. It then binds the views, locks fields according to mode, type and overdue state,
 * fills them, and clones the record as a snapshot for the back-press check. Text watchers and
 * picker dialogs write each edit straight into the working record. On save, ad hoc plans and plans
 * opened from details are posted as JSON once their attachments have upload ids; other plans go to
 * AddUpdateApDataAsyncTask and are handed back in the result Intent.
 */
package com.britebex.people.action_plan.add.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.britebex.people.R;
import com.britebex.people.action_plan.add.data_types.ActionPlanMode;
import com.britebex.people.action_plan.add.data_types.ActionPlanType;
import com.britebex.people.action_plan.add.intents.ActionPlanIntent;
import com.britebex.people.asmt_list.constants.EvalMenuList;
import com.britebex.people.constant.Constant;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.dialog_fragment.DatePickerDialogFragment;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.form.db.threads.AddUpdateApDataAsyncTask;
import com.britebex.people.form.db.threads.DeleteApDataAsyncTask;
import com.britebex.people.form.submission.requests.FormSubmissionRequest;
import com.britebex.people.handlers.PostApiTask;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.managers.AppPermissionManager;
import com.britebex.people.media_attachment.AttachmentView;
import com.britebex.people.media_attachment.constants.AttachmentMode;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.services.ImageUploadInterface;
import com.britebex.people.single_selection_list.constants.SingleSelectionListType;
import com.britebex.people.single_selection_list.dialog_fragments.SingleSelectionListBottomDialogFragment;
import com.britebex.people.single_selection_list.model.dto.AssigneeListDevPlanDto;
import com.britebex.people.util.AnalyticsUtil;
import com.britebex.people.util.DateService;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.FolderUtil;
import com.britebex.people.util.ImageUploadTask;
import com.britebex.people.util.JsonComparator;
import com.britebex.people.util.KeyboardUtil;
import com.britebex.people.util.NetworkDetector;
import com.britebex.people.util.ResString;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImageUploadInterface so the ImageUploadTask instances started here, which get this
 * activity, can hand back upload ids through imageUploadTaskCompleted.
 */
public class AddActionPlanActivity extends AppPermissionManager implements ImageUploadInterface {

    private RelativeLayout mLayDueDate;
    private TextView mTvCategory;
    private TextView mTvEnteredPerson;
    private TextView mTvLocation;
    private TextView mDueDate;
    private ImageButton mBtnHeaderBack;
    private TextView mTvHeaderTitle;
    private ImageView mIvDueDateDropDownArrow;
    private RelativeLayout mCategoryLayout;
    private TextView mIvRemoveApBtn;
    private EditText mEtTitle;
    private EditText mEtDescription;
    /**
     * Due date as a year-month-day string split on "-". It comes from the ADD default, the stored
     * record or the date picker, and stays null when an edited record has no due date.
     */
    private String mSelectedDueDate;
    /**
     * Working record that every field edit is written into. onCreate first sets an empty record,
     * and getIntentData replaces it whenever extras are present.
     */
    private ApRecord mTrnActionPlan;
    private AttachmentView mAttachmentView;
    private LinearLayout mLayAttachmentView;
    /**
     * Attachments edited on this screen. In EDIT and VIEW it starts as a copy of the record's
     * attachments, gets upload ids from imageUploadTaskCompleted, and is copied back into the
     * record on save and on back press.
     */
    private final List<MediaAttachment> mAttachedMediaList = new ArrayList<>();
    /**
     * Used when the Intent carries no mode extra.
     */
    private ActionPlanMode mActionPlanMode = ActionPlanMode.getDefault();
    private TextView mIvSaveApBtn;
    /**
     * Set only in EDIT, when today is after the due date. Picking a new date clears it and unlocks
     * the form.
     */
    private boolean mActionPlanOverdue = false;
    /**
     * When true, the delete button stays hidden and saving takes the network submit path even for
     * assessment-based plans.
     */
    private boolean mFromApDetails;
    private Context mContext;
    private ActionPlanType mActionPlanType;
    private RelativeLayout mLocationLayout, mResPersonLayout, mDescriptionLayout, mTitleLayout;
    private ImageView mIvLocationDropDownArrow, mIvResPersonDropDownArrow;
    private TextView mTvResPerson, mTvInfoMessage;
    /**
     * Clone taken after setData, compared against the working record in onBackPressed to detect
     * unsaved edits.
     */
    private ApRecord mTempTrnActionPlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_action_plan);
        mContext = this;
        mTrnActionPlan = new ApRecord();

        // Order matters: getIntentData must run first because initViews and setData read the mode,
        // type and record it sets. setDataForComparison runs last so the snapshot already holds
        // the defaults setData writes.
        setConfigurations();
        getIntentData();
        initViews();
        setViewsListeners();
        setData();
        setDataForComparison();
    }

    private void setConfigurations() {
        // Phones are held in portrait and other devices in landscape, chosen by the isMobile
        // boolean resource.
        if (getResources().getBoolean(R.bool.isMobile)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mActionPlanType = (ActionPlanType) bundle.getSerializable("extra_plan_type");
            mActionPlanMode = bundle.getSerializable("extra_plan_mode") != null
                    ? (ActionPlanMode) bundle.getSerializable("extra_plan_mode")
                    : mActionPlanMode;

            // Defaults to true, so any non-ADD launch reloads the record unless the caller opts
            // out by passing false.
            boolean readFromDB = bundle.getBoolean("extra_read_from_db", true);
            mFromApDetails = bundle.getBoolean("extra_from_ap_details", false);
            mTrnActionPlan = (ApRecord) bundle.getSerializable(ApRecord.class.getCanonicalName());
            // Outside ADD mode, the passed record only supplies the trn id and audit id to look up
            // the stored copy. So a record extra must be present in EDIT and VIEW.
            if (mActionPlanMode != ActionPlanMode.ADD && readFromDB) {
                mTrnActionPlan = DatabaseManager.getInstance().getActionPlan(mTrnActionPlan.getTrnId(), mTrnActionPlan.getTrnAuditId());
            }
        }
    }

    private void initViews() {
        mBtnHeaderBack = findViewById(R.id.btn_header_back);
        mTvHeaderTitle = findViewById(R.id.tv_header_title);
        mIvRemoveApBtn = findViewById(R.id.tv_header_delete);
        mIvSaveApBtn = findViewById(R.id.tv_header_right);
        mTvInfoMessage = findViewById(R.id.tv_info_action_plan);
        mIvLocationDropDownArrow = findViewById(R.id.iv_location);
        mLocationLayout = findViewById(R.id.rl_location_layout);
        mCategoryLayout = findViewById(R.id.rl_category);
        mEtTitle = findViewById(R.id.et_title);
        mEtDescription = findViewById(R.id.et_description);
        mTvLocation = findViewById(R.id.tv_location);
        mTvEnteredPerson = findViewById(R.id.tv_entered_person);
        mTvCategory = findViewById(R.id.tv_category);
        mResPersonLayout = findViewById(R.id.rl_assign_person_layout);
        mIvResPersonDropDownArrow = findViewById(R.id.iv_assign);
        mTvResPerson = findViewById(R.id.tv_res_person);
        mLayDueDate = findViewById(R.id.rl_due_date_layout);
        mDueDate = findViewById(R.id.tv_due_date);
        mIvDueDateDropDownArrow = findViewById(R.id.iv_end_date);
        mDescriptionLayout = findViewById(R.id.rl_description);
        mTitleLayout = findViewById(R.id.rl_title);
        mLayAttachmentView = findViewById(R.id.layout_ap_attachment);

        mBtnHeaderBack.setVisibility(View.VISIBLE);
        // Computed before initViewVisibility because that method reads the flag to lock the form.
        // In ADD and VIEW the flag stays false.
        if (mActionPlanMode == ActionPlanMode.EDIT) {
            mActionPlanOverdue = isActionPlanOverdue();
        }
        initViewVisibility();

        // The attachment view is built from the record's attachments and is read-only only in VIEW
        // mode. It must exist before setAppFolderPath, which sets its folder prefix.
        mAttachmentView = new AttachmentView(this, mTrnActionPlan.getAttachments(), true,
                mActionPlanMode == ActionPlanMode.VIEW ? AttachmentMode.VIEW : AttachmentMode.ADD_EDIT);
        setAppFolderPath();

    }

    /**
     * Applies the enabled, alpha and visibility rules for the current mode. It starts from
     * resetFields, so calling it again after the overdue flag changes leaves no locks from the
     * earlier pass.
     */
    private void initViewVisibility() {

        resetFields();
        switch (mActionPlanMode) {
            case ADD:
                // For assessment-based plans the location and responsible person come from the
                // record, so their pickers are dimmed and disabled.
                if (mActionPlanType == ActionPlanType.ASMT_BASED) {
                    mIvLocationDropDownArrow.setVisibility(View.GONE);
                    mLocationLayout.setAlpha(0.5f);
                    mLocationLayout.setEnabled(false);

                    mIvResPersonDropDownArrow.setVisibility(View.GONE);
                    mResPersonLayout.setAlpha(0.5f);
                    mResPersonLayout.setEnabled(false);
                }
                break;

            // VIEW locks every input and hides the save button. The attachment area is hidden
            // entirely when the record has no attachments.
            case VIEW:
                mTvInfoMessage.setText(getResources().getString(R.string.action_plan_closed_state_msg));
                mTvInfoMessage.setVisibility(View.VISIBLE);
                mIvSaveApBtn.setVisibility(View.GONE);
                mIvLocationDropDownArrow.setVisibility(View.GONE);
                mIvResPersonDropDownArrow.setVisibility(View.GONE);
                mIvDueDateDropDownArrow.setVisibility(View.GONE);

                mTitleLayout.setAlpha(0.5f);
                mEtTitle.setEnabled(false);
                mDescriptionLayout.setAlpha(0.5f);
                mEtDescription.setEnabled(false);
                mLocationLayout.setAlpha(0.5f);
                mLocationLayout.setEnabled(false);
                mLayDueDate.setAlpha(0.5f);
                mLayDueDate.setEnabled(false);
                mResPersonLayout.setAlpha(0.5f);
                mResPersonLayout.setEnabled(false);
                if (mTrnActionPlan.getAttachments() == null || mTrnActionPlan.getAttachments().isEmpty()) {
                    mLayAttachmentView.setVisibility(View.GONE);
                }
                break;
            case EDIT:
                // Delete is offered only in EDIT and only when the screen was not opened from the
                // plan details.
                if (!mFromApDetails) {
                    mIvRemoveApBtn.setVisibility(View.VISIBLE);
                }

                if (mActionPlanType == ActionPlanType.ASMT_BASED) {
                    mIvLocationDropDownArrow.setVisibility(View.GONE);
                    mLocationLayout.setAlpha(0.5f);
                    mLocationLayout.setEnabled(false);

                    mIvResPersonDropDownArrow.setVisibility(View.GONE);
                    mResPersonLayout.setAlpha(0.5f);
                    mResPersonLayout.setEnabled(false);
                }

                // An overdue plan locks everything except the due-date row, so the user can still
                // pick a new date. That clears the flag and re-runs this method.
                if (mActionPlanOverdue) {
                    mIvSaveApBtn.setVisibility(View.GONE);
                    mTitleLayout.setAlpha(0.5f);
                    mEtTitle.setEnabled(false);
                    mDescriptionLayout.setAlpha(0.5f);
                    mEtDescription.setEnabled(false);
                    mLocationLayout.setAlpha(0.5f);
                    mLocationLayout.setEnabled(false);
                    mResPersonLayout.setAlpha(0.5f);
                    mResPersonLayout.setEnabled(false);
                    mLayAttachmentView.setAlpha(0.5f);
                    mLayAttachmentView.setEnabled(false);
                    mTvInfoMessage.setText(getResources().getString(R.string.action_plan_overdue_state_msg));
                    mTvInfoMessage.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Restores the fully editable baseline: every row enabled at full alpha, save shown, and
     * delete hidden, since only EDIT turns it on.
     */
    private void resetFields() {
        mIvLocationDropDownArrow.setVisibility(View.VISIBLE);
        mIvResPersonDropDownArrow.setVisibility(View.VISIBLE);
        mIvDueDateDropDownArrow.setVisibility(View.VISIBLE);
        mIvRemoveApBtn.setVisibility(View.GONE);
        mIvSaveApBtn.setVisibility(View.VISIBLE);

        mTvInfoMessage.setText("");
        mTvInfoMessage.setVisibility(View.GONE);
        mTitleLayout.setAlpha(1f);
        mEtTitle.setEnabled(true);
        mDescriptionLayout.setAlpha(1f);
        mEtDescription.setEnabled(true);
        mLocationLayout.setAlpha(1f);
        mLocationLayout.setEnabled(true);
        mLayDueDate.setAlpha(1f);
        mLayDueDate.setEnabled(true);
        mResPersonLayout.setAlpha(1f);
        mResPersonLayout.setEnabled(true);

        mLayAttachmentView.setAlpha(1f);
        mLayAttachmentView.setEnabled(true);
        mLayAttachmentView.setVisibility(View.VISIBLE);
    }

    private void setViewsListeners() {

        // Each view gets its own ViewsListeners instance. The class holds no state and dispatches
        // on the clicked view's id.
        mBtnHeaderBack.setOnClickListener(new ViewsListeners());
        mIvRemoveApBtn.setOnClickListener(new ViewsListeners());
        mIvSaveApBtn.setOnClickListener(new ViewsListeners());
        mLocationLayout.setOnClickListener(new ViewsListeners());
        mLayDueDate.setOnClickListener(new ViewsListeners());
        mResPersonLayout.setOnClickListener(new ViewsListeners());
        mCategoryLayout.setOnClickListener(new ViewsListeners());

        mAttachmentView.setInterface(new AttachmentViewListener());

        // Keeps the record's action item in step with the title field, so the back-press
        // comparison sees typed changes.
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTrnActionPlan.setActionItem(editable.toString());
            }
        });

        // Does the same for the description, kept in the record's desc.
        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTrnActionPlan.setDesc(editable.toString());
            }
        });
    }


    private void setData() {

        mTvHeaderTitle.setText(mActionPlanMode.getTitle());
        mEtTitle.setText(mTrnActionPlan.getActionItem());
        mEtDescription.setText(mTrnActionPlan.getDesc());

        // Ad hoc plans always show the submit label. A new ad hoc plan starts with location and
        // responsible person cleared to placeholders and null ids, so validation forces the user
        // to pick them.
        switch (mActionPlanType) {
            case AD_HOC:
                mIvSaveApBtn.setText(getResources().getString(R.string.submit_button));
                switch (mActionPlanMode) {
                    case ADD:
                        resetLocationSelection();
                        resetEmployeeSelection();
                        break;
                }
                break;
            case ASMT_BASED:
                // The submit label is used here only when opened from details, which matches the
                // assessment-based case that takes the network path in onClick.
                if (mFromApDetails) {
                    mIvSaveApBtn.setText(getResources().getString(R.string.submit_button));
                }
                mTvLocation.setText(mTrnActionPlan.getLocationAbbr());
                mTvResPerson.setText(mTrnActionPlan.getResUserName());
                break;
        }

        switch (mActionPlanMode) {

            case ADD:
                mTvCategory.setText(mTrnActionPlan.getCatName());
                // A new plan's default due date is today moved forward by the count from
                // DatabaseManager. It is written into the record before the snapshot, so leaving
                // an untouched new plan raises no discard prompt.
                mSelectedDueDate = DateService.getDayUpdatedCurrentDateString(DateService.DATE_FORMAT_YYYYMMDD,
                        DatabaseManager.getInstance().getDueDateIncrementCount());
                mDueDate.setText(DateService.getFormattedDate(DateService.DATE_FORMAT_YYYYMMDD, mSelectedDueDate));
                mTrnActionPlan.setDueDate(mSelectedDueDate);
                mTvEnteredPerson.setText(mTrnActionPlan.getCreatedByName());
                break;

            case EDIT:
            case VIEW:
                mTvCategory.setText(mTrnActionPlan.getCatName());
                // With no stored due date the label keeps its layout text and mSelectedDueDate
                // stays null, so the date picker opens on today.
                if (mTrnActionPlan.getDueDate() != null) {
                    mSelectedDueDate = mTrnActionPlan.getDueDate();
                    mDueDate.setText(DateService.getFormattedDate(DateService.DATE_FORMAT_YYYYMMDD, mSelectedDueDate));
                }
                mTvResPerson.setText(mTrnActionPlan.getResUserName());
                mTvEnteredPerson.setText(mTrnActionPlan.getCreatedByName());
                if (mTrnActionPlan.getAttachments() != null) {
                    // Copies the record's attachments so the list and the snapshot start equal;
                    // back press compares them after writing this list into the record.
                    mAttachedMediaList.addAll(mTrnActionPlan.getAttachments());
                }
                mTvLocation.setText(mTrnActionPlan.getLocationAbbr());
                break;
        }

        mAttachmentView.setPlanDetail(mTrnActionPlan.getTrnAuditId(), mTrnActionPlan.getTrnId());
    }

    private void setDataForComparison() {
        // Snapshot used only by onBackPressed. The JsonComparator result there decides whether the
        // discard prompt appears.
        mTempTrnActionPlan = (ApRecord) mTrnActionPlan.clone();
    }

    /**
     * The request code is not checked, so any granted multi-permission request opens the media
     * selector.
     */
    @Override
    public void multiPermissionGranted(int requestCode) {
        mAttachmentView.openMediaSelector();
    }

    @Override
    public void imageUploadTaskCompleted(boolean isApButtonClick, ArrayList<ImageUrl> uploadList) {

        Log.d("ImageUploadTask", "imageUploadTaskCompleted: ");
        // Matches each local attachment to each upload result by image id, ignoring case, and
        // copies the server upload id across. Three attachments against two results take six
        // comparisons; attachments with no match keep their current upload id.
        for (int i = 0; i < mAttachedMediaList.size(); i++) {
            for (int j = 0; j < uploadList.size(); j++) {
                if (mAttachedMediaList.get(i).getImageId().equalsIgnoreCase(uploadList.get(j).getImageId())) {
                    mAttachedMediaList.get(i).setUploadId(uploadList.get(j).getImageUploadId());
                }
            }
        }
        // When the upload was started by the save button, clicking it again re-runs validation and
        // the upload check, and submits once every attachment has an id.
        if (isApButtonClick) {
            findViewById(R.id.tv_header_right).performClick();
        }
    }

    private class AttachmentViewListener implements AttachmentView.AttachmentViewInterface {

        @Override
        public void requestPermission(String[] permissions) {
            // The attachment view asks for permissions through the base class.
            // multiPermissionGranted then opens the media selector.
            requestMultiplePermission(permissions, 2001);
        }

        @Override
        public void saveMedia(MediaAttachment mediaAttachment) {
            // Each new media item is appended and the whole list is passed to a fresh upload task.
            // The false flag means completion only records upload ids and does not submit.
            mAttachedMediaList.add(mediaAttachment);
            new ImageUploadTask(AddActionPlanActivity.this, mAttachedMediaList, false).execute("");
        }

        @Override
        public void deleteMedia(String imageId) {

            // Removes only the first attachment whose image id matches, ignoring case. The break
            // right after remove stops the for-each loop from going on over a list it has just
            // changed.
            for (MediaAttachment mediaAttachment : mAttachedMediaList) {
                if (mediaAttachment.getImageId().equalsIgnoreCase(imageId)) {
                    mAttachedMediaList.remove(mediaAttachment);
                    break;
                }
            }
        }
    }

    private class ViewsListeners implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_header_right:
                    if (isValidRequest()) {
                        // Ad hoc plans and plans opened from details are sent to the server, which
                        // needs a connection. All other plans are saved through saveActionPlan.
                        if (mActionPlanType == ActionPlanType.AD_HOC || mFromApDetails) {
                            if (new NetworkDetector().isConnectingToInternet()) {
                                // If any attachment still has upload id 0, any pending
                                // Constant.retrofitRequest is cancelled and only the unuploaded
                                // items are uploaded. The method then returns;
                                // imageUploadTaskCompleted clicks save again when they are done.
                                if (mAttachedMediaList != null && mAttachedMediaList.size() > 0) {
                                    if (!isAttachmentsUploaded()) {
                                        if (Constant.retrofitRequest != null)
                                            Constant.retrofitRequest.cancel();
                                        new ImageUploadTask(AddActionPlanActivity.this, getAttachmentsToBeUploaded(), true).execute("");
                                        return;
                                    }
                                }
                                submitActionPlan();
                            } else {
                                DialogService.showDialog(mContext, ResString.getString(R.string.title_net_error),
                                        ResString.getString(R.string.msg_net_error));
                            }
                        } else {
                            saveActionPlan();
                        }
                    }
                    break;

                case R.id.tv_header_delete:
                    removeActionPlan();
                    break;

                case R.id.btn_header_back:
                    KeyboardUtil.hideActivityKeyboard(AddActionPlanActivity.this);
                    onBackPressed();
                    break;

                case R.id.rl_assign_person_layout:
                    // The assignee list is requested by location id, so a location must be chosen
                    // first.
                    if (mTrnActionPlan.getLocationId() == null) {
                        DialogService.showDialog(mContext, ResString.getString(R.string.title_alert), getResources().getString(R.string.msg_location_first));
                    } else {
                        openAssigneeListForDevPlan(mTrnActionPlan.getLocationId());
                    }
                    break;

                case R.id.rl_due_date_layout:
                    openDatePickerDialog();
                    break;

                case R.id.rl_location_layout:
                    openEmployeeLocation();
                    break;
            }
        }
    }

    /**
     * Asks for confirmation before deleting. On yes it starts DeleteApDataAsyncTask on the record,
     * returns the trn id with a flag saying the removal came from this screen, and finishes
     * without waiting for the task.
     */
    private void removeActionPlan() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(mContext.getResources().getString(R.string.delete_action_plan));
        alertDialog.setMessage(mContext.getResources().getString(R.string.confirm_delete));

        alertDialog.setPositiveButton(R.string.btn_yes, (dialog, which) -> {
            new DeleteApDataAsyncTask().execute(mTrnActionPlan);
            ActionPlanIntent activityIntent = new ActionPlanIntent();
            activityIntent.putExtra("extra_q_id", mTrnActionPlan.getTrnId());
            activityIntent.putExtra("extra_removing_from_add_plan_screen", true);
            setResult(RESULT_OK, activityIntent);
            KeyboardUtil.hideActivityKeyboard(AddActionPlanActivity.this);
            finish();
        });

        alertDialog.setNegativeButton(R.string.btn_no, null);
        alertDialog.show();
    }

    private void openDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        // Only a three-part "-" split is used to preset the calendar. A null or oddly shaped date
        // leaves it on today.
        String[] dateArray = mSelectedDueDate != null ? mSelectedDueDate.split("-") : new String[0];
        if (dateArray.length == 3) {
            int year, month, dayOfMonth;
            year = Integer.parseInt(dateArray[0]);
            month = Integer.parseInt(dateArray[1]) - 1; //-1 because jan is 0
            dayOfMonth = Integer.parseInt(dateArray[2]);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }
        DatePickerDialogFragment datePickerDialog = new DatePickerDialogFragment(
                mContext,   // context
                (view, year, month, dayOfMonth) -> {
                    // The picker's month is zero-based, so one is added before it is written into
                    // the string. For example, picker month 2 is stored as month 3.
                    mSelectedDueDate = year + "-" + DateService.pad(month + 1) + "-" + DateService.pad(dayOfMonth);
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    mDueDate.setText(DateService.getFormattedDate(DateService.DATE_FORMAT_YYYYMMDD, mSelectedDueDate));
                    mTrnActionPlan.setDueDate(mSelectedDueDate);
                    // A newly picked date clears the overdue lock, and initViewVisibility
                    // re-enables the fields that lock had disabled.
                    if (mActionPlanOverdue) {
                        mActionPlanOverdue = false;
                        initViewVisibility();
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // The minimum date is the current moment, so no earlier day can be picked.
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Before each media step the folder prefix is set
        // again, because it depends on the plan type and ids.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 501:
                    setAppFolderPath();
                    mAttachmentView.processMedia();
                    break;

                case 500:
                    // This branch needs the returned Intent because parseGalleryMedia reads from
                    // it. Request 501 reads no data.
                    if (data != null) {
                        setAppFolderPath();
                        mAttachmentView.parseGalleryMedia(data);
                    }
                    break;
            }
        }
    }

    /**
     * Uses a strict after check at day precision, so a plan due today is not overdue and one due
     * yesterday is.
     */
    private boolean isActionPlanOverdue() {
        Date planDate = DateService.getDate(mTrnActionPlan.getDueDate(), DateService.DATE_FORMAT_YYYYMMDD);
        Date currentDate = DateService.getCurrentDate(DateService.DATE_FORMAT_YYYYMMDD);
        return currentDate.after(planDate);
    }

    private void setAppFolderPath() {
        // Ad hoc plans keep media in the app's temp folder. Other plans use a folder keyed by the
        // record's audit id and trn id.
        java.io.File path = mActionPlanType == ActionPlanType.AD_HOC ? FolderUtil.getAppTempFolder() :
                FolderUtil.getAppAuditQuestionFolder(mTrnActionPlan.getTrnAuditId(), mTrnActionPlan.getTrnId());
        mAttachmentView.setAppFolderPrefix(path);
    }

    /**
     * Checks title, description, location, category and responsible person in that order, and
     * stops at the first failure with an alert. Title and description are trimmed, so
     * whitespace-only text fails.
     */
    private boolean isValidRequest() {

        if (mEtTitle.getText().toString().trim().isEmpty()) {
            DialogService.showDialog(mContext, ResString.getString(R.string.title_alert), getResources().getString(R.string.enter_action_plan_title));
            return false;
        }

        if (mEtDescription.getText().toString().trim().isEmpty()) {
            DialogService.showDialog(mContext, ResString.getString(R.string.title_alert), getResources().getString(R.string.enter_action_plan_description));
            return false;
        }

        if (mTrnActionPlan.getLocationId() == null) {
            DialogService.showDialog(mContext, ResString.getString(R.string.title_alert), getResources().getString(R.string.enter_action_plan_location));
            return false;
        }

        if (mTrnActionPlan.getCatID() == null) {
            DialogService.showDialog(mContext, ResString.getString(R.string.title_alert), getResources().getString(R.string.enter_action_plan_category));
            return false;
        }

        // Passing all checks guarantees that location, category and responsible-person ids are
        // non-null, which submitActionPlan relies on when it turns them into strings.
        if (mTrnActionPlan.getResUserID() == null) {
            DialogService.showDialog(mContext, ResString.getString(R.string.title_alert), getString(R.string.enter_action_plan_responsible_person));
            return false;
        }
        return true;
    }

    private void saveActionPlan() {
        // A null id becomes "0", which marks a new plan. Any other id flags the record as updated.
        mTrnActionPlan.setId(mTrnActionPlan.getId() != null ? mTrnActionPlan.getId() : "0");
        if (!"0".equalsIgnoreCase(mTrnActionPlan.getId())) {
            mTrnActionPlan.setUpdated(true);
        }
        // The text is read from the fields again, though the watchers already keep it in sync.
        mTrnActionPlan.setActionItem(mEtTitle.getText().toString());
        mTrnActionPlan.setDesc(mEtDescription.getText().toString());
        mTrnActionPlan.setCompletedBy(AppPrefManager.getInstance().getEmpId());
        mTrnActionPlan.setCompletedDate(DateService.getCurrentDateString(DateService.DATE_FORMAT_YYYYMMDD));
        mTrnActionPlan.setCreatedDateTime(DateService.getUtcCurrentDate());
        mTrnActionPlan.setLastModified(DateService.getCurrentDateString(DateService.DATE_FORMAT_YYYYMMDD));
        mTrnActionPlan.setAttachments(mAttachedMediaList);
        // The async save is only started. The result Intent carries the updated record and trn id
        // right away, and the activity finishes without waiting.
        new AddUpdateApDataAsyncTask().execute(mTrnActionPlan);
        ActionPlanIntent activityIntent = new ActionPlanIntent();
        activityIntent.putExtra("extra_q_id", mTrnActionPlan.getTrnId());
        activityIntent.putExtra(ApRecord.class.getCanonicalName(), mTrnActionPlan);
        setResult(RESULT_OK, activityIntent);
        KeyboardUtil.hideActivityKeyboard(AddActionPlanActivity.this);
        finish();
    }

    private boolean isAttachmentsUploaded() {
        for (int i = 0; i < mAttachedMediaList.size(); i++) {
            // An upload id of 0 means the attachment has not been uploaded yet. An empty list
            // counts as fully uploaded.
            if (mAttachedMediaList.get(i).getUploadId() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same zero-upload-id rule to pick out only the pending attachments.
     */
    private List<MediaAttachment> getAttachmentsToBeUploaded() {
        List<MediaAttachment> attachmentList = new ArrayList<>();
        for (int i = 0; i < mAttachedMediaList.size(); i++) {
            if (mAttachedMediaList.get(i).getUploadId() == 0) {
                attachmentList.add(mAttachedMediaList.get(i));
            }
        }
        return attachmentList;
    }

    private void submitActionPlan() {

        JSONObject jsonParams = new JSONObject();
        try {
            // A new plan is sent with id 0; edited plans send the record's id.
            jsonParams.put("id", mActionPlanMode == ActionPlanMode.ADD ? 0 : mTrnActionPlan.getId());
            jsonParams.put("locationID", mTrnActionPlan.getLocationId());
            jsonParams.put("empId", AppPrefManager.getInstance().getEmpId());
            jsonParams.put("auditId", null);
            jsonParams.put("actionItem", mEtTitle.getText().toString() + "");
            // The validation above ensures these ids are non-null, so appending the empty string
            // never produces the text null here.
            jsonParams.put("resUserID", mTrnActionPlan.getResUserID() + "");
            jsonParams.put("dueDate", DateService.getSubmissionFormat(mSelectedDueDate) + "");
            jsonParams.put("desc", mEtDescription.getText().toString() + "");
            jsonParams.put("catID", mTrnActionPlan.getCatID() + "");
            // Attachment ids are built from the local list, which holds upload ids once uploads
            // have finished.
            jsonParams.put("attachmentIds", FormSubmissionRequest.getApAttachmentJa(mAttachedMediaList));

            Log.d("ActionPlan", "submitActionPlan: " + jsonParams.toString());

            new PostApiTask(mContext, new APIPreference().getAPIUrl() + "api/people/devPlan", jsonParams.toString(), jsonResponse -> {
                // Only status 200 counts as success. It logs an analytics event, chosen by mode,
                // with the plan title and location, shows a toast and finishes with RESULT_OK and
                // no data.
                if (jsonResponse.getStatusCode() == 200) {
                    Map<String, String> attrMap = new HashMap<>();
                    attrMap.put(AnalyticsUtil.PARAM_ACTION_PLAN, mTrnActionPlan.getActionItem());
                    attrMap.put(AnalyticsUtil.PARAM_LOCATION, mTvLocation != null ? mTvLocation.getText().toString() : "");
                    AnalyticsUtil.addEvent(mContext, mActionPlanMode == ActionPlanMode.ADD ?
                            AnalyticsUtil.EVENT_ACTION_PLAN_NEW : AnalyticsUtil.EVENT_ACTION_PLAN_EDIT, attrMap);
                    Toast.makeText(mContext, ResString.getString(
                            mActionPlanMode == ActionPlanMode.ADD ? R.string.msg_dev_plan_creation_success : R.string.msg_dev_plan_edited_success),
                            Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    KeyboardUtil.hideActivityKeyboard(AddActionPlanActivity.this);
                    finish();

                } else {
                    // Any other status leaves the screen open and shows the response body and
                    // status code.
                    DialogService.errorDialog((Activity) mContext, jsonResponse.getJsonString(), jsonResponse.getStatusCode());
                }
            }).execute("");

        } catch (JSONException e) {
            // A JSON build failure is only logged, and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The attachment list is written into the record first, so added or removed media count as
        // changes in the comparison.
        mTrnActionPlan.setAttachments(mAttachedMediaList);
        if (JsonComparator.compare(mTrnActionPlan, mTempTrnActionPlan)) {
            super.onBackPressed();
        } else {
            // With unsaved changes, Discard leaves the screen through the base back handling. The
            // negative button does nothing, so the user stays on the form.
            DialogService.showConfirmationDialog(AddActionPlanActivity.this, getResources().getString(R.string.alert_discard),
                    getResources().getString(R.string.msg_go_back), true, "Discard",
                    "Cancel", new DialogService.ConfirmationDialogBtnClickListener() {
                        @Override
                        public void onClick() {
                            AddActionPlanActivity.super.onBackPressed();
                        }

                        @Override
                        public void onNegativeBtnClicked() {

                        }
                    });
        }
    }

    private AssigneeListDevPlanDto getAssigneeListRequestForDevPlan(String permissionId, String locationId) {
        AssigneeListDevPlanDto requestModel = new AssigneeListDevPlanDto();
        // The hierarchy level is always "2"; only the location and permission type vary.
        requestModel.setHeirarchyLevel("2");
        requestModel.setLocationIds(locationId);
        requestModel.setPermissionTypeId(permissionId);
        return requestModel;
    }

    public void openAssigneeListForDevPlan(String locationId) {
        SingleSelectionListBottomDialogFragment bottomDialogFragment = new SingleSelectionListBottomDialogFragment();
        Bundle bundle = new Bundle();
        // The permission type is the ASSESSMENTS menu value, and the current responsible user is
        // passed so the list can show it as selected.
        bundle.putSerializable("key_request_model", getAssigneeListRequestForDevPlan(String.valueOf(EvalMenuList.ASSESSMENTS.getValue()), locationId));
        bundle.putSerializable("key_item_list_type", SingleSelectionListType.ASSIGNEE_ADHOC_DEV_PLAN);
        bundle.putSerializable("key_selected_item_id", mTrnActionPlan.getResUserID());
        bottomDialogFragment.setArguments(bundle);
        bottomDialogFragment.setItemClickListener(itemDataHandler -> {
            // A null selection is ignored. Otherwise the record's responsible user id, name and
            // title are all updated together with the label.
            if (itemDataHandler != null) {
                mTvResPerson.setText(String.valueOf(itemDataHandler.getName()));
                mTrnActionPlan.setResUserID(itemDataHandler.getId());
                mTrnActionPlan.setResUserName(itemDataHandler.getName());
                mTrnActionPlan.setResUserTitle(itemDataHandler.getTitle());
            }
        });
        bottomDialogFragment.show(getSupportFragmentManager(), SingleSelectionListBottomDialogFragment.class.getCanonicalName());
    }

    /**
     * Restores the placeholder label and nulls the id, name and title, so validation blocks saving
     * until someone is chosen.
     */
    private void resetEmployeeSelection() {
        mTvResPerson.setText(getResources().getString(R.string.select_responsible_person));
        mTrnActionPlan.setResUserID(null);
        mTrnActionPlan.setResUserName(null);
        mTrnActionPlan.setResUserTitle(null);
    }

    /**
     * Restores the location placeholder and nulls its id and name, which also blocks opening the
     * assignee list.
     */
    private void resetLocationSelection() {
        mTvLocation.setText(getResources().getString(R.string.select_location));
        mTrnActionPlan.setLocationId(null);
        mTrnActionPlan.setLocationAbbr(null);
    }

    public void openEmployeeLocation() {
        SingleSelectionListBottomDialogFragment bottomDialogFragment = new SingleSelectionListBottomDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("key_item_list_type", SingleSelectionListType.EMPLOYEE_LOCATION);
        bundle.putSerializable("key_selected_item_id", mTrnActionPlan.getLocationId());
        bottomDialogFragment.setArguments(bundle);
        bottomDialogFragment.setItemClickListener(itemDataHandler -> {
            if (itemDataHandler != null) {
                mTvLocation.setText(itemDataHandler.getName());
                mTrnActionPlan.setLocationId(itemDataHandler.getId());
                mTrnActionPlan.setLocationAbbr(itemDataHandler.getName());
                // Changing the location clears the responsible person, since the assignee list is
                // fetched for the location id.
                resetEmployeeSelection();
            }
        });
        bottomDialogFragment.show(getSupportFragmentManager(), SingleSelectionListBottomDialogFragment.class.getCanonicalName());
    }
}
