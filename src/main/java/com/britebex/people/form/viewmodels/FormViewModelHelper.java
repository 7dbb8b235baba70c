/*
 * Builds the request body for submitting an audit form from three sources: the stored audit record
 * in the repository, the categories and questions held by the shared AuditDataModel, and media and
 * action-plan rows read through DatabaseManager. prepareFormSaveBody walks each category's
 * top-level questions, adding answers, signature uploads and nested linked questions, then appends
 * the plans built by preparePlans. mVm must be assigned before that call, because both the form
 * type and the category list come from it. A separate helper trims a raw server response down to
 * its outermost braces.
 */
package com.britebex.people.form.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.AuditRepository;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.form.db.entities.AuditRecord;
import com.britebex.people.form.db.entities.CategoryRecord;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.form.dto.AnswerDto;
import com.britebex.people.form.submission.requests.FormSaveBody;
import com.britebex.people.form.values.QuestionType;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.media_attachment.constants.MediaAttachmentType;
import com.britebex.people.model.Category;
import com.britebex.people.model.QuestionEntity;
import com.britebex.people.util.DateService;

import java.util.ArrayList;
import java.util.List;

public class FormViewModelHelper extends AndroidViewModel {

    /**
     * Shared form state that prepareFormSaveBody reads for the form type id and the category list;
     * it is public and never set in this class, so a caller must assign it before building a body.
     */
    public AuditDataModel mVm;
    /**
     * Created once from the application in the constructor and used to load the audit record by
     * its transaction id.
     */
    public final AuditRepository mRepository;

    String trnAuditId;

    public FormViewModelHelper(Application p_application) {
        super(p_application);
        mRepository = new AuditRepository(p_application);
    }

