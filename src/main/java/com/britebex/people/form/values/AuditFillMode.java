/*
 * Modes in which an audit form is filled, each with a fixed code from 1 to 10 and a lookup from
 * code back to constant. The predicates sort the new, continue and edit variants into three
 * families: plain assessment, evaluation and direct evaluation. REVIEW belongs to none of them, so
 * every predicate returns false for it and getAction calls no callback.
 */
package com.britebex.people.form.values;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum AuditFillMode implements Serializable {
    NEW(1),
    CONTINUE(2),
    EDIT(3),
    NEW_EVAL(4),
    EVAL_CONTINUE(5),
    EDIT_EVAL(6),
    NEW_DIRECT_EVAL(7),
    DIRECT_EVAL_CONTINUE(8),
    EDIT_DIRECT_EVAL(9),
    REVIEW(10);

    /**
     * Raw map from boxed Integer code to constant, filled once when the enum class is initialised.
     */
    private static final Map map = new HashMap();

    static {
        for (AuditFillMode durationFilter : AuditFillMode.values()) {
            map.put(durationFilter.value, durationFilter);
        }
    }

    private final int value;

    AuditFillMode(int value) {
        this.value = value;
    }

    /**
     * Returns null for any code outside 1 to 10; this int overload is separate from the generated
     * valueOf(String).
     */
    public static AuditFillMode valueOf(int pageType) {
        return (AuditFillMode) map.get(pageType);
    }

    public int getValue() {
        return value;
    }

    /**
     * Only the three evaluation modes count; the direct-evaluation modes are reported by
     * isDirectEvaluation instead.
     */
    public boolean isEvaluation() {
        switch (this) {

            case NEW_EVAL:
            case EVAL_CONTINUE:
            case EDIT_EVAL:
                return true;
            default:
                return false;
        }
    }

    public boolean isInEditMode() {
        switch (this) {
            case EDIT_EVAL:
            case EDIT:
            case EDIT_DIRECT_EVAL:
                return true;
            default:
                return false;
        }
    }

    public boolean isInContinueMode() {
        switch (this) {
            case EVAL_CONTINUE:
            case CONTINUE:
            case DIRECT_EVAL_CONTINUE:
                return true;
            default:
                return false;
        }
    }

    public boolean isDirectEvaluation() {
        switch (this) {
            case EDIT_DIRECT_EVAL:
            case DIRECT_EVAL_CONTINUE:
            case NEW_DIRECT_EVAL:
                return true;
            default:
                return false;
        }
    }

    public boolean isAssessment() {
        switch (this) {

            case EDIT:
            case CONTINUE:
            case NEW:
                return true;
            default:
                return false;
        }
    }

    public boolean isNewForm() {
        switch (this) {

            case NEW_EVAL:
            case NEW_DIRECT_EVAL:
            case NEW:
                return true;
            default:
                return false;
        }
    }

    /**
     * Dispatches by stage to exactly one callback method; REVIEW matches no case and returns
     * without calling anything.
     */
    public void getAction(ActionCallback actionCallback) {
        switch (this) {
            case NEW_EVAL:
            case NEW_DIRECT_EVAL:
            case NEW:
                actionCallback.startNewForm();
                return;

            case EVAL_CONTINUE:
            case CONTINUE:
            case DIRECT_EVAL_CONTINUE:
                actionCallback.continueForm();
                return;

            case EDIT_EVAL:
            case EDIT:
            case EDIT_DIRECT_EVAL:
                actionCallback.editForm();
                return;
            default:
        }
    }

    public interface ActionCallback {
        void startNewForm();

        void continueForm();

        void editForm();
    }
}
