/*
 * Holds one question's answer state within an audit: answer id and text, comments, media and N/A
 * flags, an update time kept as a string, and a timer flag. The checks isAnswerExist,
 * isCommentExist and isDataAttachedToQuestion derive their results only from the nullable fields
 * and the N/A flag. The short constructor and setTimerRunning(false) both ask TimerQueHandler to
 * remove the timer for this question's id. The full constructor never touches timers.
 */
package com.britebex.people.form.db.entities;

import com.britebex.people.form.threads.TimerQueHandler;

import java.io.Serializable;

public class QueRecord implements Serializable {

    private String questionId;
    private String answerId;
    private String answer;
    private String updateDateTime;
    private String comments;
    private boolean mediaAttached;
    private boolean markAsNa;
    private String trnAuditId;
    private boolean isTimerRunning = false;

    /**
     * questionId is assigned before removeTimer runs, so the handler gets the real id rather than
     * null; swapping these lines would pass null.
     */
    public QueRecord(String questionId, String trnAuditId) {
        this.questionId = questionId;
        this.trnAuditId = trnAuditId;
        removeTimer();
    }

    /**
     * Restores every stored value but leaves isTimerRunning at false and does not call
     * removeTimer.
     */
    public QueRecord(String questionId, String answerId, String answer, String updateDateTime, String comments,
                     boolean mediaAttached, boolean markAsNa, String trnAuditId) {
        this.questionId = questionId;
        this.answerId = answerId;
        this.answer = answer;
        this.updateDateTime = updateDateTime;
        this.comments = comments;
        this.mediaAttached = mediaAttached;
        this.markAsNa = markAsNa;
        this.trnAuditId = trnAuditId;
    }

    public String getTrnAuditId() {
        return trnAuditId;
    }

    public void setTrnAuditId(String trnAuditId) {
        this.trnAuditId = trnAuditId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    /**
     * True when either the answer id or the text is non-null, so an empty string still counts as
     * an answer.
     */
    public boolean isAnswerExist() {
        return answerId != null || answer != null;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean isMediaAttached() {
        return mediaAttached;
    }

    public void setMediaAttached(boolean mediaAttached) {
        this.mediaAttached = mediaAttached;
    }

    public boolean isCommentExist() {
        return comments != null;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * mediaAttached is not checked; for example, null answer, answerId and comments with markAsNa
     * true gives true, while media alone with none of these gives false.
     */
    public boolean isDataAttachedToQuestion() {
        return isCommentExist() || isAnswerExist() || isMarkAsNa();
    }

    public boolean isMarkAsNa() {
        return markAsNa;
    }

    public void setMarkAsNa(boolean markAsNa) {
        this.markAsNa = markAsNa;
    }

    public boolean isTimerRunning() {
        return isTimerRunning;
    }

    /**
     * Clearing calls removeTimer before the flag changes, and does so on every false call, even if
     * no timer was running; passing true only sets the flag.
     */
    public void setTimerRunning(boolean timerRunning) {
        if (!timerRunning)
            removeTimer();

        isTimerRunning = timerRunning;
    }

    /**
     * Builds a new TimerQueHandler on each call and passes the current questionId.
     */
    private void removeTimer() {
        new TimerQueHandler().removeTimer(questionId);
    }
}
