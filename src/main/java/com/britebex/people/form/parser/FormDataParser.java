/*
 * Stores form data in the local database through the DatabaseManager singleton, from either a
 * locally built FormSaveBody or a GetAsmtDetailResponse. Both insert paths follow the same order:
 * delete the existing audit data for the id and form type, insert the audit row, then its
 * categories, then questions with their linked questions and media, then action plans with their
 * media. Each later step runs only while the running result is non-negative. The rows are tied
 * together by a transaction id: a millisecond timestamp in the FormSaveBody path and the
 * response's transaction audit id in the detail path. Separately, the same fixed walk over
 * questions, linked questions and plans collects attachment ids and writes uploaded URLs back onto
 * the body.
 */
package com.britebex.people.form.parser;

import android.util.Log;

import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.form.db.entities.AuditRecord;
import com.britebex.people.form.db.entities.CategoryRecord;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.submission.requests.FormSaveBody;
import com.britebex.people.form.submission.requests.MediaAttachmentResponse;
import com.britebex.people.model.response.GetAsmtDetailResponse;
import com.britebex.people.util.DateService;

import java.util.ArrayList;
import java.util.Date;

public class FormDataParser {

    /**
     * The fully qualified class name, used as the log tag by every log call here.
     */
    private static final String TAG = FormDataParser.class.getName();

    /**
     * Joins answer texts in list order with "|" between them, so ["Yes","No"] gives "Yes|No". A
     * null or empty list gives null, not an empty string.
     */
    public static String getAnswers(ArrayList<FormSaveBody.Answer> answerArray){
        String answer = null;

        if ((answerArray == null) || (answerArray.size() == 0)){
            return null;
        }

        // A single answer is returned as is, so a null answer text stays null here. In the joined
        // form below, Java string concatenation would write it as "null".
        if (answerArray.size() == 1){
            return answerArray.get(0).getAnswer();
        }

        StringBuilder sbAnswers = new StringBuilder();
        for (int i=0; i < answerArray.size(); i++){
            FormSaveBody.Answer answerOb = answerArray.get(i);
            if (i == 0){
                sbAnswers.append(answerOb.getAnswer());
            }
            else{
                // The separator goes before every element after the first, so n answers produce
                // n-1 pipes.
                sbAnswers.append("|" + answerOb.getAnswer());
            }
        }
        answer = sbAnswers.toString();
        return answer;
    }

    /**
     * Same joining as getAnswers, but over answer ids, so the two strings line up by position: ids
     * "3|7" pair with answers "Yes|No".
     */
    public static String getAnswerIds(ArrayList<FormSaveBody.Answer> answerArray){
        String answer = null;

        if ((answerArray == null) || (answerArray.size() == 0)){
            return null;
        }

        if (answerArray.size() == 1){
            return answerArray.get(0).getId();
        }

        StringBuilder sbAnswers = new StringBuilder();
        for (int i=0; i < answerArray.size(); i++){
            FormSaveBody.Answer answerOb = answerArray.get(i);
            if (i == 0){
                sbAnswers.append(answerOb.getId());
            }
            else{
                sbAnswers.append("|" + answerOb.getId());
            }
        }
        answer = sbAnswers.toString();
        return answer;
    }

