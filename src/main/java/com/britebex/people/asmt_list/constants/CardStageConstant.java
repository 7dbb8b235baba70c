/*
 * Names the workflow stages of a card, looks them up by numeric code and builds the header line
 * for a stage. getTopHeader picks a string resource from the stage and from whether the viewer is
 * the logged-in user, then formats it with the date and the employee name.
 */
package com.britebex.people.asmt_list.constants;

import com.britebex.people.R;
import com.britebex.people.util.ResString;

import java.util.HashMap;
import java.util.Map;

public enum CardStageConstant {

    ASSIGN(0),
    READY_FOR_ASSESSMENT(1),
    ASSESSMENT_IN_PROGRESS(2),
    ASSESSMENT_IN_EDITING(3),
    READY_FOR_EVALUATION(4),
    EVALUATION_IN_PROGRESS(5),
    EVALUATION_IN_EDITING(6),
    READY_FOR_REVIEW(7),
    READY_FOR_FINAL_EVALUATION(8),
    READY_FOR_ACCEPTANCE(9),
    ASSESSMENT_COMPLETED(10);

    private static final Map map = new HashMap<>();

    static {
        for (CardStageConstant pageType : CardStageConstant.values()) {
            map.put(pageType.value, pageType);
        }
    }

    private final int value;

    CardStageConstant(int value) {
        this.value = value;
    }

    /**
     * Unlike CardActionConstant.valueOf, an unknown code returns null here, so callers must handle
     * a missing stage before calling instance methods.
     */
    public static CardStageConstant valueOf(int pageType) {
        return (CardStageConstant) map.get(pageType);
    }

    public int getValue() {
        return value;
    }

    /**
     * Only ASSESSMENT_IN_PROGRESS and EVALUATION_IN_PROGRESS count as in progress; the two editing
     * stages do not.
     */
    public boolean isInProgressStage() {
        switch (this) {
            case ASSESSMENT_IN_PROGRESS:
            case EVALUATION_IN_PROGRESS:
                return true;
            case ASSESSMENT_COMPLETED:
            case ASSESSMENT_IN_EDITING:
            case ASSIGN:
            case READY_FOR_REVIEW:
            case READY_FOR_ASSESSMENT:
            case READY_FOR_EVALUATION:
            case READY_FOR_FINAL_EVALUATION:
            case READY_FOR_ACCEPTANCE:
            case EVALUATION_IN_EDITING:
            default:
                return false;
        }
    }

    public String getTopHeader(boolean isLoggedInUser, String employeeName, String submittedOnDate) {
        // ASSESSMENT_COMPLETED keeps this default, because its case leaves stringId unchanged.
        int stringId = R.string.stage_default;
        switch (this) {
            case ASSESSMENT_IN_PROGRESS:
            case READY_FOR_ASSESSMENT:
            case ASSESSMENT_IN_EDITING:
                stringId = isLoggedInUser ? R.string.stage_submitted_by_you : R.string.stage_submitted;
                break;
            case EVALUATION_IN_PROGRESS:
            case READY_FOR_EVALUATION:
            case EVALUATION_IN_EDITING:
                stringId = isLoggedInUser ? R.string.stage_evaluated_you : R.string.stage_evaluated;
                break;
            case ASSIGN:
                stringId = isLoggedInUser ? R.string.stage_assigned_to_you : R.string.stage_assigned;
                break;
            case READY_FOR_REVIEW:
                stringId = isLoggedInUser ? R.string.stage_review_you : R.string.stage_review;
                break;
            case READY_FOR_FINAL_EVALUATION:
                stringId = isLoggedInUser ? R.string.stage_eval_signoff_you : R.string.stage_eval_signoff;
                break;
            case READY_FOR_ACCEPTANCE:
                stringId = isLoggedInUser ? R.string.stage_accepted_you : R.string.stage_accepted;
                break;
            case ASSESSMENT_COMPLETED:
                break;
        }

        // The arguments are passed as date and then name, so a resource with plain %s placeholders
        // gets the date first; String.format ignores any argument that a resource does not use.
        return String.format(ResString.getString(stringId), submittedOnDate, employeeName);
    }
}
