/*
 * QuestionEntity holds one form question: its settings, answer options, stored record, attachments
 * and child questions, and it can be serialized, cloned and sorted. A parent passes its type to
 * its children when setAllChildQuestions is called, and each child keeps that type as
 * parentQuestionType. getChildQuestions and getSummaryChildQuestions return every child for
 * non-linked types. For linked types they keep only the children whose parentAnswerId matches the
 * selected answer. That answer comes from queRecord in the first method and from summaryDataHolder
 * in the second. Set questionTypeId before setAllChildQuestions, because the type is read once at
 * that call.
 */
package com.britebex.people.model;

import android.util.Log;

import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.britebex.people.form.db.entities.MediaAttachment;
import com.britebex.people.form.db.entities.QueRecord;
import com.britebex.people.form.interfaces.SummaryDataHolder;
import com.britebex.people.form.values.QuestionType;
import com.britebex.people.model.response.GetAsmtDetailResponse;
import com.britebex.people.util.StringUtils;
import com.britebex.people.util.UnitType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Sorts by sequence. It also serves as a filter entry through FilterSubCategories, which shows
 * questionName as the category name and isChecked as the selection.
 */
public class QuestionEntity implements Comparable<QuestionEntity>, FilterSubCategories , Serializable, Cloneable {

    private String questionId;
    private String questionName;
    private String accessID;
    private boolean allowNA;
    private QuestionType questionType;
    private int questionTypeId;
    private String help;
    private int sequence;
    private QueRecord queRecord;
    private ArrayList<MediaAttachment> attachments;
    private int minRange,maxRange,childCount;

    /**
     * The string type, which backs both getQuestionType and getType. It is separate from the
     * questionType enum and from questionTypeId, which drives the child-question logic.
     */
    private String type;

    /**
     * Set by the parent's setAllChildQuestions from the parent's questionTypeId at that moment,
     * not kept in step afterward.
     */
    private QuestionType parentQuestionType;

    public QuestionType getParentQuestionType() {
        return parentQuestionType;
    }

    public void setParentQuestionType(QuestionType parentQuestionType) {
        this.parentQuestionType = parentQuestionType;
    }

    /** private property*/
    private String categoryId, subCategoryId ,formId,parentAnswerId,parentQuestionId,iId,answerIdForImage,answerIdForAP;
    private boolean isChecked,showComments,showCamera,generateActionPlan;
    private boolean isChildQuestion;
    private ArrayList<QuestionEntity> allChildQuestions;
    private boolean showHelp;
    private ArrayList<Answer> mstAnswers;
    private boolean isRequired;
    private boolean showDiagnostic, answerImageRequired, showQuestion;
    private Answer filledAnswer;
    private long timerUpdatedTime;
    private SummaryDataHolder summaryDataHolder;
    /**
     * Null is replaced by FAHRENHEIT on both set and get, so callers never see null.
     */
    private UnitType unitType;

    public SummaryDataHolder getSummaryDataHolder() {
        return summaryDataHolder;
    }

    public void setSummaryDataHolder(SummaryDataHolder summaryDataHolder) {
        this.summaryDataHolder = summaryDataHolder;
    }

    public boolean isChildQuestion() {
        return isChildQuestion;
    }