    /**
     * creates a new object which has to be sent in form submission api
     * @return the request body for the given audit
     */
    public FormSaveBody prepareFormSaveBody(String trnAuditId) {

        // The header fields below come from this record, so a record must exist for trnAuditId; a
        // null result fails on the first getter.
        AuditRecord auditInfo = mRepository.getAuditInfo(trnAuditId);
        FormSaveBody formSaveBody = new FormSaveBody();

        formSaveBody.setAuditId(auditInfo.getAuditId());
        formSaveBody.setFormTypeId(mVm.getFormTypeId());
        formSaveBody.setFormId(auditInfo.getFormId());
        formSaveBody.setAuditName(auditInfo.getAuditName());
        // The audited user is the logged-in employee id from app preferences, not a value stored
        // on the audit, and the top-level comment is always sent empty.
        formSaveBody.setAuditedUserId(AppPrefManager.getInstance().getEmpId());
        formSaveBody.setComments("");
        formSaveBody.setStartDateTime(auditInfo.getStartDateTime());
        formSaveBody.setLocationId(auditInfo.getLocationId());
        formSaveBody.setLocationAbbr(auditInfo.getLocationAbbr());

        // Categories and questions go into two separate flat lists: a category entry carries only
        // its id and comment, and questions from every category are appended to one shared list in
        // category order. Example: category A with Q1 and Q2 and category B with Q3 give
        // categories [A, B] and questions [Q1, Q2, Q3].
        ArrayList<FormSaveBody.Category> categories = new ArrayList<>();
        ArrayList<FormSaveBody.Question> allQuestionList = new ArrayList<>();

        ArrayList<Category> categoryList = mVm.getCatListWithSubParams();

        // With no category list the body still carries empty category and question lists, not null
        // ones.
        if (categoryList != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                CategoryRecord categoryRecord = categoryList.get(i).getCategoryRecord();

                FormSaveBody.Category category = new FormSaveBody.Category();
                category.setId(categoryRecord.getCatId());
                category.setComment(categoryRecord.getComments());

                categories.add(category);

                for (int j = 0; j < categoryList.get(i).getQuestionEntities().size(); j++) {
                    QuestionEntity questionEntity = (QuestionEntity) categoryList.get(i).getQuestionEntities().get(j);

                    // Child questions are not sent as top-level entries; they reach the body only
                    // through a parent's getChildQuestions list further down, nested as linked
                    // questions.
                    if (!questionEntity.isChildQuestion()) {
                        FormSaveBody.Question question = new FormSaveBody.Question();

                        question.setQuestionId(questionEntity.getQuestionId());
                        question.setComments(questionEntity.getQueRecord().getComments());
                        // Comments and the NA flag are sent for every top-level question,
                        // including ones marked NA.
                        question.setNA(questionEntity.isMarkAsNa());

                        QuestionType questionType = QuestionType.valueOf(questionEntity.getQuestionTypeId());

                        // Only signature-type questions look up media. Each stored upload becomes
                        // an attachment whose id is the upload id as a string and whose content
                        // type is always the image type. No attachment list is set when there are
                        // no uploads.
                        if (questionType.isSignatureAnswer()) {
                            List<MediaAttachment> attachments = DatabaseManager.getInstance().getMediaAttachment(auditInfo.getTrnAuditId(),questionEntity.getQuestionId());
                            if (attachments != null && attachments.size() > 0) {
                                ArrayList<FormSaveBody.Attachment> attachmentList = new ArrayList<>();
                                for (int k = 0; k < attachments.size(); k++) {
                                    FormSaveBody.Attachment attachment = new FormSaveBody.Attachment();
                                    attachment.setId(String.valueOf(attachments.get(k).getUploadId()));
                                    attachment.setContentType(MediaAttachmentType.TYPE_IMAGE.getContentType());
                                    attachmentList.add(attachment);
                                }
                                question.setAttachmentList(attachmentList);
                            }
                        }

                        // A question marked NA is sent without answers. Otherwise the question
                        // type's answer object converts the stored record into answer DTOs; a null
                        // result leaves the answers unset, while an empty list sends an empty
                        // array.
                        if (!questionEntity.isMarkAsNa()) {

                            ArrayList<AnswerDto> answerDtoList = questionType.getAnswerOb().getAnswerDto(questionEntity.getQueRecord());
                            if (answerDtoList != null) {
                                ArrayList<FormSaveBody.Answer> answerList = new ArrayList<>();

                                for (int k = 0; k < answerDtoList.size(); k++) {
                                    FormSaveBody.Answer answer = new FormSaveBody.Answer();
                                    answer.setId(answerDtoList.get(k).getAnswerId());
                                    answer.setAnswer(answerDtoList.get(k).getAnswer());

                                    answerList.add(answer);
                                }
                                question.setAnswers(answerList);
                            }
                        }

                        // Each child becomes a LinkQuestion built by the same rules as its parent:
                        // comments and NA flag always, signature uploads, and answers only when
                        // not NA. Example: parent Q1 with children C1 (NA) and C2 yields Q1 linked
                        // to [C1 without answers, C2 with answers]. Only one level is read; a
                        // child's own children are not visited.
                        ArrayList<QuestionEntity> childQuestions = questionEntity.getChildQuestions();
                        if (childQuestions != null) {
                            ArrayList<FormSaveBody.LinkQuestion> linkQuestions = new ArrayList<>();

                            for (int k = 0; k < childQuestions.size(); k++) {
                                QuestionEntity childQuestionEntity = childQuestions.get(k);

                                FormSaveBody.LinkQuestion linkedQuestion = new FormSaveBody.LinkQuestion();

                                linkedQuestion.setLinkedQuestionId(childQuestionEntity.getQuestionId());
                                linkedQuestion.setComments(childQuestionEntity.getQueRecord().getComments());
                                linkedQuestion.setNA(childQuestionEntity.isMarkAsNa());

                                QuestionType childQuestionType = QuestionType.valueOf(childQuestionEntity.getQuestionTypeId());

                                if (childQuestionType.isSignatureAnswer()) {
                                    List<MediaAttachment> attachments = DatabaseManager.getInstance().getMediaAttachment(auditInfo.getTrnAuditId(),childQuestionEntity.getQuestionId());
                                    if (attachments != null && attachments.size() > 0) {
                                        ArrayList<FormSaveBody.Attachment> attachmentList = new ArrayList<>();
                                        for (int l = 0; l < attachments.size(); l++) {
                                            FormSaveBody.Attachment attachment = new FormSaveBody.Attachment();
                                            attachment.setId(String.valueOf(attachments.get(l).getUploadId()));
                                            attachment.setContentType(MediaAttachmentType.TYPE_IMAGE.getContentType());
                                            attachmentList.add(attachment);
                                        }
                                        linkedQuestion.setAttachmentList(attachmentList);
                                    }
                                }

                                if (!childQuestionEntity.isMarkAsNa()) {

                                    ArrayList<AnswerDto> answerDtoList = childQuestionType.getAnswerOb().getAnswerDto(childQuestionEntity.getQueRecord());
                                    if (answerDtoList != null) {
                                        ArrayList<FormSaveBody.Answer> answerList = new ArrayList<>();

                                        for (int l = 0; l < answerDtoList.size(); l++) {
                                            FormSaveBody.Answer answer = new FormSaveBody.Answer();
                                            answer.setId(answerDtoList.get(l).getAnswerId());
                                            answer.setAnswer(answerDtoList.get(l).getAnswer());

                                            answerList.add(answer);
                                        }
                                        linkedQuestion.setAnswers(answerList);
                                    }
                                }
                                linkQuestions.add(linkedQuestion);
                            }
                            question.setLinkedQuestions(linkQuestions);
                        }
                        // The parent is added only after its linked questions are attached, so the
                        // entry is complete when it joins the list.
                        allQuestionList.add(question);
                    }
                }
            }
        }

