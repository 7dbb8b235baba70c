package com.britebex.people.asmt_list.scheduled.model;

import java.io.Serializable;

/**
 * An action offered on an assessment card. actionId is a CardActionConstant id; the action with
 * the lowest priority is the primary button, and priority 0 shows it disabled.
 */
public class AsmtCardAction implements Serializable {

    private int actionId;

    private String actionTitle;

    private int priority;

    public int getActionId() {
        return actionId;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public int getPriority() {
        return priority;
    }
}
