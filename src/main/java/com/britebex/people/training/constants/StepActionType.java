/*
 * Names seven step actions by code and routes each one to callbacks: onActionMenuItemClick sends a
 * chosen action to a StepActionListener, getApiToUpdateStep gives the endpoint for actions that
 * change the step on the server, and onStateUpdated tells a StateChangeLister what to do after
 * that update. START, DISCARD, PICKUP and REASSIGN are the only constants that get an endpoint and
 * the only ones onStateUpdated reacts to.
 */
package com.britebex.people.training.constants;

import java.util.HashMap;
import java.util.Map;

public enum StepActionType {
    START(1), CONTINUE(2), REVIEW(3), LOCKED(4), DISCARD(5), PICKUP(6), REASSIGN(7);

    private final int value;

    StepActionType(int value) {
        this.value = value;
    }

    private static final Map map = new HashMap<>();

    static {
        for (StepActionType status : StepActionType.values()) {
            map.put(status.value, status);
        }
    }

    /**
     * Returns null for codes outside 1 to 7.
     */
    public static StepActionType valueOf(int status) {
        return (StepActionType) map.get(status);
    }

    public int getValue() {
        return value;
    }

    public void onActionMenuItemClick(StepActionListener stepActionListener) {
        switch (this) {
            case START:
            // START and REASSIGN both go to onUpdateStep; LOCKED matches no case and triggers
            // nothing.
            case REASSIGN:
                stepActionListener.onUpdateStep();
                break;
            case DISCARD:
                stepActionListener.onDiscard();
                break;
            case PICKUP:
                stepActionListener.onPickupStep();
                break;
            case CONTINUE:
                stepActionListener.onContinueStep();
                break;
            case REVIEW:
                stepActionListener.onReviewStep();
                break;
        }
    }

    public boolean isLocked() {
        switch (this) {
            case LOCKED:
                return true;
        }
        return false;
    }

    public String getApiToUpdateStep() {
        switch (this) {
            case START:
            case DISCARD:
            case PICKUP:
            case REASSIGN:
                return "api/pathway/updateStep";
            default:
                // CONTINUE, REVIEW and LOCKED have no endpoint, so a caller must handle null here.
                return null;
        }
    }

    public void onStateUpdated(StateChangeLister stateChangeLister) {
        switch (this) {
            case START:
                stateChangeLister.onStartStep();
                break;
            // CONTINUE, REVIEW and LOCKED fall through this switch with no callback.
            case DISCARD:
            case PICKUP:
            case REASSIGN:
                stateChangeLister.onAdapterRefresh();
                break;
        }
    }

    public interface StateChangeLister {
        void onStartStep();

        void onAdapterRefresh();
    }

    public interface StepActionListener {
        void onUpdateStep();

        void onDiscard();

        void onPickupStep();

        void onContinueStep();

        void onReviewStep();
    }
}
