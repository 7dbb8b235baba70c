/*
 * Holds the user's per-feature permission flags, which Gson fills from the JSON keys named in
 * @SerializedName or, for geoFencePermission, from the field name itself. Besides plain getters it
 * works out the bottom navigation. showEvaluationTab and isTrainingTab combine several flags into
 * one tab decision, getBottomNavCount counts the tabs that qualify, and showBottomNavBar shows the
 * bar only when more than one tab qualifies.
 */
package com.britebex.people.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppPermissions implements Serializable {

    /**
     * The JSON keys end in "Permission" while the fields use short names, so only the annotation
     * value has to match the payload.
     */
    @SerializedName("selfAssessmentPermission")
    private boolean selfAssessment;

    @SerializedName("adHocPermission")
    private boolean adhocAsmt;

    @SerializedName("teamAssessmentPermission")
    private boolean teamAssessment;

    @SerializedName("evaluationPermission")
    private boolean evaluation;

    @SerializedName("reviewPermission")
    private boolean review;

    @SerializedName("developmentPlanPermission")
    private boolean developmentPlan;

    @SerializedName("developmentStepPermission")
    private boolean developmentStep;

    @SerializedName("reportsPermission")
    private boolean reports;

    @SerializedName("manageUserPermission")
    private boolean manageUsers;

    private boolean geoFencePermission;

    @SerializedName("ioTPermission")
    private boolean ioTPermission;

    @SerializedName("addAdhocDevelopmentPlanPermission")
    private boolean addAdhocDevPlan;

    @SerializedName("trainingPermission")
    private boolean trainingPermission;

    @SerializedName("trainingLearnerPermission")
    private boolean trainingLearnerPermission;

    @SerializedName("trainingObserverPermission")
    private boolean trainingObserverPermission;

    /**
     * Parameters follow field order, and swapping two booleans still compiles, so callers must
     * keep the positions aligned.
     */
    public AppPermissions(boolean selfAssessment,
                          boolean adhocAsmt,
                          boolean teamAssessment,
                          boolean evaluation,
                          boolean review,
                          boolean developmentPlan,
                          boolean developmentStep,
                          boolean reports,
                          boolean manageUsers,
                          boolean geoFencePermission,
                          boolean ioTPermission,
                          boolean addAdhocDevPlan,
                          boolean trainingPermission,
                          boolean trainingLearnerPermission,
                          boolean trainingObserverPermission) {
        super();
        this.selfAssessment = selfAssessment;
        this.adhocAsmt = adhocAsmt;
        this.teamAssessment = teamAssessment;
        this.evaluation = evaluation;
        this.review = review;
        this.developmentPlan = developmentPlan;
        this.developmentStep = developmentStep;
        this.reports = reports;
        this.manageUsers = manageUsers;
        this.geoFencePermission = geoFencePermission;
        this.ioTPermission = ioTPermission;
        this.addAdhocDevPlan = addAdhocDevPlan;
        this.trainingPermission = trainingPermission;
        this.trainingLearnerPermission = trainingLearnerPermission;
        this.trainingObserverPermission = trainingObserverPermission;
    }

    /**
     * Leaves every flag false, and Gson can use this constructor when it deserializes.
     */
    public AppPermissions() {}


    public boolean isIoTPermission() {
        return ioTPermission;
    }

    public boolean isSelfAssessment() {
        return selfAssessment;
    }

    public boolean isAdhocAsmt() {
        return adhocAsmt;
    }

    public boolean isTeamAssessment() {
        return teamAssessment;
    }

    public boolean isEvaluation() {
        return evaluation;
    }

    public boolean isReview() {
        return review;
    }

    public boolean isDevelopmentPlan() {
        return developmentPlan;
    }

    public boolean isReports() {
        return reports;
    }

    public boolean isManageUsers() {
        return manageUsers;
    }

    public boolean isGeoFencePermission() {
        return geoFencePermission;
    }

    public boolean isDevelopmentStep() {
        return developmentStep;
    }

    public boolean isAddAdhocDevPlan() {
        return addAdhocDevPlan;
    }

    /**
     * Any one of the five assessment-related flags is enough to show the evaluation tab.
     */
    public boolean showEvaluationTab() {
        return isSelfAssessment() || isAdhocAsmt() || isTeamAssessment() || isEvaluation() || isReview();
    }

    public boolean isTrainingPermission() {
        return trainingPermission;
    }

    public boolean isTrainingLearnerPermission() {
        return trainingLearnerPermission;
    }

    public boolean isTrainingObserverPermission() {
        return trainingObserverPermission;
    }

    /**
     * Needs the training flag plus at least one role flag; training true with learner and observer
     * both false gives false.
     */
    public boolean isTrainingTab() {
        return isTrainingPermission() && (isTrainingLearnerPermission() || isTrainingObserverPermission());
    }

    /**
     * Adds one for each qualifying tab: evaluation, development plan, reports, development step
     * and training, so the result runs from 0 to 5. For example, selfAssessment and reports true
     * with the rest false gives 2. manageUsers, geoFence, ioT and addAdhocDevPlan never count.
     */
    public int getBottomNavCount() {
        int bottomNavCount = 0;
        bottomNavCount = showEvaluationTab() ? bottomNavCount + 1 : bottomNavCount;
        bottomNavCount = isDevelopmentPlan() ? bottomNavCount + 1 : bottomNavCount;
        bottomNavCount = isReports() ? bottomNavCount + 1 : bottomNavCount;
        bottomNavCount = isDevelopmentStep() ? bottomNavCount + 1 : bottomNavCount;
        bottomNavCount = isTrainingTab() ? bottomNavCount + 1 : bottomNavCount;
        return bottomNavCount;
    }

    /**
     * With zero or one qualifying tab the bar is hidden; a count of 2, as in the example above,
     * shows it.
     */
    public boolean showBottomNavBar() {
        return getBottomNavCount() > 1;
    }
}
