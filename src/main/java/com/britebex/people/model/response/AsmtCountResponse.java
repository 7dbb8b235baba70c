package com.britebex.people.model.response;

/**
 * Body of api/people/scheduleCount: the item count of each evaluation sub-menu. Counts fall to 0
 * if a key is missing.
 */
public class AsmtCountResponse {

    private int selfAssessmentCount;
    private int teamAssessmentCount;
    private int selfEvaluationCount;
    private int teamEvaluationCount;
    private int selfReviewCount;
    private int teamReviewCount;

    public int getSelfAssessmentCount() {
        return selfAssessmentCount;
    }

    public int getTeamAssessmentCount() {
        return teamAssessmentCount;
    }

    public int getSelfEvaluationCount() {
        return selfEvaluationCount;
    }

    public int getTeamEvaluationCount() {
        return teamEvaluationCount;
    }

    public int getSelfReviewCount() {
        return selfReviewCount;
    }

    public int getTeamReviewCount() {
        return teamReviewCount;
    }
}
