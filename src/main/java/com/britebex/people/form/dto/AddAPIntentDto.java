/*
 * Carries the inputs for the action plan screen as one object: whether a plan was already
 * generated, a status flag, question and plan titles, a category id, a reset setting and a manager
 * id. Every value is set only in the constructor and read through getters; showReset is kept as a
 * String, not a boolean.
 */
package com.britebex.people.form.dto;

public class AddAPIntentDto {

    /**
     * Fields are package-private and not final, so code in the same package can read or assign
     * them directly without the getters.
     */
    boolean actionPlanGenerated, status;
    String questionTitle;
    String actionPlanTitle;
    String catId;
    String showReset;
    String lookForManagerId;

    public AddAPIntentDto(boolean actionPlanGenerated, boolean status, String questionTitle, String actionPlanTitle,
                          String catId, String showReset, String lookForManagerId) {
        this.actionPlanGenerated = actionPlanGenerated;
        this.status = status;
        this.questionTitle = questionTitle;
        this.actionPlanTitle = actionPlanTitle;
        this.catId = catId;
        this.showReset = showReset;
        this.lookForManagerId = lookForManagerId;
    }

    public boolean isActionPlanGenerated() {
        return actionPlanGenerated;
    }

    public boolean isStatus() {
        return status;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getActionPlanTitle() {
        return actionPlanTitle;
    }

    public String getCatId() {
        return catId;
    }

    public String getShowReset() {
        return showReset;
    }

    public String getLookForManagerId() {
        return lookForManagerId;
    }
}
