package com.britebex.people.model;

import com.britebex.people.filters.interfaces.FilterSubCategories;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Master answer of a question, read from MstAnswer joined with MstQueAnsDetail. An instance also
 * serves as the comparator that orders answers by ascending sequence, and as a drop-down entry
 * (id = answerId, name = answerName).
 */
public class Answer implements Comparator<Answer>, FilterSubCategories, Serializable {

    private String iId;
    private String answerId;
    private String answerName;
    private String answerValue;
    private String accessID;
    private String questionId;
    private int sequence;
    private boolean isChecked;

    public String getiId() {
        return iId;
    }

    public void setiId(String iId) {
        this.iId = iId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswerName() {
        return answerName;
    }

    public void setAnswerName(String answerName) {
        this.answerName = answerName;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public String getAccessID() {
        return accessID;
    }

    public void setAccessID(String accessID) {
        this.accessID = accessID;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Ascending sequence; equal sequences keep their order under Collections.sort.
     */
    @Override
    public int compare(Answer lhs, Answer rhs) {
        return Integer.compare(lhs.getSequence(), rhs.getSequence());
    }

    @Override
    public String getCategoryName() {
        return answerName;
    }

    @Override
    public String getCategoryId() {
        return answerId;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    @Override
    public String toString() {
        return "Answer{" +
                "answerId='" + answerId + '\'' +
                ", answerName='" + answerName + '\'' +
                ", answerValue='" + answerValue + '\'' +
                ", questionId='" + questionId + '\'' +
                ", sequence=" + sequence +
                '}';
    }
}