    public void setChildQuestion(boolean childQuestion) {
        isChildQuestion = childQuestion;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    /**
     * True only when the camera is shown and answerImageRequired is set. Either flag alone gives
     * false.
     */
    public boolean getImageRequired() {
        return showCamera && answerImageRequired;
    }

    /**
     * Writes the same field as setAnswerImageRequired. Only this getter combines it with
     * showCamera.
     */
    public void setImageRequired(boolean answerImageRequired) {
        this.answerImageRequired = answerImageRequired;
    }

    /**
     * Needs both flags and answerIdForImage equal to "0". With both flags on and answerIdForImage
     * "12" the result is false, while getImageRequired is still true.
     */
    public boolean imageRequiredForAllAnswer(){
        return showCamera && answerImageRequired && "0".equalsIgnoreCase(answerIdForImage);
    }

    public String getAnswerIdForImage() {
        return answerIdForImage;
    }

    public void setAnswerIdForImage(String answerIdForImage) {
        this.answerIdForImage = answerIdForImage;
    }

    public long getTimerUpdatedTime() {
        return timerUpdatedTime;
    }

    public void setTimerUpdatedTime(long timerUpdatedTime) {
        this.timerUpdatedTime = timerUpdatedTime;
    }

    public String getAnswerIdForAP() {
        return answerIdForAP;
    }

    public void setAnswerIdForAP(String answerIdForAP) {
        this.answerIdForAP = answerIdForAP;
    }

    public String getiId() {
        return iId;
    }

    public void setiId(String iId) {
        this.iId = iId;
    }

    public boolean isShowQuestion() {
        return showQuestion;
    }

    public void setShowQuestion(boolean showQuestion) {
        this.showQuestion = showQuestion;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getParentAnswerId() {
        return parentAnswerId;
    }

    public void setParentAnswerId(String parentAnswerId) {
        this.parentAnswerId = parentAnswerId;
    }

    public String getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    /**
     * Part of the filter interface contract; returns the raw categoryId.
     */
    @Override
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    /**
     * The filter interface asks for a category name, and this returns the question name instead.
     */
    @Override
    public String getCategoryName() {
        return questionName;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public boolean isShowDiagnostic() {
        return showDiagnostic;
    }

    public void setShowDiagnostic(boolean showDiagnostic) {
        this.showDiagnostic = showDiagnostic;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowComments() {
        return showComments;
    }

    public void setShowComments(boolean showComments) {
        this.showComments = showComments;
    }

    /**
     * Help is trimmed before the length check, so help of "  " hides the icon even when showHelp
     * is true. A null help also hides it.
     */
    public boolean shouldShowHelpIcon() {
        return isShowHelp() && getHelp() != null && getHelp().trim()
                .length() > 0;
    }

    public boolean isShowHelp() {
        return showHelp;
    }

    public void setShowHelp(boolean showHelp) {
        this.showHelp = showHelp;
    }

    public boolean isGenerateActionPlan() {
        return generateActionPlan;
    }

    public void setGenerateActionPlan(boolean generateActionPlan) {
        this.generateActionPlan = generateActionPlan;
    }

    public Answer getFilledAnswer() {
        return filledAnswer;
    }

    public void setFilledAnswer(Answer filledAnswer) {
        this.filledAnswer = filledAnswer;
    }

    public ArrayList<Answer> getMstAnswers() {
        return mstAnswers;
    }

    public void setMstAnswers(ArrayList<Answer> mstAnswers) {
        this.mstAnswers = mstAnswers;
    }

    public String getAccessID() {
        return accessID;
    }

    public void setAccessID(String accessID) {
        this.accessID = accessID;
    }

    /**
     * Returns the string type field, not the QuestionType enum. Use getQuestionTypeOb for the
     * enum.
     */
    public String getQuestionType() {
        return type;
    }

    /**
     * The String overload writes the type field. The QuestionType overload below writes the
     * separate questionType field.
     */
    public void setQuestionType(String questionType_) {
        type = questionType_;
    }

    public void setQuestionType(QuestionType questionType_){this.questionType = questionType_ ;}

    public int getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(int questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    /**
     * Built from questionTypeId on each call, not read from the questionType field.
     */
    public QuestionType getQuestionTypeOb(){return  QuestionType.valueOf(getQuestionTypeId());}

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public boolean isAllowNA() {
        return allowNA;
    }

    public void setAllowNA(boolean allowNA) {
        this.allowNA = allowNA;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public QueRecord getQueRecord() {
        return queRecord;
    }

    public void setQueRecord(QueRecord queRecord) {
        this.queRecord = queRecord;
    }

    /**
     * Reads straight from queRecord, so a record must be set first.
     */
    public boolean isMarkAsNa(){
        return queRecord.isMarkAsNa();
    }

    public ArrayList<MediaAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<MediaAttachment> attachments) {
        this.attachments = attachments;
    }

    public int getMinRange() {
        return minRange;
    }

    public void setMinRange(int minRange) {
        this.minRange = minRange;
    }

    public int getMaxRange() {
        return maxRange;
    }

    public void setMaxRange(int maxRange) {
        this.maxRange = maxRange;
    }

    public UnitType getUnitType() {
        return unitType == null ? UnitType.FAHRENHEIT : unitType;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType == null ? UnitType.FAHRENHEIT : unitType;
    }

    /**
     * The type lookup runs inside try. If it throws, the error is logged and the filtering path
     * runs as if the question were linked.
     */
    public ArrayList<QuestionEntity> getChildQuestions(){
        ArrayList<QuestionEntity>childQuestions = new ArrayList<>();
        try {
            if (!QuestionType.valueOf(getQuestionTypeId()).isLinkedQuestion()) {
                return getAllChildQuestions();
            }
        }catch (Exception e){
            Log.e("rr", " "+e.getMessage());
        }
        // With no record, or a record with no answer id, nothing is selected and the result is an
        // empty list.
        String selectedAnswerID = null;
        if(getQueRecord() != null){
            selectedAnswerID = getQueRecord().getAnswerId();
        }
        if(selectedAnswerID != null){
            for(QuestionEntity child : getAllChildQuestions()){
                // With children whose parentAnswerId is "A" and "B" and a selected answer of "B",
                // only the second child is returned.
                if(StringUtils.compare(child.getParentAnswerId(), selectedAnswerID)){
                    childQuestions.add(child);
                }
            }
        }
        // A new list is built for linked types. For non-linked types the stored child list itself
        // is returned, or a fresh empty list when it is null.
        return childQuestions;
    }
    /**
     * Same rules as getChildQuestions, but the selected answer comes from the summary holder
     * rather than from queRecord.
     */
    public ArrayList<QuestionEntity> getSummaryChildQuestions(){
        ArrayList<QuestionEntity>childQuestions = new ArrayList<>();
        try {
            if (!QuestionType.valueOf(getQuestionTypeId()).isLinkedQuestion()) {
                return getAllChildQuestions();
            }
        }catch (Exception e){
            Log.e("rr", " "+e.getMessage());
        }
        String selectedAnswerID = getSummaryAnswerId();
        if(selectedAnswerID != null){
            for(QuestionEntity child : getAllChildQuestions()){
                if(StringUtils.compare(child.getParentAnswerId(), selectedAnswerID)){
                    childQuestions.add(child);
                }
            }
        }
        return childQuestions;
    }
    /**
     * Takes the first entry of the summary answer list and casts it to
     * GetAsmtDetailResponse.Answer, so that list must hold that type. A null holder, a null list
     * or an empty list gives null, and the summary child list is then empty.
     */
    String getSummaryAnswerId(){
        return getSummaryDataHolder() != null && getSummaryDataHolder().getAnswerList() != null
                && !getSummaryDataHolder().getAnswerList().isEmpty()
        ? ((GetAsmtDetailResponse.Answer) getSummaryDataHolder().getAnswerList().get(0)).getAnswerId()
        : null;
    }

    /**
     * Checks this question's record, then the children chosen by getChildQuestions. For linked
     * types only children matching the current answer count. This question and each checked child
     * must have a non-null queRecord.
     */
    public boolean isDataAttachedToQuestion(){
        if(getQueRecord().isDataAttachedToQuestion())
            return true;
        // Returns on the first child with attached data, so later children are not examined.
        for(QuestionEntity question : getChildQuestions()){
            if(question.getQueRecord().isDataAttachedToQuestion())
                return true;
        }
        return false;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAnswerImageRequired() { return answerImageRequired;    }

    public void setAnswerImageRequired(boolean answerImageRequired) {this.answerImageRequired = answerImageRequired;}

    /**
     * A null field yields a new empty list that is not stored, so items added to it are lost.
     */
    public ArrayList<QuestionEntity> getAllChildQuestions() {
        return allChildQuestions == null ? new ArrayList<QuestionEntity>() : allChildQuestions;
    }

    /**
     * Stores the given list as is and stamps each child with this question's current type. If
     * questionTypeId changes later, the children are not updated.
     */
    public void setAllChildQuestions(ArrayList<QuestionEntity> allChildQuestions_) {
        allChildQuestions = allChildQuestions_;
        if(allChildQuestions != null) {
            for (QuestionEntity queEntity : allChildQuestions) {
                queEntity.setParentQuestionType(QuestionType.valueOf(getQuestionTypeId()));
            }
        }
    }

    @Override
    public int compareTo(QuestionEntity questionEntity) {
        // Ascending by sequence: 3 compared with 5 gives -2, so the question with sequence 3 sorts
        // first. Equal sequences give 0 and keep no defined order between them.
        return sequence - questionEntity.getSequence();
    }
}