        formSaveBody.setCategoryList(categories);
        formSaveBody.setQuestionList(allQuestionList);
        // Plans are read by the caller's transaction id and are null when the audit has none.
        formSaveBody.setPlanList(preparePlans(trnAuditId));

        return formSaveBody;
    }

    /**
     * Turns each action plan stored for the audit into a Plan entry, copying its fields and
     * attaching its uploaded media. It returns null rather than an empty list when there are no
     * plans. Example: two plans where the second has three uploads give two entries, the second
     * carrying three image attachments.
     */
    private ArrayList<FormSaveBody.Plan> preparePlans(String trnAuditId) {
        List<ApRecord> allApList = DatabaseManager.getInstance().getActionPlanList(trnAuditId);
        if (allApList != null && allApList.size() > 0) {
            //prepare request obj and return with arrayList of plans
            ArrayList<FormSaveBody.Plan> planList = new ArrayList<>();

            for (int i = 0; i < allApList.size(); i++) {
                ApRecord currentAp = allApList.get(i);

                FormSaveBody.Plan formSavePlan = new FormSaveBody.Plan();
                formSavePlan.setTrnId(currentAp.getTrnId());
                formSavePlan.setTitle(currentAp.getActionItem());
                formSavePlan.setDesc(currentAp.getDesc());
                formSavePlan.setCatID(currentAp.getCatID());
                formSavePlan.setCatName(currentAp.getCatName());
                formSavePlan.setCreatorId(currentAp.getEmpId());
                formSavePlan.setCreatorName(currentAp.getCreatedByName());
                formSavePlan.setResUserID(currentAp.getResUserID());
                formSavePlan.setResUserName(currentAp.getResUserName());
                formSavePlan.setResUserTitle(currentAp.getResUserTitle());
                formSavePlan.setLocationId(currentAp.getLocationId());
                formSavePlan.setLocationAbbr(currentAp.getLocationAbbr());
                // The due date and last-modified date are reformatted through DateService for
                // submission, while the created date is passed as stored.
                formSavePlan.setDueDate(DateService.getSubmissionFormat(currentAp.getDueDate()));
                formSavePlan.setCreatedDateTime(currentAp.getCreatedDateTime());
                formSavePlan.setLastModifiedDate(DateService.getSubmissionFormat(currentAp.getLastModified()));

                // Only uploads tied to this plan's transaction id within the audit are attached,
                // each labelled with the image content type.
                List<MediaAttachment> attachments = DatabaseManager.getInstance().getUploadedApMediaAttachments(trnAuditId, currentAp.getTrnId());
                if (attachments != null && attachments.size() > 0) {
                    ArrayList<FormSaveBody.Attachment> attachmentList = new ArrayList<>();

                    for (int l = 0; l < attachments.size(); l++) {
                        FormSaveBody.Attachment attachment = new FormSaveBody.Attachment();
                        attachment.setId(String.valueOf(attachments.get(l).getUploadId()));
                        attachment.setContentType(MediaAttachmentType.TYPE_IMAGE.getContentType());
                        attachmentList.add(attachment);
                    }
                    formSavePlan.setAttachmentList(attachmentList);
                }

                planList.add(formSavePlan);
            }
            return planList;
        }
        return null;
    }

    /**
     * refine json response from server to support JSON structure.
     *
     * @param p_jsonString raw response string
     * @return json modified string
     */
    public String refineStringToSupportJSON(String p_jsonString) {
        // Keeps the text from the first opening brace through the last closing brace, then strips
        // every backslash (the regex matches one literal backslash). Example: x{\"a\":1}y becomes
        // {"a":1}. With no opening brace, substring throws StringIndexOutOfBoundsException; with
        // no closing brace the end index is 0, which also throws unless the opening brace sits at
        // index 0, in which case the result is an empty string.
        int start = p_jsonString.indexOf("{");
        int end = p_jsonString.lastIndexOf("}") + 1;
        return p_jsonString.substring(start, end).replaceAll("\\\\", "");
    }

}
