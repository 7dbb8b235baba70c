/*
 * Drives a form-filling screen. It loads a form in one of three ways: fresh from local data,
 * resumed from a partial save on the server, or reopened from an already submitted copy. Server
 * data is first written to the local database by background tasks, and the question list is then
 * rebuilt on the shared data model. The screen is told about each outcome through LiveData
 * channels. The user's work goes out either as a partial save, with the save body wrapped as a
 * JSON string inside an envelope, or as a validated full submission. Most methods dereference mVm,
 * so setAuditDataModel must be called first; mVm, mRepository and trnAuditId come from
 * FormViewModelHelper.
 */
package com.britebex.people.form.viewmodels;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.people.R;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.UpdateAttachmentAndInsertAuditDataTask;
import com.britebex.people.form.db.entities.AuditRecord;
import com.britebex.people.form.db.entities.CategoryRecord;
import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.db.entities.Summary;
import com.britebex.people.form.db.threads.InsertAuditDetailTask;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.exceptions.OtherException;
import com.britebex.people.form.exceptions.ValidationException;
import com.britebex.people.form.interfaces.RequestValidator;
import com.britebex.people.form.submission.requests.AuditRecordDto;
import com.britebex.people.form.submission.requests.FormSaveBody;
import com.britebex.people.form.submission.requests.FormSubmissionRequest;
import com.britebex.people.form.values.AuditFillMode;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.model.QuestionEntity;
import com.britebex.people.model.response.GetAsmtDetailResponse;
import com.britebex.people.networks.RetrofitManager;
import com.britebex.people.util.DateService;
import com.britebex.people.util.NetworkDetector;
import com.britebex.people.util.ResString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FormViewModel extends FormViewModelHelper {
    private static final String TAG = FormViewModel.class.getName();
    /**
     * Each LiveData below is an event channel the screen observes. Values set from network
     * callbacks use setValue, while those that may come from other threads use postValue.
     */
    private final MutableLiveData<ApiResponse> showApiError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateDataAndNotify = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showProgressbar = new MutableLiveData<>();
    private final MutableLiveData<Boolean> internetNotAvailable = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse> submitForm = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse> saveForm = new MutableLiveData<>();
    /**
     * Receives the ValidationException or OtherException from submitFormApi and the timer warning
     * from isTimerRunning.
     */
    private final MutableLiveData<RequestValidator> validationException = new MutableLiveData<>();

    /**
     * Defaults to false, so saveOrSubmitForm does a full submission unless
     * setPartialSubmission(true) was called.
     */
    private boolean partialSubmission;

    public FormViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> updateDataAndNotify() {
        return updateDataAndNotify;
    }

    public MutableLiveData<Boolean> internetNotAvailable() {
        return internetNotAvailable;
    }

    public MutableLiveData<ApiResponse> showApiError() {
        return showApiError;
    }

    public MutableLiveData<ApiResponse> submitForm() {
        return submitForm;
    }

    public MutableLiveData<ApiResponse> saveForm() {
        return saveForm;
    }

    public MutableLiveData<RequestValidator> getValidationException() {
        return validationException;
    }

    public MutableLiveData<Boolean> showProgressbar() {
        return showProgressbar;
    }

    public String getTrnAuditId() {
        return trnAuditId;
    }

    public void setTrnAuditId(String trnAuditId) {
        this.trnAuditId = trnAuditId;
    }

    public void saveOrSubmitForm() {
        if (partialSubmission()) {
            saveFormApi();
        } else {
            submitFormApi();
        }
    }

    /**
     * Fetches the submitted form by the edit detail id. On a 200 with a body,
     * InsertAuditDetailTask stores it under the assessment id and form type, and its callback then
     * loads the screen. On a 200 without a body, the screen loads from local data directly. A null
     * or non-200 response goes to showApiError. When offline, only internetNotAvailable fires.
     */
    public void getSubmittedForm() {
        // Api call
        if (new NetworkDetector().isConnectingToInternet()) {
            showProgressbar.setValue(true);
            RetrofitManager retrofitManager = new RetrofitManager();
            retrofitManager.getSubmittedFormDetail(mVm.getEditDetailId(), apiResponse -> {
                // The spinner is hidden before any branching, so success and error paths both
                // clear it.
                showProgressbar.setValue(false);
                if (apiResponse != null && apiResponse.getStatusCode() == 200) {
                    if (apiResponse.getBody() != null) {
                        GetAsmtDetailResponse formResponse = (GetAsmtDetailResponse) apiResponse.getBody();
                        if (formResponse != null) {
                            new InsertAuditDetailTask(mVm.getAsmtId(),
                                    mVm.getFormTypeId(),
                                    result -> loadFormDataOnScreen()).execute(formResponse);
                        }
                    } else {
                        loadFormDataOnScreen();
                    }
                } else {
                    showApiError.setValue(apiResponse);
                }
            });
        } else {
            internetNotAvailable.postValue(true);
        }

    }

    /**
     * Fetches the partially saved form for this assessment, form type and employee, using the
     * query keys id, dataTypeId and empId.
     */
    public void getPartiallySubmittedForm() {
        // Api call
        if (new NetworkDetector().isConnectingToInternet()) {

            Map<String, String> params = new HashMap<>();
            params.put("id", mVm.getAsmtId());
            params.put("dataTypeId", String.valueOf(mVm.getFormTypeId()));
            params.put("empId", AppPrefManager.getInstance().getEmpId());

            showProgressbar.setValue(true);
            RetrofitManager retrofitManager = new RetrofitManager();
            // The spinner is not hidden up front. Each branch hides it itself, and the task branch
            // hides it only in its completion callback, so it stays visible while the saved data
            // is written locally.
            retrofitManager.getPartiallySubmittedForm(params, apiResponse -> {
                if (apiResponse != null && apiResponse.getStatusCode() == 200) {
                    if (apiResponse.getBody() != null) {
                        try {
                            ResponseBody responseBody = (ResponseBody) apiResponse.getBody();
                            // string() reads the whole body at once. The text passes through
                            // refineStringToSupportJSON before Gson maps it to FormSaveBody.
                            String formResponse = responseBody.string();
                            Gson gson = new Gson();
                            FormSaveBody formSaveBody = gson.fromJson(refineStringToSupportJSON(formResponse), FormSaveBody.class);

                            // If parsing yields null, there is nothing to merge, and the form
                            // loads from whatever is stored locally.
                            if (formSaveBody == null) {
                                loadFormDataOnScreen();
                                showProgressbar.setValue(false);
                            } else {
                                new UpdateAttachmentAndInsertAuditDataTask(() -> {
                                    showProgressbar.setValue(false);
                                    loadFormDataOnScreen();
                                }).execute(formSaveBody);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showProgressbar.setValue(false);
                            loadFormDataOnScreen();
                        }
                    } else {
                        showProgressbar.setValue(false);
                        loadFormDataOnScreen();
                    }
                } else {
                    showProgressbar.setValue(false);
                    showApiError.setValue(apiResponse);
                }

            });
        } else {
            internetNotAvailable.postValue(true);
        }

    }

    /**
     * Builds the full submission from the stored audit record plus live data-model values. It
     * validates this into a request string, and only then checks connectivity and posts it. The
     * server's reply, whatever its status, goes to submitForm.
     */
    public void submitFormApi() {
        AuditRecord auditRecord = getAsmtInfo(mVm.getAsmtId());
        String endDateTime = DateService.getCurrentDateString(DateService.DATE_FORMAT_YYYYMMDDHHmmss);

        // The end time is stamped on the loaded record at submission time, so the DTO's audit end
        // time is the current moment. It is formatted the same way as the start and last-access
        // times below.
        auditRecord.setEndDateTime(endDateTime);
        AuditRecordDto formValuesDTO = new AuditRecordDto();
        formValuesDTO.setAuditId(mVm.getAsmtId());
        formValuesDTO.setTrnAuditId(auditRecord.getTrnAuditId());
        formValuesDTO.setAssessmentTypeId(String.valueOf(mVm.getFormTypeId()));
        formValuesDTO.setScheduleFormId(mVm.getAsmtId());
        // For a new form this is null; in edit mode it carries the edit detail id.
        formValuesDTO.setTrnFormId(mVm.isEditMode() ? mVm.getEditDetailId() : null);
        formValuesDTO.setCatList(mVm.getCatListWithSubParams());
        formValuesDTO.setAuditEndTime(DateService.getAuditDataTime(auditRecord.getEndDateTime()));
        formValuesDTO.setLastAccessTime(DateService.getAuditDataTime(auditRecord.getUpdateDateTime()));
        formValuesDTO.setAuditStartTime(DateService.getAuditDataTime(auditRecord.getStartDateTime()));

        formValuesDTO.setFormId(auditRecord.getFormId());
        formValuesDTO.setLocationId(auditRecord.getLocationId());
        formValuesDTO.setAuditName(auditRecord.getAuditName());
        formValuesDTO.setAuditedUserID(AppPrefManager.getInstance().getEmpId());

        Exception validationException = null;
        String formRequest = null;

        // Validation runs before the connectivity check, so invalid forms are reported even when
        // offline.
        try {
            FormSubmissionRequest formSubmissionRequest = new FormSubmissionRequest();
            formRequest = formSubmissionRequest.getFormRequest(formValuesDTO);
        } catch (ValidationException e) {
            validationException = e;
        } catch (Exception e) {
            // Any non-validation failure becomes an OtherException with a generic message, so the
            // observer gets a single error shape.
            validationException = new OtherException(ResString.getString(R.string.msg_unexpected));
        }
        if (validationException != null) {
            ((MutableLiveData) this.validationException).postValue(validationException);
        } else {
            // call submitForm API
            if (new NetworkDetector().isConnectingToInternet()) {
                showProgressbar.setValue(true);
                new RetrofitManager().submitForm(formRequest, apiResponse -> {
                    showProgressbar.setValue(false);
                    submitForm.postValue(apiResponse);
                });
            } else {
                internetNotAvailable.postValue(true);
            }
        }
    }

    /**
     * Sends a partial save. The FormSaveBody is serialized with Gson and embedded as a string
     * under "data", so that JSON ends up nested as text inside the outer object. The envelope also
     * holds the fixed appId 7, the audit id, the form type id and the employee id.
     */
    public void saveFormApi() {
        FormSaveBody formSaveBody = prepareFormSaveBody(trnAuditId);
        String formTypeScoreJsonString = new Gson().toJson(formSaveBody);
        try {
            JSONObject object = new JSONObject();
            object.put("appId", 7);
            object.put("id", formSaveBody.getAuditId());
            object.put("dataTypeId", formSaveBody.getFormTypeId());
            object.put("empId", AppPrefManager.getInstance().getEmpId());
            object.put("data", formTypeScoreJsonString);

            if (new NetworkDetector().isConnectingToInternet()) {
                showProgressbar.setValue(true);
                new RetrofitManager().saveForm(object.toString(), apiResponse -> {
                    showProgressbar.setValue(false);
                    saveForm.postValue(apiResponse);
                });
            } else {
                internetNotAvailable.postValue(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setAuditDataModel(AuditDataModel auditDataModel) {
        this.mVm = auditDataModel;
    }

    public AuditDataModel getDataModel() {
        return this.mVm;
    }

    public boolean partialSubmission() {
        return this.partialSubmission;
    }

    public void setPartialSubmission(boolean partialSubmission) {
        this.partialSubmission = partialSubmission;
    }

    /**
     * The lookup pairs the given id with the current form type from mVm, so the same audit id can
     * hold separate records per form type.
     */
    public AuditRecord getAsmtInfo(String auditId) {
        return mRepository.getAuditInfo(auditId, mVm.getFormTypeId());
    }

    public String getTrnAuditId(String auditId) {
        return mRepository.getTrnAuditId(auditId, mVm.getFormTypeId());
    }

    public void insert(AuditRecord auditRecord) {
        mRepository.insertNewAsmtData(auditRecord);
    }

    public void insert(Summary summary) {
        mRepository.insertSummaryRecord(summary);
    }

    public boolean isSummaryExist(String key) {
        return mRepository.isExist(key);
    }

    /**
     * Reads the cached summary JSON for the report id. It returns null when nothing is stored,
     * when the text is empty, or when Gson fails to parse it; parse errors are only logged.
     */
    public GetAsmtDetailResponse getSummary(String responseID) {
        String json = mRepository.getSummary(responseID);
        if (json != null && json.length() > 0) {
            try {
                Gson gson = new Gson();
                GetAsmtDetailResponse mDetailModels = gson.fromJson(json, GetAsmtDetailResponse.class);
                return mDetailModels;
            } catch (Exception ex) {
                Log.e(TAG, "" + ex.getMessage());
            }
        }
        return null;
    }

    public void insertAsmtRecord(AuditRecord auditRecord) {
        mRepository.insertAuditRecord(auditRecord);
    }

    public List<QueRecord> getAnswerList(String trnAuditId) {
        return mRepository.getAnswerList(trnAuditId);
    }

    public List<CategoryRecord> getCategoryList(String trnAuditId) {
        return mRepository.getCategoryList(trnAuditId);
    }

    public void updateAnswerRecord(QueRecord queRecord) {
        mRepository.updateAnswerRecord(queRecord);
    }

    public int updateAuditUpdateTime(String auditID, int formType, String updateDateTime) {
        return mRepository.updateAuditUpdateTime(auditID, formType, updateDateTime);
    }

    public ArrayList<com.britebex.people.model.Category> getMstQueAnsGrpByCat(String trnAuditId, String formId) {
        ArrayList<com.britebex.people.model.Category> qeAnsGrpByCatList = mRepository.getMstQueAnsGrpByCat(trnAuditId, formId);
        return qeAnsGrpByCatList;
    }

    public void insertQuestionRecord(QueRecord entity) {
        mRepository.insertQuestionRecord(entity);
    }

    public void insertCategoryRecord(CategoryRecord categoryRecord) {
        mRepository.insertCategoryRecord(categoryRecord);
    }

    public void insertQuestionRecords(ArrayList<QueRecord> queRecordsList) {
        mRepository.insertQuestionRecords(queRecordsList);
    }

    /**
     * Returns null unless every required child is answered or marked N/A. Otherwise the database
     * maps the form id, the parent question id and the comma-joined child answer ids to a derived
     * answer.
     */
    public AnswerDto calculateDerivedAnswer(QuestionEntity questionEty) {
        if (allRequiredChildAnswered(questionEty.getChildQuestions())) {
            AnswerDto answerDto = DatabaseManager.getInstance()
                    .getDerivedAnswer(questionEty.getFormId(), questionEty.getQuestionId(),
                            prepareAnswerStringArray(questionEty.getChildQuestions()));
            return answerDto;
        } else {
            return null;
        }
    }

    // Every required child question must be answered or marked as N/A.
    private boolean allRequiredChildAnswered(ArrayList<QuestionEntity> questionEntities) {
        // Non-required children are skipped, and an empty child list counts as fully answered.
        for (int i = 0; i < questionEntities.size(); i++) {
            if (questionEntities.get(i).isRequired()) {
                QueRecord queRecord = questionEntities.get(i).getQueRecord();
                if (!isMarkAsNa(queRecord) && !isAnswered(queRecord)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns false for a null list. An empty list gives true, since 0 equals 0. For example, 3
     * children with 2 marked N/A gives a count of 2, not 3, so the result is false.
     */
    private boolean allMarkAsNa(ArrayList<QuestionEntity> questionEntities) {
        if (questionEntities == null) {
            return false;
        }
        int markAsNaCnt = 0;
        for (QuestionEntity qeEntity : questionEntities) {

            QueRecord queRecord = qeEntity.getQueRecord();
            if (isMarkAsNa(queRecord)) {
                markAsNaCnt++;
            }
        }

        return markAsNaCnt == questionEntities.size();
    }

    /**
     * A null record, a null answer id and an empty answer id all count as unanswered.
     */
    private boolean isAnswered(QueRecord answerOb) {
        return !(answerOb == null || answerOb.getAnswerId() == null
                || answerOb.getAnswerId().length() == 0);
    }

    /**
     * Null-safe: a missing record counts as not marked N/A.
     */
    private boolean isMarkAsNa(QueRecord answerOb) {
        return !(answerOb == null || !answerOb.isMarkAsNa());
    }

    // Joins the answered child answer ids into a comma separated string.
    private String prepareAnswerStringArray(ArrayList<QuestionEntity> questionEntities) {
        ArrayList<String> answerList = new ArrayList<>();
        for (QuestionEntity qeEntity : questionEntities) {
            QueRecord queRecord = qeEntity.getQueRecord();
            if (isAnswered(queRecord)) {
                answerList.add(queRecord.getAnswerId());
            }
        }
        // If no child is answered, the result is null instead of an empty string.
        if (answerList.size() == 0) {
            return null;
        }
        // ArrayList.toString gives "[12, 15]" for ids 12 and 15. Stripping the brackets leaves
        // "12, 15", so entries are separated by a comma and a space. Any brackets inside an id
        // would be removed too.
        String answerStr = answerList.toString();

        if (answerStr != null && answerStr.trim().length() > 0) {
            answerStr = answerStr.replaceAll("\\[", "").replaceAll("\\]","");
        }
        return answerStr;
    }

    /**
     * Recomputes the parent of a changed derived child and always overwrites the parent's stored
     * answer. If all children are N/A, the parent becomes N/A with no answer. Otherwise it takes
     * the derived answer, or no answer while required children are still open. Nothing happens
     * when the question has no derived parent.
     */
    public void updateDerivedQuestionAnswerData(QuestionEntity qE) {

        QuestionEntity parentQuestionEty = mVm.getDerivedParentQuestionEty(qE);

        if (parentQuestionEty != null) {

            // These defaults clear any earlier parent answer whenever the derivation is
            // incomplete.
            String answerId = null;
            String answer = null;
            boolean markAsNa = false;
            if (allMarkAsNa(parentQuestionEty.getChildQuestions())) {
                markAsNa = true;
            } else {
                AnswerDto answerDto = calculateDerivedAnswer(parentQuestionEty);
                if (answerDto != null) {
                    answerId = answerDto.getAnswerId();
                    answer = answerDto.getAnswer();

                }
            }

            QueRecord queRecord = parentQuestionEty.getQueRecord();
            queRecord.setAnswerId(answerId);
            queRecord.setAnswer(answer);
            queRecord.setMarkAsNa(markAsNa);

            updateDBAnswerRecords(parentQuestionEty.getQueRecord());
        }

    }

    public void updateDBAnswerRecords(QueRecord queRecord) {
        updateAnswerRecord(queRecord);
    }

    /**
     * mVm.isTimerRunning returns the question whose timer is still running, or null. When one is
     * running, a ValidationException naming that question is posted and true is returned.
     */
    public boolean isTimerRunning() {
        String question = mVm.isTimerRunning();
        if(question != null) {
            //Timer is running for this question
            ValidationException exception = new ValidationException(question,
                    ResString.getString(R.string.title_timer_running),
                    ResString.getString(R.string.msg_val_timer_running));
            validationException.postValue(exception);
        }
        return question != null;
    }

    /**
     * Clears the in-memory answers first, then deletes the stored audit data.
     */
    public void clearStoredFormAnswerData() {
        mVm.clearDataCollection();
        mVm.deleteAuditData();
    }


    /**
     * Chooses the load path from the fill mode. A new form loads local data only, continuing
     * fetches the partial save first, and editing fetches the submitted form first. Every path
     * ends in loadFormDataOnScreen.
     */
    public void loadForm() {
        mVm.getAuditFillMode().getAction(new AuditFillMode.ActionCallback() {
            @Override
            public void startNewForm() {
                loadFormDataOnScreen();
            }

            @Override
            public void continueForm() {
                getPartiallySubmittedForm();
            }

            @Override
            public void editForm() {
                getSubmittedForm();
            }
        });
    }

    /**
     * On a background thread, this finds or creates the local audit, reads saved answers and
     * categories, and merges them into the master questions grouped by category. On the main
     * thread, evaluation forms then fetch the first user's summary, and all other forms notify the
     * screen directly.
     */
    private void loadFormDataOnScreen() {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(final Void... params) {
                String trnAuditId;
                List<QueRecord> answerList = new ArrayList<>();
                List<CategoryRecord> categoryList = new ArrayList<>();

                // The timestamp update doubles as an existence test: it returns the number of rows
                // changed, so 0 means no audit is stored yet for this assessment and form type.
                int result = updateAuditUpdateTime(mVm.getAsmtId(),
                        mVm.getFormTypeId(),
                        DateService.getCurrentDateString(DateService.DATE_FORMAT_YYYYMMDDHHmmss));

                if (result <= 0) {
                    // No stored audit yet: create a new one
                    AuditRecord audit = mVm.getAsmtRecordModel();
                    // A brand-new audit has no saved answers or categories, so both lists stay
                    // empty.
                    trnAuditId = audit.getTrnAuditId();
                    insertAsmtRecord(audit);
                } else {

                    trnAuditId = getTrnAuditId(mVm.getAsmtId());
                    answerList.addAll(getAnswerList(trnAuditId));
                    categoryList.addAll(getCategoryList(trnAuditId));
                }

                ArrayList<com.britebex.people.model.Category> qeAnsGrpByCat = getMstQueAnsGrpByCat(trnAuditId, mVm.getFormId());

                mVm.prepareQuestionListWithAnswer(qeAnsGrpByCat, categoryList, answerList);

                // Stores the transaction audit id that saveFormApi later reads through
                // prepareFormSaveBody.
                setTrnAuditId(trnAuditId);
                return null;
            }

            @Override
            protected void onPostExecute(final Void result) {
                // The direct-evaluation branch and the default branch behave the same; only the
                // evaluation process adds the summary step.
                if (mVm.isEvaluationProcess()) {
                    getFirstUserFormSummary();
                } else if (mVm.isDirectEvaluationProcess()) {
                    updateDataAndNotify.postValue(true);
                } else {

                    updateDataAndNotify.postValue(true);
                }
            }
        }.execute();


    }

    /**
     * Loads the first user's submitted form for the report id and merges its form and category
     * details into the question list as a summary. Online, the response is cached as a Summary
     * keyed by the report id. Offline, the cached copy is used if one exists; otherwise
     * internetNotAvailable fires.
     */
    public void getFirstUserFormSummary() {
        if (new NetworkDetector().isConnectingToInternet()) {
            showProgressbar.setValue(true);
            RetrofitManager retrofitManager = new RetrofitManager();
            retrofitManager.getSubmittedFormDetail(mVm.getReportId(), apiResponse -> {
                showProgressbar.setValue(false);
                // Only a 200 response with a body is merged. A null or failed response goes to
                // showApiError, and no update notification is posted.
                if (apiResponse != null && apiResponse.getStatusCode() == 200 && apiResponse.getBody() != null) {
                    try {
                        GetAsmtDetailResponse responseObj = (GetAsmtDetailResponse) apiResponse.getBody();

                        mVm.prepareQuestionListWithSummary(
                                new ArrayList<>(Arrays.asList(responseObj.getFormDetails())),
                                new ArrayList<>(Arrays.asList(responseObj.getCategoryDetails())));

                        insert(new Summary(mVm.getReportId(), responseObj.toString()));
                    } catch (Exception ex) {
                        Log.e(TAG, "" + ex.getMessage());
                    } finally {
                        // Posted in finally, so the screen refreshes even when the cast, merge or
                        // cache insert throws; in that case the list simply lacks the summary.
                        updateDataAndNotify.postValue(true);
                    }
                } else {
                    showApiError.setValue(apiResponse);
                }
            });
        } else {
            if (isSummaryExist(mVm.getReportId())) {
                // Offline: use the stored summary
                GetAsmtDetailResponse responseObj = getSummary(mVm.getReportId());
                // If the cached text cannot be parsed, getSummary returns null, and the screen is
                // still notified without the summary data.
                if (responseObj != null) {
                    mVm.prepareQuestionListWithSummary(
                            new ArrayList<>(Arrays.asList(responseObj.getFormDetails())),
                            new ArrayList<>(Arrays.asList(responseObj.getCategoryDetails())));
                }
                updateDataAndNotify.postValue(true);
            } else {
                internetNotAvailable.postValue(true);
            }
        }
    }

}
