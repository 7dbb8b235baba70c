/*
 * Builds the JSON request string for submitting a completed audit form from an AuditRecordDto.
 * getFormRequest copies the audit header fields and then walks each category. Commented categories
 * go to categoryDetails, and each top-level question, with its child questions nested as
 * linkedQuestions, goes to trnFormDetails with its answers and any attachment upload ids. Required
 * questions with no answer are collected along the way. If any are found, or any question still
 * has a timer running, a ValidationException is thrown instead of returning; otherwise the audit's
 * action plans are read from the database and added under trnPlans.
 */
package com.britebex.people.form.submission.requests;

import android.util.Log;

import com.britebex.people.R;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.form.db.entities.CategoryRecord;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.exceptions.ValidationException;
import com.britebex.people.form.submission.MandatoryQueModel;
import com.britebex.people.form.values.QuestionType;
import com.britebex.people.model.Category;
import com.britebex.people.model.QuestionEntity;
import com.britebex.people.util.DateService;
import com.britebex.people.util.ResString;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* Prepares the form submission request
* */
public class FormSubmissionRequest {
    private final static String TAG= FormSubmissionRequest.class.getCanonicalName();
    private final static String REQUIRED_ANS_MSG = "";

    /**
     * Throws ValidationException carrying the first offending question id, so the caller can send
     * the user back to that question. A JSONException that reaches the outer catch is only logged,
     * and the partly filled object is still returned as a string.
     */
    public String getFormRequest(AuditRecordDto auditDetails) throws ValidationException {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("trnFormId", auditDetails.getTrnFormId());// TrnFormId
            requestJson.put("scheduleFormId",auditDetails.getScheduleFormId());
            requestJson.put("formId", auditDetails.getFormId()); // FormId
            requestJson.put("locationId",auditDetails.getLocationId());  // Location Id
            requestJson.put("auditName", auditDetails.getAuditName());
            requestJson.put("assessmentTypeId", auditDetails.getAssessmentTypeId());
            requestJson.put("auditStartTime", auditDetails.getAuditStartTime());
            requestJson.put("auditEndTime", auditDetails.getAuditEndTime());
            requestJson.put("lastAccessTime", auditDetails.getLastAccessTime());
            requestJson.put("comments", "");
            requestJson.put("auditedUserID", auditDetails.getAuditedUserID());

            // A null category list skips the walk entirely. Nothing can then be flagged as
            // mandatory, so the request goes out with empty categoryDetails and trnFormDetails
            // arrays.
            ArrayList<Category> catList=auditDetails.getCatList();
            JSONArray categoryDetails=new JSONArray();
            JSONArray trnFormDetails=new JSONArray();
            JSONArray trnFormGeoData=new JSONArray();
            JSONArray linkedQuestions;
            List<MandatoryQueModel> mandatoryQueList=new ArrayList<>();

            if(catList!=null){
                for (int i=0;i<catList.size();i++ ){

                    // Preparing comments list.
                    CategoryRecord catRecord= catList.get(i).getCategoryRecord();
                    // Only categories flagged as having comments add an entry. If building one
                    // fails, the stack trace is printed and that comment is left out, but the
                    // category's questions are still processed.
                    if(catRecord.isCommentsAdded()){
                        // preparing comments
                        JSONObject catObj=new JSONObject();
                        try {
                            catObj.put("categoryId",catRecord.getCatId());
                            catObj.put("comment",catRecord.getComments());
                            categoryDetails.put(catObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Each question has its own try block, so a JSONException drops only that
                    // question's object and the loop moves on to the next one.
                    for(int j=0;j<catList.get(i).getQuestionEntities().size();j++){
                        QuestionEntity question=catList.get(i).getQuestionEntities().get(j);
                        // A JSON error skips only the current question
                        try {
                            if(question.isChildQuestion()) { // If is childQuestion. Continue. It will be set in its parent.
                                continue;
                            }
                            // Checking Timer Running
                            if(question.getQueRecord().isTimerRunning()){
                                // ValidationException is not a JSONException, so the inner catch
                                // does not stop it. A running timer on any question aborts the
                                // whole build, and nothing is returned.
                                throw  new ValidationException(question.getQuestionId(),ResString.getString(R.string.title_timer_running),ResString.getString(R.string.msg_val_timer_running));
                            }

                            JSONObject obj=new JSONObject();
                            obj.put("questionId",question.getQuestionId());
                            obj.put("categoryID",question.getCategoryId());
                            obj.put("subCategoryID",question.getCategoryId());
                            obj.put("questionTypeId",question.getQuestionTypeId());
                            obj.put("comments",question.getQueRecord().getComments());
                            obj.put("isNA",question.isMarkAsNa());

                            // Mandatory question flag
                            QuestionType questionType = QuestionType.valueOf(question.getQuestionTypeId());
                            boolean isCheckMandatory=true; // Will be false, if a signature is attached
                            if(questionType.isSignatureAnswer()){ // If signature then check.
                                // Attachments are looked up by the audit's trnAuditId together
                                // with the question id, and the attachments key is added only when
                                // that list is non-empty.
                                List<MediaAttachment> queAttachmentList=DatabaseManager.getInstance().getMediaAttachment(auditDetails.getTrnAuditId(),question.getQuestionId());
                                if(queAttachmentList!=null && queAttachmentList.size()>0){
                                    // Inside this branch isSignatureAnswer is true, so this always
                                    // sets the flag to false. A signature question with at least
                                    // one attachment is therefore exempt from the mandatory check.
                                    isCheckMandatory = !questionType.isSignatureAnswer();
                                    obj.put("attachments", getAttachmentJSONArray(queAttachmentList));
                                }
                            }

                            // Answers only for questions not marked as NA
                            if(!question.isMarkAsNa()){
                                // getAnswerJa turns a null DTO list into an empty array, so every
                                // non-NA question carries an answers key. NA questions get no
                                // answers key and never reach the mandatory check.
                                obj.put("answers", getAnswerJa(questionType.getAnswerOb().getAnswerDto(question.getQueRecord())));
                                // Given the flag set above, this condition is false only for a
                                // signature question that has attachments; every other question
                                // goes through the required-answer check.
                                if(!questionType.isSignatureAnswer() || (questionType.isSignatureAnswer() && isCheckMandatory)){ // if not signature. If signature, check for isCheckMandatory flag
                                    prepareMandatoryQueList(question,questionType,mandatoryQueList);
                                }
                            }

                            ArrayList<QuestionEntity> childQuestions = question.getChildQuestions();
                            // A fresh array for each parent keeps one parent's children out of the
                            // next parent's linkedQuestions. It is attached even when it is empty.
                            linkedQuestions=new JSONArray();
                            QuestionEntity entity;
                            if(childQuestions!=null){
                                for(int k=0;k<childQuestions.size();k++){
                                    JSONObject linkedObj=new JSONObject();
                                    entity=childQuestions.get(k);
                                    // Checking Timer Running
                                    if(entity.getQueRecord().isTimerRunning()){
                                        throw  new ValidationException(entity.getQuestionId(),ResString.getString(R.string.title_timer_running),ResString.getString(R.string.msg_val_timer_running));
                                    }

                                    linkedObj.put("linkedQuestionId",entity.getQuestionId());
                                    linkedObj.put("categoryID",entity.getCategoryId());
                                    linkedObj.put("subCategoryID",entity.getCategoryId());
                                    linkedObj.put("questionTypeId",entity.getQuestionTypeId());
                                    linkedObj.put("comments",entity.getQueRecord().getComments());
                                    linkedObj.put("isNA",entity.isMarkAsNa());

                                    // Mandatory question flag
                                    questionType = QuestionType.valueOf(entity.getQuestionTypeId());
                                    isCheckMandatory=true;
                                    if(questionType.isSignatureAnswer()){
                                        List<MediaAttachment> queAttachmentList=DatabaseManager.getInstance().getMediaAttachment(auditDetails.getTrnAuditId(),entity.getQuestionId());
                                        if(queAttachmentList!=null && queAttachmentList.size()>0) {
                                            isCheckMandatory = !questionType.isSignatureAnswer();
                                            linkedObj.put("attachments", getAttachmentJSONArray(queAttachmentList));
                                        }
                                    }

                                    // Answers only for questions not marked as NA
                                    if(!entity.isMarkAsNa()){
                                        linkedObj.put("answers", getAnswerJa(questionType.getAnswerOb().getAnswerDto(entity.getQueRecord())));
                                        if(!questionType.isSignatureAnswer() || (questionType.isSignatureAnswer() && isCheckMandatory)) { // if not signature. If signature, check for isCheckMandatory flag
                                            prepareMandatoryQueList(entity, questionType, mandatoryQueList);
                                        }
                                    }
                                    linkedQuestions.put(linkedObj);
                                }
                            }
                           obj.put("linkedQuestions",linkedQuestions);

                            // The parent is appended only after all of its children are built. A
                            // JSONException in any child therefore drops the parent and all of its
                            // children from trnFormDetails.
                            trnFormDetails.put(obj);
                        } catch (JSONException e) {
                            Log.e(TAG, "" + e.getMessage());
                        }
                    }
                }
            }

            // If Skipped Questions is not 0. Return to Question
            if(mandatoryQueList.size()>1){
                // Questions are collected in category-then-question order, so index 0 is the first
                // missing one. With three missing, the title uses the plural competencies label
                // and the message is formatted with the count 3. With exactly one missing, the
                // title uses the singular label and the message is that question's name.
                throw  new ValidationException(mandatoryQueList.get(0).getQuestionId(), String.format(Locale.getDefault(),ResString.getString(R.string.val_mandatory_question_title), ResString.getString(R.string.label_competencies)),String.format(Locale.getDefault(),ResString.getString(R.string.val_mandatory_question_msg),mandatoryQueList.size()));
            }else if(mandatoryQueList.size()==1){
                throw  new ValidationException(mandatoryQueList.get(0).getQuestionId(), String.format(Locale.getDefault(),ResString.getString(R.string.val_mandatory_question_title), ResString.getString(R.string.label_competency)),"" + mandatoryQueList.get(0).getQuestionName());
            }else {

                // Reached only when no required question is missing, and only at this point are
                // the action plans read from the database.
                requestJson.put("categoryDetails",categoryDetails);
                requestJson.put("trnFormDetails",trnFormDetails);
                requestJson.put("trnPlans", getActionPlanJSONArray(auditDetails.getTrnAuditId()));
                requestJson.put("trnFormGeoData",trnFormGeoData);
            }

        } catch (JSONException e) {
            Log.e(TAG, "" + e.getMessage());
        }
        return String.valueOf(requestJson);
    }

    /**
     * If flag isRequired is set true for question then it will be added in list if responses are blank.
     * */
    private void prepareMandatoryQueList(QuestionEntity question,QuestionType questionType,List<MandatoryQueModel> mandatoryQueList) {
        // Check for mandatory answer.
        if(question.isRequired() && (questionType.getAnswerOb().getAnswerDto(question.getQueRecord())==null)){// If null then add in list.
            // A question counts as missing only when it is required and its answer builder returns
            // null; a returned list, even an empty one, passes. The builder is called again here
            // rather than reusing the list built for answers.
            MandatoryQueModel model=new MandatoryQueModel();
            model.setQuestionId(question.getQuestionId());
            model.setQuestionName(question.getQuestionName());
            mandatoryQueList.add(model);
        }
    }

    /** Preparing Dynamic JA */
    private JSONArray getAnswerJa(ArrayList<AnswerDto> dtoList) {
        // A null list gives an empty array. A JSONException on one entry prints its stack trace
        // and skips that entry, and the remaining entries are kept.
        JSONArray ja = new JSONArray();
        JSONObject obj;
        if (dtoList != null) {
            for (int i = 0; i < dtoList.size(); i++) {
                try {
                    obj = new JSONObject();
                    obj.put("answerId", dtoList.get(i).getAnswerId());
                    obj.put("answer", dtoList.get(i).getAnswer());
                    ja.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ja;
    }

    /** Upload ids of the given attachments */
    private JSONArray getAttachmentJSONArray(List<MediaAttachment> mediaAttachments){
        // Produces a flat array of upload ids rather than objects; a null or empty list gives an
        // empty array.
        JSONArray ja=new JSONArray();
        if(mediaAttachments!=null && mediaAttachments.size()>0){
            for(int i=0;i<mediaAttachments.size();i++){
                MediaAttachment mediaAttachment = mediaAttachments.get(i);
                ja.put(mediaAttachment.getUploadId());
            }
        }
        return  ja;
    }

    /** Upload ids of the given attachments */
    public static JSONArray getApAttachmentJa(List<MediaAttachment> mediaAttachments){
        // Same logic as getAttachmentJSONArray but public and static. Here it builds each action
        // plan's attachmentIds.
        JSONArray ja=new JSONArray();
        if(mediaAttachments!=null && mediaAttachments.size()>0){
            for(int i=0;i<mediaAttachments.size();i++){
                MediaAttachment mediaAttachment = mediaAttachments.get(i);
                ja.put(mediaAttachment.getUploadId());
            }
        }
        return  ja;
    }

    /** Preparing ActionPlan Json Array. */
    private JSONArray getActionPlanJSONArray(String trnId) {
        // Loads the action plans stored under the audit's trnAuditId; a null or empty result gives
        // an empty trnPlans array.
        List<ApRecord> actionPlanList = DatabaseManager.getInstance().getActionPlanList(trnId);
        JSONArray arrAp= new JSONArray();
        if(actionPlanList!=null && actionPlanList.size()>0){
            for (int i=0; i<actionPlanList.size(); i++) {
                ApRecord actionPlan = actionPlanList.get(i);
                JSONObject obj = new JSONObject();
                try {
                    // Concatenating each value onto a string sends every field as a JSON string,
                    // so a null value goes out as the text "null".
                    obj.put("id", "" + actionPlan.getId());
                    obj.put("locationId", "" + actionPlan.getLocationId());
                    obj.put("empId", "" + actionPlan.getEmpId());
                    obj.put("actionItem", "" + actionPlan.getActionItem());
                    obj.put("resUserID", "" + actionPlan.getResUserID());
                    obj.put("dueDate", "" + DateService.getSubmissionFormat(actionPlan.getDueDate()));
                    obj.put("status", "" + actionPlan.getStatus());
                    obj.put("desc", "" + actionPlan.getDesc());
                    obj.put("catID", "" + actionPlan.getCatID());
                    // Uploaded attachments are fetched per plan using both the audit's trnAuditId
                    // and the plan's own trnId.
                    obj.put("attachmentIds", getApAttachmentJa(DatabaseManager.getInstance().getUploadedApMediaAttachments(trnId,actionPlan.getTrnId()))); // Uploaded Ap Attachments
                    arrAp.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return arrAp; // final action plan array
    }
}
