package com.britebex.people.form.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.workpulse.libprogressbar.CustomProgress;
import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.people.R;
import com.britebex.people.action_plan.add.activities.ViewPlanListActivity;
import com.britebex.people.action_plan.add.intents.ActionPlanIntent;
import com.britebex.people.action_plan.add.util.ToastUtil;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.fragments.FormQuestionsFragment;
import com.britebex.people.form.fragments.FormSummaryFragment;
import com.britebex.people.form.interfaces.CategoryActionListener;
import com.britebex.people.form.interfaces.QuestionActionListener;
import com.britebex.people.form.interfaces.RequestValidator;
import com.britebex.people.form.managers.FormTemplateDownloadManager;
import com.britebex.people.form.response.FormSuccessResponse;
import com.britebex.people.form.values.QueActionEvent;
import com.britebex.people.form.values.QuestionType;
import com.britebex.people.form.viewmodels.AuditDataModel;
import com.britebex.people.form.viewmodels.FormViewModel;
import com.britebex.people.form.views.viewmodels.ViewGroupViewModel;
import com.britebex.people.form.views.viewmodels.summary.CategoryViewModel;
import com.britebex.people.managers.AppPermissionManager;
import com.britebex.people.model.Category;
import com.britebex.people.model.ImageUrl;
import com.britebex.people.model.QuestionEntity;
import com.britebex.people.services.ImageUploadInterface;
import com.britebex.people.util.DateService;
import com.britebex.people.util.DialogService;
import com.britebex.people.util.ImageUploadTask;
import com.britebex.people.util.NetworkDetector;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Fills in one form (assessment, evaluation or checklist): new, continued from a saved draft, or
 * an edit of a submitted one, as the extras say (see AuditDataModel). The template is made
 * available first, then FormViewModel loads the form. Answers are kept on the device as they are
 * given; "save draft" sends the form to the server as a draft, "submit" validates and sends it
 * for good (RESULT_OK). Pending media (signatures, plan attachments) are uploaded before either.
 */
