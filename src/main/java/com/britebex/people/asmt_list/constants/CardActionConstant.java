/*
 * Maps numeric card-action codes to constants and turns a chosen action into a call on a
 * CardActionClickListener. A static map built from values() gives the int-to-constant lookup.
 * Actions that change state on the server pass the endpoint path from getUpdateStatusUrlEndPoint
 * to the listener, and the other actions call listener methods that take no arguments.
 */
package com.britebex.people.asmt_list.constants;

import java.util.HashMap;
import java.util.Map;

public enum CardActionConstant {

    DEFAULT(0),
    ASSIGN(1),
    SELF_ASSIGN(2),
    DISCARD(3),
    EDIT(4),
    START(5),
    SIGN_SUBMIT_WITH_EVA_REPORT_REVIEW(6),
    ASMT_REPORT(7),
    EVAL_REPORT(8),
    EDIT_FINAL_EVAL(9),
    CONTINUE(10),
    EDIT_CONTINUE(11);

    /**
     * This is a raw map keyed by the boxed int code, filled once in the static block after all
     * constants exist.
     */
    private static final Map map = new HashMap<>();

    static {
        for (CardActionConstant pageType : CardActionConstant.values()) {
            map.put(pageType.value, pageType);
        }
    }

    private final int value;

    CardActionConstant(int value) {
        this.value = value;
    }

    /**
     * Overloads the generated valueOf(String); for example, valueOf(6) yields
     * SIGN_SUBMIT_WITH_EVA_REPORT_REVIEW and valueOf(42) yields DEFAULT.
     */
    public static CardActionConstant valueOf(int pageType) {
        // Unknown values fall back to DEFAULT
        CardActionConstant cardActionConstant = (CardActionConstant) map.get(pageType);

        return (cardActionConstant != null) ? cardActionConstant : DEFAULT;
    }

    public int getValue() {
        return value;
    }

    /**
     * DEFAULT has no case here, so choosing it calls nothing on the listener.
     */
    public void onPopupMenuItemClick(CardActionClickListener cardActionClickListener) {
        switch (this) {
            case ASSIGN:
                cardActionClickListener.assign(this.getUpdateStatusUrlEndPoint());
                break;
            case SELF_ASSIGN:
                cardActionClickListener.selfAssign(this.getUpdateStatusUrlEndPoint());
                break;
            case DISCARD:
                cardActionClickListener.discard(this.getUpdateStatusUrlEndPoint());
                break;
            case START:
                cardActionClickListener.start(this.getUpdateStatusUrlEndPoint());
                break;
            case CONTINUE:
                cardActionClickListener.continueForm();
                break;
            case EDIT:
                cardActionClickListener.editForm(this.getUpdateStatusUrlEndPoint());
                break;
            case EDIT_CONTINUE:
                cardActionClickListener.editSubmittedForm();
                break;
            case SIGN_SUBMIT_WITH_EVA_REPORT_REVIEW:
                cardActionClickListener.reviewEvalReportAndSubmitComment(this.getUpdateStatusUrlEndPoint());
                break;
            case ASMT_REPORT:
                cardActionClickListener.showAsmtReport();
                break;
            case EVAL_REPORT:
                cardActionClickListener.showEvalReport();
                break;
            case EDIT_FINAL_EVAL:
                cardActionClickListener.editFinalEval(this.getUpdateStatusUrlEndPoint());
                break;
        }
    }

    /**
     * ASSIGN and SELF_ASSIGN share one path and the four stage-changing actions share another;
     * every action not listed, including DEFAULT, CONTINUE, EDIT_CONTINUE and both report actions,
     * gets an empty string.
     */
    public String getUpdateStatusUrlEndPoint() {
        switch (this) {
            case ASSIGN:
            case SELF_ASSIGN:
                return "api/people/assignPickup";
            case DISCARD:
            case START:
            case EDIT:
            case EDIT_FINAL_EVAL:
                return "api/people/updateStage";
            case SIGN_SUBMIT_WITH_EVA_REPORT_REVIEW:
                return "/api/people/submitReview";
        }
        return "";
    }

    /**
     * There is one method per action; those taking urlEndPoint receive the path that
     * getUpdateStatusUrlEndPoint gives for the same constant.
     */
    public interface CardActionClickListener {
        void assign(String urlEndPoint);

        void selfAssign(String urlEndPoint);

        void discard(String urlEndPoint);

        void start(String urlEndPoint);

        void continueForm();

        void editForm(String urlEndPoint);

        void editSubmittedForm();

        void editFinalEval(String urlEndPoint);

        void reviewEvalReportAndSubmitComment(String urlEndPoint);

        void showAsmtReport();

        void showEvalReport();
    }
}
