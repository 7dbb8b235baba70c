package com.britebex.people.model.response;

import com.britebex.people.form.interfaces.SummaryDataHolder;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A submitted assessment with its category comments, answers, attachments and development plans.
 * Used to edit a submission and to show its summary. toString gives this object's JSON, which is
 * what the summary cache stores and parses back.
 */
public class GetAsmtDetailResponse {

    private String trnAuditId;
    private String auditName;
    private String formId;
    private String locationId;
    private String auditStartTime;
    private String auditEndTime;
    private String lastAccessTime;
    private CategoryDetails[] categoryDetails;
    private FormDetails[] formDetails;
    private TrnPlan[] trnPlans;

    public String getTrnAuditId() {
        return trnAuditId;
    }

    public String getAuditName() {
        return auditName;
    }

    public String getFormId() {
        return formId;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getAuditStartTime() {
        return auditStartTime;
    }

    public String getAuditEndTime() {
        return auditEndTime;
    }

    public String getLastAccessTime() {
        return lastAccessTime;
    }

    public CategoryDetails[] getCategoryDetails() {
        return categoryDetails;
    }

    public FormDetails[] getFormDetails() {
        return formDetails;
    }

    public TrnPlan[] getTrnPlans() {
        return trnPlans;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class CategoryDetails implements Serializable {
        private String categoryId;
        private String comment;

        public String getCategoryId() {
            return categoryId;
        }

        public String getComment() {
            return comment;
        }
    }

    /**
     * The answer to one question. A linked (child) question carries linkedQuestionId and is found
     * in its parent's formLinkedQuestion.
     */
    public static class FormDetails implements SummaryDataHolder {
        private String questionId;
        private String linkedQuestionId;
        private String comments;
        /**
         * Same key as in the form submission.
         */
        private boolean isNA;
        private Answer[] answers;
        private Attachments[] trnFormImage;
        private FormDetails[] formLinkedQuestion;
        private TrnPlan trnPlan;

        @Override
        public String getQuestionId() {
            return questionId;
        }

        public String getLinkedQuestionId() {
            return linkedQuestionId;
        }

        public String getComments() {
            return comments;
        }

        @Override
        public boolean isNA() {
            return isNA;
        }

        public Answer[] getAnswers() {
            return answers;
        }

        public Attachments[] getTrnFormImage() {
            return trnFormImage;
        }

        public FormDetails[] getFormLinkedQuestion() {
            return formLinkedQuestion;
        }

        @Override
        public ArrayList<Answer> getAnswerList() {
            return toList(answers);
        }

        @Override
        public ArrayList<Attachments> getAttachments() {
            return toList(trnFormImage);
        }

        @Override
        public ArrayList<FormDetails> getChildQuestions() {
            return toList(formLinkedQuestion);
        }

        @Override
        public TrnPlan getTrnPlan() {
            return trnPlan;
        }

        @Override
        public String getComment() {
            return comments;
        }

        /**
         * A missing array gives null, as the summary views expect.
         */
        private static <T> ArrayList<T> toList(T[] array) {
            return array != null ? new ArrayList<>(Arrays.asList(array)) : null;
        }
    }

    public static class Answer implements Serializable {
        private String answerId;
        private String answer;

        public String getAnswerId() {
            return answerId;
        }

        public String getAnswer() {
            return answer;
        }
    }

    public static class Attachments implements Serializable {
        private int id;
        private String url;
        private String contentType;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getContentType() {
            return contentType;
        }
    }

    /**
     * A development plan saved with the assessment.
     */
    public static class TrnPlan implements Serializable {
        private String id;
        private String actionItem;
        private String desc;
        private String catID;
        private String categoryName;
        private String locationId;
        private String locationAbbr;
        private String createdByID;
        private String createdByName;
        private String createdDate;
        private String dueDate;
        private String lastModified;
        private String completedDate;
        private String completedBy;
        private String resUserID;
        private String resEmpName;
        private String resEmpTitle;
        private int status;
        private Attachments[] attachments;

        public String getId() {
            return id;
        }

        public String getActionItem() {
            return actionItem;
        }

        public String getDesc() {
            return desc;
        }

        public String getCatID() {
            return catID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getLocationId() {
            return locationId;
        }

        public String getLocationAbbr() {
            return locationAbbr;
        }

        public String getCreatedByID() {
            return createdByID;
        }

        public String getCreatedByName() {
            return createdByName;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getDueDate() {
            return dueDate;
        }

        public String getLastModified() {
            return lastModified;
        }

        public String getCompletedDate() {
            return completedDate;
        }

        public String getCompletedBy() {
            return completedBy;
        }

        public String getResUserID() {
            return resUserID;
        }

        public String getResEmpName() {
            return resEmpName;
        }

        public String getResEmpTitle() {
            return resEmpTitle;
        }

        public int getStatus() {
            return status;
        }

        public Attachments[] getAttachments() {
            return attachments;
        }
    }
}