    /**
     * Replaces the stored copy of a saved form body and returns a result code. The code is the
     * last result from insertAudit or from a question insert, or -1 if anything throws along the
     * way.
     */
    public long parsePartiallySubmittedFormData(FormSaveBody auditOb){

        long result = 0;


        try {
            String trnAuditId = auditOb.getAuditId();
            int formType = auditOb.getFormTypeId();

            // Deleting first means that saving the same audit id and form type again replaces its
            // rows instead of adding a second copy.
            DatabaseManager.getInstance().deleteAuditData(trnAuditId,  formType);

            // The current time in milliseconds, as a string, becomes the link key. The audit row,
            // category rows, question rows, media rows and plan rows all carry it.
            String trnId = String.valueOf(new Date().getTime());

            // The audit id goes first and the new trnId goes last. The audit name is passed twice,
            // two fields are empty strings, and the flag is false where insertAuditRecord passes
            // true.
            AuditRecord audit = new AuditRecord(trnAuditId, auditOb.getAuditName(), auditOb.getFormId(),
                    auditOb.getAuditName(), auditOb.getLocationId(),auditOb.getLocationAbbr(), auditOb.getStartDateTime(), "", "", auditOb.getFormTypeId(),
                    false, auditOb.getAuditedUserId(),trnId);

             result = DatabaseManager.getInstance().insertAudit(audit);

            // Null category entries are skipped. Category insert results are not put into result,
            // so a failed category does not stop the questions, unlike in insertAuditRecord.
            if (result >=0 && auditOb.getCategoryList()!=null) {
                for (int i = 0; i < auditOb.getCategoryList().size(); i ++) {

                    FormSaveBody.Category catOb = auditOb.getCategoryList().get(i);
                    if (catOb!=null) {
                        CategoryRecord cat = new CategoryRecord(trnId, catOb.getId(), catOb.getComment());
                        DatabaseManager.getInstance().insertCatRecord(cat);
                    }
                }
            }

            //get question detail

            if (result >=0 && auditOb.getQuestionList()!=null ) {
                for (int i = 0; i <  auditOb.getQuestionList().size(); i ++) {
                    FormSaveBody.Question queOb =  auditOb.getQuestionList().get(i);

                    if (queOb!=null) {
                        // Each question insert overwrites result. A negative value here skips that
                        // question's linked questions and, unless a later insert succeeds, the
                        // plans as well.
                        result = insertSavedQuestionRecord(trnId,queOb.getQuestionId(), queOb);
                    }

                    // Linked questions are stored only when the parent question row went in. They
                    // hang off the same trnId rather than off the parent row.
                    if (result >=0) {
                        ArrayList<FormSaveBody.LinkQuestion> linkedQueOb = queOb.getLinkedQuestions();
                        if(linkedQueOb!=null && linkedQueOb.size()>0) {
                            for (int j = 0; j < linkedQueOb.size(); j++) {
                                FormSaveBody.LinkQuestion linkedQueOb1 = linkedQueOb.get(j);
                                if (linkedQueOb1!=null) {
                                    // A LinkQuestion is accepted where a Question is expected, so
                                    // it is a subtype of it. It is stored under its own linked
                                    // question id, and the last insert sets result.
                                    result = insertSavedQuestionRecord(trnId,linkedQueOb1.getLinkedQuestionId(),linkedQueOb1);
                                }
                            }
                        }
                    }

                }
            }

            //get development plan detail
            if (result >=0 && auditOb.getPlanList()!=null ) {
               // Plans are written only when result is still non-negative. Plan inserts return
               // nothing, so their outcome never changes the returned result.
               insertSavedDevelopmentPlan(trnId,auditOb.getPlanList());
            }
            Log.d(TAG, "Audit Details stored from API .." );

        }catch(Exception e){
            // Any exception is reported only as -1 and a log line. The caller gets no detail
            // beyond that code.
            result = -1;
            Log.e(TAG, "## Audit detail api response parsing exception " + e.getMessage());
        }


        return result;
    }

