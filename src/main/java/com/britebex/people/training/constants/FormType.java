/*
 * Maps the integer codes 1, 2 and 4 to three form kinds and answers per-kind questions: whether
 * question help shows upfront, which string resource titles the form, and whether it is the
 * checklist kind. Lookup by code goes through a map filled once when the enum class loads.
 */
package com.britebex.people.training.constants;

import com.britebex.people.R;
import com.britebex.people.db.DatabaseManager;

import java.util.HashMap;
import java.util.Map;

public enum FormType {

    ASSESSMENT(1),

    EVALUATION(2),

    CHECKLIST(4);

    private final int value;

    FormType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    private static final Map map = new HashMap<>();

    static {
        for (FormType type : FormType.values()) {
            map.put(type.value, type);
        }
    }

    /**
     * Overloads the built-in valueOf(String); returns null for any code other than 1, 2 or 4, so
     * callers must check before use.
     */
    public static FormType valueOf(int type) {
        return (FormType) map.get(type);
    }

    public boolean showQuestionHelpUpfront() {
        switch (this) {
            case ASSESSMENT:
            case EVALUATION:
                // ASSESSMENT and EVALUATION share one setting from the DatabaseManager singleton;
                // only CHECKLIST reads its own.
                return DatabaseManager.getInstance().showAssessmentQuestionHelpUpfront();
            case CHECKLIST:
                return DatabaseManager.getInstance().showCheckListQuestionHelpUpfront();
        }
        return false;
    }

    public int getFormTypeTitle() {
        switch (this) {
            case EVALUATION:
                return R.string.form_type_evaluation;
            case CHECKLIST:
                return R.string.form_type_checklist;
            default:
                return R.string.form_type_assessment;
        }
    }

    public boolean isCheckList() {
        switch (this) {
            case CHECKLIST:
                return true;
        }
        return false;
    }
}