public class FormActivity extends AppPermissionManager implements QuestionActionListener, CategoryActionListener,
        ImageUploadInterface, FormTemplateDownloadManager.CallBack, FormSummaryFragment.SummaryListener,
        View.OnClickListener {

    private static final String TAG = FormActivity.class.getName();

    /**
     * Request code of the form's development plans (ViewPlanListActivity).
     */
    public static final int RC_ACTION_PLANS = 107;

    private FormViewModel mFormViewModel;
    private AuditDataModel mAuditDataModel;
    private Button mBtnSaveForm;
    private Button mBtnSubmitForm;
    private CustomProgress mCustomProgress;
    private FormTemplateDownloadManager mFormTemplateDownloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);

        Bundle extras = getIntent().getExtras();
        if (extras == null || extras.getSerializable("extra_dto") == null
                || extras.getSerializable("extra_form_type") == null
                || extras.getSerializable("extra_asmt_submission_mode") == null) {
            Log.d(TAG, "onCreate: form extras missing");
            finish();
            return;
        }

        mFormViewModel = new ViewModelProvider(this).get(FormViewModel.class);
        // The view model outlives a rotation; only a fresh screen reads the intent and loads.
        boolean isNewSession = mFormViewModel.getDataModel() == null;
        if (isNewSession) {
            mFormViewModel.setAuditDataModel(new AuditDataModel(getIntent()));
        }
        mAuditDataModel = mFormViewModel.getDataModel();

        initViews();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lay_form_summary, new FormSummaryFragment())
                    .replace(R.id.lay_form_questions, new FormQuestionsFragment())
                    .commitNow();
        }
        observeViewModel();

        if (isNewSession) {
            downloadTemplateAndLoadForm();
        }
    }

    private void initViews() {
        TextView tvHeaderTitle = findViewById(R.id.tv_header_title);
        tvHeaderTitle.setText(mAuditDataModel.getActivityTitle());
        findViewById(R.id.btn_header_back).setOnClickListener(this);
        mBtnSaveForm = findViewById(R.id.btn_save_form);
        mBtnSubmitForm = findViewById(R.id.btn_submit_form);
        mBtnSaveForm.setOnClickListener(this);
        mBtnSubmitForm.setOnClickListener(this);
    }

    /**
     * The template normally is on the device already (the list downloads it before opening the
     * form); otherwise it is fetched now.
     */
    private void downloadTemplateAndLoadForm() {
        mFormTemplateDownloadManager = new FormTemplateDownloadManager();
        getLifecycle().addObserver(mFormTemplateDownloadManager);
        mFormTemplateDownloadManager.setDownloadListener(this, mAuditDataModel.getFormId(), this);
        mFormTemplateDownloadManager.startDownload();
    }

    @Override
    public void onFormAvailable() {
        mFormViewModel.loadForm();
    }

    @Override
    public void onDownloadError(ApiResponse e) {
        DialogService.showError(this, e);
    }

    /**
     * The one-off results (errors, save, submit) are cleared once handled, so a rotation does not
     * show them again.
     */
    private void observeViewModel() {
        mFormViewModel.showProgressbar().observe(this, show -> {
            if (Boolean.TRUE.equals(show)) {
                showProgress();
            } else {
                dismissProgress();
            }
        });

        mFormViewModel.updateDataAndNotify().observe(this, loaded -> {
            boolean isLoaded = Boolean.TRUE.equals(loaded);
            mBtnSaveForm.setEnabled(isLoaded);
            mBtnSubmitForm.setEnabled(isLoaded);
        });

        mFormViewModel.internetNotAvailable().observe(this, notAvailable -> {
            if (Boolean.TRUE.equals(notAvailable)) {
                mFormViewModel.internetNotAvailable().setValue(null);
                DialogService.showInternetError(this);
            }
        });

        mFormViewModel.showApiError().observe(this, apiResponse -> {
            if (apiResponse != null) {
                mFormViewModel.showApiError().setValue(null);
                DialogService.showError(this, apiResponse);
            }
        });

        mFormViewModel.getValidationException().observe(this, requestValidator -> {
            if (requestValidator != null) {
                mFormViewModel.getValidationException().setValue(null);
                showValidationError(requestValidator);
            }
        });

        mFormViewModel.submitForm().observe(this, apiResponse -> {
            if (apiResponse != null) {
                mFormViewModel.submitForm().setValue(null);
                onFormSubmitted(apiResponse);
            }
        });

        mFormViewModel.saveForm().observe(this, apiResponse -> {
            if (apiResponse != null) {
                mFormViewModel.saveForm().setValue(null);
                onFormSaved(apiResponse);
            }
        });
    }

    private void onFormSubmitted(ApiResponse apiResponse) {
        if (apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
            FormSuccessResponse response = apiResponse.getBody();
            String message = response != null && response.getSuccessMessage() != null
                    ? response.getSuccessMessage() : getString(R.string.msg_submission_success);
            ToastUtil.showToast(this, message);
            mFormViewModel.clearStoredFormAnswerData();
            setResult(RESULT_OK);
            finish();
        } else {
            DialogService.showError(this, apiResponse);
        }
    }

    /**
     * The draft stays on the device too, so the form opens with these answers again.
     */
    private void onFormSaved(ApiResponse apiResponse) {
        if (apiResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
            ToastUtil.showToast(this, getString(R.string.form_msg_draft_saved));
            setResult(RESULT_OK);
            finish();
        } else {
            DialogService.showError(this, apiResponse);
        }
    }

    private void showValidationError(RequestValidator requestValidator) {
        String title = requestValidator.getTitle() != null ? requestValidator.getTitle() : getString(R.string.title_unexpected);
        DialogService.showError(this, title, requestValidator.getMsg());
        FormQuestionsFragment questionsFragment = getQuestionsFragment();
        if (questionsFragment != null) {
            questionsFragment.scrollToQuestion(requestValidator.getId());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_header_back) {
            onBackPressed();
        } else if (id == R.id.btn_save_form) {
            sendForm(true);
        } else if (id == R.id.btn_submit_form) {
            sendForm(false);
        }
    }

    /**
     * Saves a draft (true) or submits (false). A running timer stops both (the view model reports
     * it). Media not uploaded yet go first; the form follows in imageUploadTaskCompleted.
     */
    private void sendForm(boolean isDraft) {
        if (mFormViewModel.getTrnAuditId() == null || mFormViewModel.isTimerRunning()) {
            return;
        }
        mFormViewModel.setPartialSubmission(isDraft);
        List<MediaAttachment> pendingMedia = DatabaseManager.getInstance().getToBeUploadedImages(mFormViewModel.getTrnAuditId());
        if (pendingMedia != null && !pendingMedia.isEmpty() && new NetworkDetector().isConnectingToInternet()) {
            Log.d(TAG, "sendForm: uploading " + pendingMedia.size() + " media first");
            new ImageUploadTask(this, pendingMedia, true).execute("");
        } else {
            mFormViewModel.saveOrSubmitForm();
        }
    }

    @Override
    public void imageUploadTaskCompleted(boolean submitAfterUpload, ArrayList<ImageUrl> imageUrlList) {
        if (imageUrlList == null || imageUrlList.isEmpty()) {
            DialogService.showError(this, getString(R.string.err), getString(R.string.form_msg_upload_failed));
        } else {
            mFormViewModel.saveOrSubmitForm();
        }
    }

    @Override
    public void onBackPressed() {
        if (mFormViewModel == null || mFormViewModel.getTrnAuditId() == null) {
            super.onBackPressed();
            return;
        }
        DialogService.showConfirmationDialog(this, getString(R.string.alert_discard), getString(R.string.msg_go_back),
                true, getString(R.string.leave), getString(R.string.cancel),
                new DialogService.ConfirmationDialogBtnClickListener() {
                    @Override
                    public void onClick() {
                        leaveForm();
                    }

                    @Override
                    public void onNegativeBtnClicked() {
                    }
                });
    }

    /**
     * Leaving without saving drops what was filled in on this device and stops its timers.
     */
    private void leaveForm() {
        for (Category category : mAuditDataModel.getCatListWithSubParams()) {
            for (QuestionEntity question : category.getQuestionEntities()) {
                if (question.getQueRecord() != null && question.getQueRecord().isTimerRunning()) {
                    question.getQueRecord().setTimerRunning(false);
                }
            }
        }
        mFormViewModel.clearStoredFormAnswerData();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_ACTION_PLANS) {
            refreshSummary();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    // ---- development plans (FormSummaryFragment)

    @Override
    public boolean isActionPlanAvailable() {
        return mAuditDataModel != null && mAuditDataModel.getDevPlanResPerson() != null;
    }

    /**
     * The plans of this form, kept on the device under the audit's transaction id and sent with
     * the form.
     */
    @Override
    public void openActionPlans() {
        if (mFormViewModel.getTrnAuditId() == null) {
            return;
        }
        ActionPlanIntent intent = new ActionPlanIntent(this, ViewPlanListActivity.class);
        intent.putExtra(ActionPlanIntent.EXTRA_ASMT_ID, mFormViewModel.getTrnAuditId());
        intent.putExtra(ActionPlanIntent.EXTRA_FORM_ID, mAuditDataModel.getFormId());
        intent.putExtra(ActionPlanIntent.EXTRA_LOCATION_ID, mAuditDataModel.getLocationId());
        intent.putExtra(ActionPlanIntent.EXTRA_LOCATION_NAME, mAuditDataModel.getLocationAbbr());
        intent.putExtra(ActionPlanIntent.EXTRA_RES_PERSON, mAuditDataModel.getDevPlanResPerson());
        startActivityForResult(intent, RC_ACTION_PLANS);
    }

    // ---- question actions (widgets)

    @Override
    public void updateAnswerData(QuestionEntity question) {
        saveQuestionRecord(question);
        answerChanged(question, QueActionEvent.ANSWER);
    }

    /**
     * NaButton has already cleared the answers of the question and its children.
     */
    @Override
    public void setMarkAsNa(QuestionEntity question) {
        saveQuestionWithChildren(question);
        answerChanged(question, QueActionEvent.NA);
    }

    /**
     * After a question's answers changed (and were saved): derived answers, the children the new
     * answer shows or hides, and the question's row.
     */
    private void answerChanged(QuestionEntity question, QueActionEvent event) {
        mFormViewModel.updateDerivedQuestionAnswerData(question);
        boolean childrenChanged = refreshChildQuestions(question);
        refreshQuestion(question, event, childrenChanged);
    }

    @Override
    public void updateComment(QuestionEntity question) {
        saveQuestionRecord(question);
        refreshQuestion(question, QueActionEvent.COMMENT, false);
    }

    @Override
    public void onResetClick(QuestionEntity question) {
        DialogService.showConfirmationDialog(this, getString(R.string.form_title_reset_answer),
                getString(R.string.form_msg_reset_answer), true, getString(R.string.yes), getString(R.string.no),
                new DialogService.ConfirmationDialogBtnClickListener() {
                    @Override
                    public void onClick() {
                        resetQuestion(question);
                    }

                    @Override
                    public void onNegativeBtnClicked() {
                    }
                });
    }

    private void resetQuestion(QuestionEntity question) {
        new ViewGroupViewModel(mFormViewModel.getTrnAuditId(), question).prepareNaAnswerRecord(false);
        saveQuestionWithChildren(question);
        answerChanged(question, QueActionEvent.RESET);
    }

    @Override
    public void onInfoClick(String desc) {
        DialogService.showDialog(this, getString(R.string.form_title_help), desc);
    }

    @Override
    public void onSignatureAdded(QuestionEntity question) {
        saveQuestionRecord(question);
        refreshQuestion(question, QueActionEvent.IMAGES, false);
    }

    @Override
    public void onSignClear(QuestionEntity question) {
        saveQuestionRecord(question);
        refreshQuestion(question, QueActionEvent.IMAGES, false);
    }

    // ---- category actions (section headers)

    /**
     * Marks (or unmarks) every question of the category as not applicable, which clears their
     * answers.
     */
    @Override
    public void markCategoryAsNa(Category category, boolean markAsNa) {
        List<QuestionEntity> questions = new ArrayList<>(category.getQuestionEntities());
        for (QuestionEntity question : questions) {
            if (!question.isChildQuestion() && question.getQuestionTypeOb() != null) {
                new ViewGroupViewModel(mFormViewModel.getTrnAuditId(), question).prepareNaAnswerRecord(markAsNa);
                saveQuestionWithChildren(question);
                refreshChildQuestions(question);
            }
        }
        FormQuestionsFragment questionsFragment = getQuestionsFragment();
        if (questionsFragment != null) {
            questionsFragment.refreshAll();
        }
        refreshSummary();
    }

    @Override
    public void showCatDescription(Category category) {
        DialogService.showDialog(this, category.getCategoryName(), category.getHelp());
    }

    /**
     * Shows the category's comment for editing; in an evaluation the employee's comment is shown
     * above it.
     */
    @Override
    public void addCatComment(CategoryViewModel cat) {
        if (!cat.isAllowComment()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.lay_form_category_comment, null);
        TextView tvEmployeeComment = view.findViewById(R.id.tv_employee_comment);
        EditText etComment = view.findViewById(R.id.et_category_comment);
        if (cat.showSummaryComments()) {
            String summaryComment = cat.getSummaryComments();
            tvEmployeeComment.setText(summaryComment != null && summaryComment.trim().length() > 0
                    ? getString(R.string.employee_ans_prefix) + summaryComment
                    : getString(R.string.prompt_no_comment));
            tvEmployeeComment.setVisibility(View.VISIBLE);
        }
        etComment.setText(cat.getAddedComments());
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.form_title_category_comment, cat.getCatTitle()))
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    cat.updatedCategory(etComment.getText().toString());
                    mFormViewModel.insertCategoryRecord(cat.getCategoryRecord());
                    FormQuestionsFragment questionsFragment = getQuestionsFragment();
                    if (questionsFragment != null) {
                        questionsFragment.refreshAll();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    // ---- helpers

    /**
     * Writes the whole record (answer, comment, N/A, media flag) to the device store.
     */
    private void saveQuestionRecord(QuestionEntity question) {
        QueRecord queRecord = question.getQueRecord();
        if (queRecord == null) {
            return;
        }
        queRecord.setUpdateDateTime(DateService.getCurrentDateString(DateService.DATE_FORMAT_YYYYMMDDHHmmss));
        mFormViewModel.insertQuestionRecord(queRecord);
    }

    private void saveQuestionWithChildren(QuestionEntity question) {
        saveQuestionRecord(question);
        for (QuestionEntity child : question.getAllChildQuestions()) {
            saveQuestionRecord(child);
        }
    }

    /**
     * A linked question shows the child questions of its chosen answer right below it; after a
     * change of answer they are swapped. Returns true when the list was rebuilt.
     */
    private boolean refreshChildQuestions(QuestionEntity question) {
        QuestionType questionType = question.getQuestionTypeOb();
        if (questionType == null || !questionType.isLinkedQuestion()) {
            return false;
        }
        int[] position = mAuditDataModel.getAdapterSectionPosition(question.getQuestionId());
        if (position[0] < 0) {
            return false;
        }
        mAuditDataModel.removeAnswerDependentQuestions(position[0], position[1]);
        ArrayList<QuestionEntity> childQuestions = question.getChildQuestions();
        if (!childQuestions.isEmpty()) {
            LinkedList<QuestionEntity> questions = mAuditDataModel.getCatListWithSubParams().get(position[0]).getQuestionEntities();
            questions.addAll(position[1] + 1, childQuestions);
            question.setChildCount(childQuestions.size());
        }
        return true;
    }

    private void refreshQuestion(QuestionEntity question, QueActionEvent event, boolean childrenChanged) {
        FormQuestionsFragment questionsFragment = getQuestionsFragment();
        QuestionType questionType = question.getQuestionTypeOb();
        if (questionsFragment != null) {
            if (childrenChanged || questionType == null) {
                questionsFragment.refreshAll();
            } else {
                questionsFragment.refreshQuestion(question, questionType.getNotifyAdapter(event, question.getParentQuestionType()));
            }
        }
        refreshSummary();
    }

    private void refreshSummary() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.lay_form_summary);
        if (fragment instanceof FormSummaryFragment) {
            ((FormSummaryFragment) fragment).refresh();
        }
    }

    private FormQuestionsFragment getQuestionsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.lay_form_questions);
        return fragment instanceof FormQuestionsFragment ? (FormQuestionsFragment) fragment : null;
    }

    private void showProgress() {
        if (mCustomProgress == null || !mCustomProgress.isShowing()) {
            mCustomProgress = CustomProgress.show(this, "", false, false, null);
        }
    }

    private void dismissProgress() {
        if (mCustomProgress != null) {
            mCustomProgress.dismiss(this);
            mCustomProgress = null;
        }
    }
}