    /**
     * Collects attachment ids in a fixed order: each question's own attachments, then those of its
     * linked questions, then the attachments of every plan. For example, Q1 [a,b] with linked L1
     * [c] and plan [d] gives [a,b,c,d]. If an exception occurs, the ids gathered so far are still
     * returned.
     */
    public ArrayList<String> getMediaAttachmentIds(FormSaveBody trnAuditDetails) {

        ArrayList<String> contentList = new ArrayList<>();
        try {
            if (trnAuditDetails.getQuestionList()!=null ) {
                for (int i = 0; i <  trnAuditDetails.getQuestionList().size(); i ++) {
                    FormSaveBody.Question queOb =  trnAuditDetails.getQuestionList().get(i);
                    if (queOb!=null) {

                        ArrayList<FormSaveBody.Attachment> attachments = queOb.getAttachmentList();
                        if (attachments!=null && attachments.size()>0) {
                            for (int k = 0; k < attachments.size(); k++) {
                                contentList.add(attachments.get(k).getId());
                            }
                        }


                            // Linked questions are visited for every question, whether or not the
                            // parent question has attachments.
                            ArrayList<FormSaveBody.LinkQuestion> linkedQueOb = queOb.getLinkedQuestions();
                            if (linkedQueOb!=null && linkedQueOb.size()>0) {
                                for (int j = 0; j < linkedQueOb.size(); j++) {
                                    FormSaveBody.LinkQuestion linkedQueOb1 = linkedQueOb.get(j);
                                    if (linkedQueOb1!=null) {
                                        attachments = linkedQueOb1.getAttachmentList();
                                        if (attachments!=null && attachments.size()>0) {

                                            for (int k = 0; k < attachments.size(); k++) {
                                                contentList.add(attachments.get(k).getId());
                                            }
                                        }
                                    }
                                }
                            }


                    }

                }
            }

            // Plan attachments come after all question attachments, whatever order the questions
            // and plans were added to the body.
            if (trnAuditDetails.getPlanList()!=null) {

                for (int i = 0; i < trnAuditDetails.getPlanList().size(); i ++) {
                    FormSaveBody.Plan planOb = trnAuditDetails.getPlanList().get(i);
                    if (planOb!=null) {
                        ArrayList<FormSaveBody.Attachment>  planAtta = planOb.getAttachmentList();
                        if (planAtta!=null && planAtta.size()>0) {
                            for (int k = 0; k < planAtta.size(); k++) {
                                contentList.add(planAtta.get(k).getId());
                            }
                        }
                    }
                }
            }

        }catch(Exception e){
            Log.e(TAG, "## exception " + e.getMessage());
        }

        return contentList;
    }

