/*
 * One category of questions within a form, holding identity fields, an ordered list of question
 * entities, a linked CategoryRecord, and flags for comments and N/A. As a FilterSubCategories
 * entry it offers categoryId and name as the filter id and label, plus a checked state for
 * selection. As a Comparable it sorts by sequence. isMarkAsNa walks the questions and reports
 * whether every question's record is marked N/A.
 */
package com.britebex.people.model;

import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.britebex.people.form.db.entities.CategoryRecord;

import java.util.LinkedList;

public class Category implements Comparable<Category> , FilterSubCategories {
    private String id;
    private String formId;
    private String categoryId;
    private String totalPoint;
    private String name;
    private int sequence;
    /**
     * Stays null until setQuestionEntities is called, and isMarkAsNa iterates over it directly.
     */
    private LinkedList<QuestionEntity> questionEntities;
    private CategoryRecord categoryRecord;
    private boolean allowComments;
    private boolean isChecked;
    private String commentSummary;
    private boolean allowNA;
    private String help;

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Category() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LinkedList<QuestionEntity> getQuestionEntities() {
        return questionEntities;
    }

    public void setQuestionEntities(LinkedList<QuestionEntity> questionEntities) {
        this.questionEntities = questionEntities;
    }

    public String getCommentSummary() {
        return commentSummary;
    }

    /**
     * True only for a non-null summary with at least one non-whitespace character; null, "" and "
     * " all give false.
     */
    public boolean isSummayDataCommentsAvailable(){
        return commentSummary != null && commentSummary.trim().length() > 0;
    }

    public void setCommentSummary(String commentSummary) {
        this.commentSummary = commentSummary;
    }

    public boolean isAllowComments() {
        return allowComments;
    }

    public void setAllowComments(boolean allowComments) {
        this.allowComments = allowComments;
    }

    public CategoryRecord getCategoryRecord() {
        return categoryRecord;
    }

    public void setCategoryRecord(CategoryRecord categoryRecord) {
        this.categoryRecord = categoryRecord;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    @Override
    public String getCategoryId() {
        return this.categoryId;
    }

    @Override
    public String getCategoryName() {
        return this.name;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isAllowNA() {
        return allowNA;
    }

    public void setAllowNA(boolean allowNA) {
        this.allowNA = allowNA;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    @Override
    public String toString() {
        // Leaves out categoryRecord, allowComments and commentSummary, and prints help without
        // quotes, unlike the other strings.
        return "Category{" +
                "id='" + id + '\'' +
                ", formId='" + formId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", totalPoint='" + totalPoint + '\'' +
                ", name='" + name + '\'' +
                ", sequence=" + sequence +
                ", questionEntities=" + questionEntities +
                ", isChecked=" + isChecked +
                ", allowNA=" + allowNA +
                ", help=" + help +
                '}';
    }


    /**
     * @param category
     * @return A negative integer, zero, or a positive integer as this object
     * is less than, equal to, or greater than the specified object.
     * @throws NullPointerException if the specified object is null
     */
    @Override
    public int compareTo(Category category) {
        // Subtracts the sequences, so this at 2 against another at 5 gives -3 and lower sequences
        // sort first; equal sequences compare as 0 whatever the other fields hold.
        return this.sequence - category.getSequence();
    }

    /**
     * Returns false at the first question whose record is not marked N/A and true otherwise, so an
     * empty list gives true. It needs questionEntities and each question's record to be non-null.
     */
    public boolean isMarkAsNa() {
        for(QuestionEntity ent : getQuestionEntities()){
            if(!ent.getQueRecord().isMarkAsNa()){
                return false;
            }
        }
        return true;
    }
}
