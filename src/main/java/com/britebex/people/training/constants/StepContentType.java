/*
 * Maps step content codes to kinds, falling back to DEFAULT for unknown codes, and gives each kind
 * a relative web-view path pattern and a click callback.
 */
package com.britebex.people.training.constants;

import java.util.HashMap;
import java.util.Map;

public enum StepContentType {

    DEFAULT(0),
    VIDEO(1),
    QUIZ(2),
    CHECKLIST(3),
    KNOWLEDGE_CONTENT(6);

    private final int value;

    StepContentType(int value) {
        this.value = value;
    }

    private static final Map map = new HashMap<>();

    static {
        for (StepContentType status : StepContentType.values()) {
            map.put(status.value, status);
        }
    }

    /**
     * Unlike the other code lookups in this package this never returns null: code 4, say, finds no
     * entry and yields DEFAULT.
     */
    public static StepContentType valueOf(int status) {
        StepContentType type = (StepContentType) map.get(status);
        return type == null ? DEFAULT : type;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns a String.format pattern with %d slots; KNOWLEDGE_CONTENT needs two ints (step id,
     * then content id), VIDEO and QUIZ one; DEFAULT and CHECKLIST get null.
     */
    public String getWebViewUrl() {
        switch (this) {
            case VIDEO:
                return "/Knowledge/ContentView?contentId=%d";
            case KNOWLEDGE_CONTENT:
                return "/Knowledge/Step?stepId=%d&contentId=%d";
            case QUIZ:
                return "Quiz/QuizTaker?quizId=%d";
            default:
                return null;
        }
    }

    /**
     * DEFAULT matches no case, so clicking it calls nothing on the listener.
     */
    public void onActionMenuItemClick(StepContentListener stepContentListener) {
        switch (this) {
            case VIDEO:
                stepContentListener.onVideoClicked();
                break;
            case KNOWLEDGE_CONTENT:
                stepContentListener.onKnowledgeContentClicked();
                break;
            case QUIZ:
                stepContentListener.onQuizClicked();
                break;
            case CHECKLIST:
                stepContentListener.onCheckListClicked();
                break;
        }
    }

    public interface StepContentListener {
        void onVideoClicked();

        void onKnowledgeContentClicked();

        void onQuizClicked();

        void onCheckListClicked();
    }
}