    /**
     * Joins the ids with commas, so [5,9] gives "5,9". Unlike the answer joiners, a null or empty
     * list gives an empty string, not null.
     */
    public String getString(ArrayList<String> contentList) {

        StringBuilder sb = new StringBuilder();

        if (contentList!=null) {
            for (int i = 0; i < contentList.size(); i++) {

                if (i == 0) {
                    sb.append(contentList.get(i));
                } else {
                    sb.append("," + contentList.get(i));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Updates URLs in place on the body's own attachment objects. It walks the same path as
     * getMediaAttachmentIds, visiting linked questions whether or not the parent has
     * attachments. An exception stops the walk, and URLs already set stay set.
     */
    public void updateAttachmentUrls(FormSaveBody trnAuditDetails, ArrayList<MediaAttachmentResponse> urlObList) {

        try {
            if (trnAuditDetails.getQuestionList()!=null ) {
                for (int i = 0; i <  trnAuditDetails.getQuestionList().size(); i ++) {
                    FormSaveBody.Question queOb =  trnAuditDetails.getQuestionList().get(i);
                    if (queOb!=null) {
                        ArrayList<FormSaveBody.Attachment> attachments = queOb.getAttachmentList();
                        if (attachments!=null && attachments.size()>0) {
                            for (int k = 0; k < attachments.size(); k++) {
                                // getUpdateAttachment returns the same object it receives, so this
                                // set puts the element back in its own slot. The URL change
                                // happens inside that call.
                                attachments.set(k,getUpdateAttachment(attachments.get(k),urlObList));
                            }
                        }

                            ArrayList<FormSaveBody.LinkQuestion> linkedQueOb = queOb.getLinkedQuestions();
                            if (linkedQueOb!=null && linkedQueOb.size()>0) {
                                for (int j = 0; j < linkedQueOb.size(); j++) {
                                    FormSaveBody.LinkQuestion linkedQueOb1 = linkedQueOb.get(j);
                                    if (linkedQueOb1!=null) {
                                        attachments = linkedQueOb1.getAttachmentList();
                                        if (attachments!=null && attachments.size()>0) {
                                            for (int k = 0; k < attachments.size(); k++) {
                                                attachments.set(k,getUpdateAttachment(attachments.get(k),urlObList));
                                            }
                                        }
                                    }
                                }
                            }


                    }

                }
            }

            if (trnAuditDetails.getPlanList()!=null) {

                for (int i = 0; i < trnAuditDetails.getPlanList().size(); i ++) {
                    FormSaveBody.Plan planOb = trnAuditDetails.getPlanList().get(i);
                    if (planOb!=null) {
                        ArrayList<FormSaveBody.Attachment>  planAtta = planOb.getAttachmentList();
                        if (planAtta!=null && planAtta.size()>0 ) {
                            for (int k = 0; k < planAtta.size(); k++) {
                                planAtta.set(k,getUpdateAttachment(planAtta.get(k),urlObList));
                            }

                        }
                    }
                }
            }

        }catch(Exception e){
            Log.e(TAG, "## exception " + e.getMessage());
        }

    }

    /**
     * Scans the responses in order and copies the URL from the first one whose id equals the
     * attachment's id. If none matches, the URL is left unchanged.
     */
    private FormSaveBody.Attachment getUpdateAttachment(FormSaveBody.Attachment media, ArrayList<MediaAttachmentResponse> urlObList) {

        FormSaveBody.Attachment mediaOb = media;

        if (urlObList!=null) {
            for (MediaAttachmentResponse urlOb: urlObList) {
                // The comparison calls equals on the attachment id, so an attachment with a null
                // id throws here. That exception ends the caller's walk.
                if (urlOb!=null && media.getId().equals(urlOb.getId())) {
                    media.setUrl(urlOb.getUrl());
                    break;
                }
            }
        }
        return mediaOb;
    }

    /**
     * Writes one question row and then, only if that insert returned a non-negative row, one media
     * row per attachment. The has-attachment flag is true only for a non-null, non-empty
     * attachment list.
     */
    public long insertSavedQuestionRecord(String trnId ,String queId, FormSaveBody.Question queOb ){

        long row = 0;
        // The update time comes from each question itself. In insertAuditRecord, by contrast,
        // every question gets the audit's last-access time.
        row = DatabaseManager.getInstance().insertQueRecord(new QueRecord(queId, getAnswerIds(queOb.getAnswers()), getAnswers(queOb.getAnswers()),
                queOb.getUpdateDateTime(), queOb.getComments(),(queOb.getAttachmentList()!=null && queOb.getAttachmentList().size() >0), queOb.isNA(), trnId));

        if (row >= 0){

            ArrayList<FormSaveBody.Attachment>  media = queOb.getAttachmentList();
            if (media!=null && media.size()>0) {
                ArrayList<MediaAttachment> mediaList = new ArrayList<>();
                for (int k = 0; k < media.size(); k++) {
                    // The media row takes the question id from the queId argument, so it matches
                    // the stored question row, also for a linked question.
                    MediaAttachment mediaOb = new MediaAttachment(queId, trnId, media.get(k).getUrl(), media.get(k).getId(), media.get(k).getContentType());
                    // The attachment id must parse as an int. A non-numeric id throws
                    // NumberFormatException after the question row is already inserted, and the
                    // exception reaches the caller.
                    mediaOb.setUploadId(Integer.parseInt(media.get(k).getId()));
                    mediaList.add(mediaOb);
                }
                // All media for the question goes to insertMedia as one list, after every
                // MediaAttachment has been built.
                DatabaseManager.getInstance().insertMedia(mediaList);
            }

        }
        return row;
    }

    /**
     * Stores plans from a saved body under the audit's trnId. The list must be non-null: the loop
     * calls size() directly, and the only caller checks for null first.
     */
    public void insertSavedDevelopmentPlan(String trnId, ArrayList<FormSaveBody.Plan> trnPlans) {

        for (int i = 0; i < trnPlans.size(); i ++) {

            FormSaveBody.Plan trnPlan = trnPlans.get(i);
            if (trnPlan!=null) {
                ApRecord ap = new ApRecord();
                // Every plan from a saved body gets id "0" and status 0. insertDevelopmentPlan
                // instead copies the id and the status from the response.
                ap.setId("0");
                ap.setTrnAuditId(trnId);
                ap.setLocationId(trnPlan.getLocationId());
                ap.setLocationAbbr(trnPlan.getLocationAbbr());

                ap.setEmpId(trnPlan.getCreatorId());
                ap.setCreatedByName(trnPlan.getCreatorName());

                ap.setResUserID(trnPlan.getResUserID());
                ap.setResUserName(trnPlan.getResUserName());
                ap.setResUserTitle(trnPlan.getResUserTitle());

                ap.setActionItem(trnPlan.getTitle());

                ap.setDesc(trnPlan.getDesc());
                // A null created, due or last-modified date is stored as "". Dates are kept as
                // given, with no DateService conversion, unlike insertDevelopmentPlan.
                ap.setCreatedDateTime(trnPlan.getCreatedDateTime()!=null ? trnPlan.getCreatedDateTime() : "");

                ap.setDueDate(trnPlan.getDueDate() !=null ? trnPlan.getDueDate() : "");

                ap.setLastModified(trnPlan.getLastModifiedDate() !=null ? trnPlan.getLastModifiedDate() : "");
                ap.setStatus(0);
                // The plan's own trnId is also the question-id argument of its media rows below.
                // The audit trnId fills their second argument.
                ap.setTrnId(trnPlan.getTrnId());
                ap.setCatID(trnPlan.getCatID());
                ap.setCatName(trnPlan.getCatName());
                DatabaseManager.getInstance().addUpdateActionPlan(ap);

                ArrayList<FormSaveBody.Attachment> media = trnPlan.getAttachmentList();
                if (media!=null && media.size()>0) {
                    ArrayList<MediaAttachment> mediaList = new ArrayList<>();
                    for (int k = 0; k < media.size(); k++) {
                        // This MediaAttachment constructor takes the upload id as its sixth
                        // argument. Integer.parseInt again needs a numeric attachment id.
                        mediaList.add(new MediaAttachment(ap.getTrnId(), trnId, media.get(k).getUrl(),media.get(k).getId(),media.get(k).getContentType(),Integer.parseInt(media.get(k).getId())));
                    }
                    DatabaseManager.getInstance().insertMedia(mediaList);
                }
            }
        }
    }

    /**
     * Replaces the stored data for formId and formType with an assessment-detail response. The
     * audit row is keyed by formId, while child rows are keyed by the response's trnAuditId. A
     * null category, form-detail or plan array throws and is reported as -1.
     */
    public long insertAuditRecord(String formId, int formType, GetAsmtDetailResponse trnAuditDetails) {

        long result = 0;
        try {
            String trnAuditId = trnAuditDetails.getTrnAuditId();
            // Converted once, then reused both as the audit's last-access field and as the update
            // time of every question row.
            String trnUpdatedTime = DateService.getAuditDataTime(trnAuditDetails.getLastAccessTime());
            DatabaseManager.getInstance().deleteAuditData(formId,  formType);
            // The location abbreviation and the user id are empty strings, and the flag is true.
            // The transaction audit id is the last argument.
            result = DatabaseManager.getInstance().insertAudit(new AuditRecord(formId, trnAuditDetails.getAuditName(), trnAuditDetails.getFormId(),
                    trnAuditDetails.getAuditName(), trnAuditDetails.getLocationId(),"", DateService.getAuditDataTime(trnAuditDetails.getAuditStartTime()),
                    DateService.getAuditDataTime(trnAuditDetails.getLastAccessTime()),DateService.getAuditDataTime(trnAuditDetails.getAuditEndTime()),
                    formType, true,"",trnAuditId));

            if (result >=0 ) {
                for (int i = 0; i < trnAuditDetails.getCategoryDetails().length; i ++) {
                    GetAsmtDetailResponse.CategoryDetails catOb = trnAuditDetails.getCategoryDetails()[i];
                    // Unlike the saved-body path, each category result is put into result. A
                    // negative result from any category skips all questions and plans.
                    result= DatabaseManager.getInstance().insertCatRecord(new CategoryRecord(trnAuditId,catOb.getCategoryId(), catOb.getComment()));
                }
            }

            //get question detail
            if (result >=0 ) {
                for (int i = 0; i <  trnAuditDetails.getFormDetails().length; i ++) {
                    GetAsmtDetailResponse.FormDetails queOb =  trnAuditDetails.getFormDetails()[i];
                    // Form-detail entries are used without a null check, so a null entry throws
                    // and makes the whole call return -1.
                    result = insertQuestionRecord(trnAuditId,trnUpdatedTime,queOb.getQuestionId(), queOb);
                    if (result >=0) {
                        GetAsmtDetailResponse.FormDetails[] linkedQueOb = queOb.getFormLinkedQuestion();
                        if(linkedQueOb!=null && linkedQueOb.length>0) {
                            for (int j = 0; j < linkedQueOb.length; j++) {
                                GetAsmtDetailResponse.FormDetails linkedQueOb1 = linkedQueOb[j];
                                // Linked entries are stored under getLinkedQuestionId. As in the
                                // saved-body path, the last insert decides whether plans are
                                // written.
                                result = insertQuestionRecord(trnAuditId,trnUpdatedTime,linkedQueOb1.getLinkedQuestionId(),linkedQueOb1);
                            }
                        }
                    }

                }
            }

            //get development plan detail
            if (result >=0 ) {
                insertDevelopmentPlan(trnAuditId,  trnAuditDetails.getTrnPlans());
            }
            Log.d(TAG, "Assessment Details saved.." );

        }catch(Exception e){
            result = -1;
            Log.e(TAG, "## Assessment detail api response parsing exception " + e.getMessage());
        }

        return result;
    }

    /**
     * The upload id is used as a number directly and is also stored as its string form. The
     * has-attachment flag is true only for a non-null, non-empty image array.
     */
    private long insertQuestionRecord(String trnId, String updateDt,String queId, GetAsmtDetailResponse.FormDetails queOb) {
        long row = 0;

        row = DatabaseManager.getInstance().insertQueRecord(new QueRecord(queId, getAnswerIds(queOb.getAnswers()), getAnswers(queOb.getAnswers()),
                updateDt, queOb.getComments(),(queOb.getTrnFormImage()!=null && queOb.getTrnFormImage().length > 0), queOb.isNA(), String.valueOf(trnId)));
        // Media rows are written only after the question row went in with a non-negative row.
        if (row >= 0){

            GetAsmtDetailResponse.Attachments[]  media = queOb.getTrnFormImage();
            if (media!=null && media.length>0) {
                ArrayList<MediaAttachment> mediaList = new ArrayList<>();
                for (int k = 0; k < media.length; k++) {
                    // The numeric id becomes the string attachment id here, and it is set again as
                    // the upload id on the next line.
                    MediaAttachment mediaOb = new MediaAttachment(queId, trnId, media[k].getUrl(), String.valueOf(media[k].getId()), media[k].getContentType());
                    mediaOb.setUploadId(media[k].getId());
                    mediaList.add(mediaOb);
                }
                DatabaseManager.getInstance().insertMedia(mediaList);
            }

        }
        return row;
    }

    /**
     * An array counterpart of the public getAnswers for response answers. Joining with "|" and the
     * null and single-element cases behave the same way.
     */
    private String getAnswers(GetAsmtDetailResponse.Answer[] answerArray){
        String answer = null;

        if ((answerArray == null) || (answerArray.length == 0)){
            return null;
        }

        if (answerArray.length == 1){
            return answerArray[0].getAnswer();
        }

        StringBuilder sbAnswers = new StringBuilder();
        for (int i=0; i < answerArray.length; i++){
            GetAsmtDetailResponse.Answer answerOb = answerArray[i];
            if (i == 0){
                sbAnswers.append(answerOb.getAnswer());
            }
            else{
                sbAnswers.append("|" + answerOb.getAnswer());
            }
        }
        answer = sbAnswers.toString();
        return answer;
    }

    /**
     * Joins getAnswerId values the same way, so position i here matches position i in getAnswers
     * for the same array.
     */
    private String getAnswerIds(GetAsmtDetailResponse.Answer[] answerArray){
        String answer = null;

        if ((answerArray == null) || (answerArray.length == 0)){
            return null;
        }

        if (answerArray.length == 1){
            return answerArray[0].getAnswerId();
        }

        StringBuilder sbAnswers = new StringBuilder();
        for (int i=0; i < answerArray.length; i++){
            GetAsmtDetailResponse.Answer answerOb = answerArray[i];
            if (i == 0){
                sbAnswers.append(answerOb.getAnswerId());
            }
            else{
                sbAnswers.append("|" + answerOb.getAnswerId());
            }
        }
        answer = sbAnswers.toString();
        return answer;
    }


    /**
     * Stores plans from the response under trnAuditId. The array must be non-null. Each plan's
     * server id goes into both the id and the trnId, so its media rows are keyed by that id.
     */
    public void insertDevelopmentPlan(String trnAuditId, GetAsmtDetailResponse.TrnPlan[] trnPlans) {

        for (int i = 0; i < trnPlans.length; i ++) {


            GetAsmtDetailResponse.TrnPlan trnPlan = trnPlans[i];
            if (trnPlan!=null) {
                ApRecord ap = new ApRecord();
                // The server id is kept here, whereas insertSavedDevelopmentPlan always writes
                // "0".
                ap.setId(trnPlan.getId());
                ap.setTrnAuditId(trnAuditId);
                ap.setLocationId(trnPlan.getLocationId());
                ap.setLocationAbbr(trnPlan.getLocationAbbr());

                ap.setEmpId(trnPlan.getCreatedByID());
                ap.setCreatedByName(trnPlan.getCreatedByName());

                ap.setResUserID(trnPlan.getResUserID());
                ap.setResUserName(trnPlan.getResEmpName());
                ap.setResUserTitle(trnPlan.getResEmpTitle());

                ap.setActionItem(trnPlan.getActionItem());
                ap.setDesc(trnPlan.getDesc());
                ap.setCreatedDateTime(trnPlan.getCreatedDate()!=null ? trnPlan.getCreatedDate() : "");

                // Due, last-modified and completed dates go through DateService.convertAuditDate,
                // but the created date is stored as received. A null date becomes "".
                ap.setDueDate(trnPlan.getDueDate() !=null ? DateService.convertAuditDate(trnPlan.getDueDate()) : "");

                ap.setLastModified(trnPlan.getLastModified() !=null ? DateService.convertAuditDate(trnPlan.getLastModified()) : "");

                ap.setCompletedDate(trnPlan.getCompletedDate()!=null ? DateService.convertAuditDate(trnPlan.getCompletedDate()) : "");
                // Completion fields are set only on this path. Plans stored from a saved body
                // leave them unset.
                ap.setCompletedBy(trnPlan.getCompletedBy()!=null ? trnPlan.getCompletedBy() : "");
                ap.setStatus(trnPlan.getStatus());
                ap.setTrnId(trnPlan.getId());
                ap.setCatID(trnPlan.getCatID());
                ap.setCatName(trnPlan.getCategoryName());
                DatabaseManager.getInstance().addUpdateActionPlan(ap);

                GetAsmtDetailResponse.Attachments[] media = trnPlan.getAttachments();
                if (media!=null && media.length>0) {
                    ArrayList<MediaAttachment> mediaList = new ArrayList<>();
                    for (int k = 0; k < media.length; k++) {
                        // The response id is already numeric, so it is used as the upload id
                        // directly and passed through String.valueOf for the attachment id, with
                        // no parsing.
                        mediaList.add(new MediaAttachment(ap.getTrnId(), trnAuditId, media[k].getUrl(),String.valueOf(media[k].getId()),media[k].getContentType(),media[k].getId()));
                    }
                    DatabaseManager.getInstance().insertMedia(mediaList);
                }
            }
        }
    }

}
