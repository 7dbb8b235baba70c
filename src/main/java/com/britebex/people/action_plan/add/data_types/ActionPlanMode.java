/*
 * Three screen modes for an action plan, with ADD as the default; each mode maps to a title string
 * resource.
 */
package com.britebex.people.action_plan.add.data_types;

import com.britebex.people.R;

/**
 *  Add/Edit/Read Action Plan Screen
 */

public enum ActionPlanMode {
    ADD, EDIT, VIEW;

    public static ActionPlanMode getDefault() {
        return ADD;
    }

    public int getTitle() {
        switch (this) {
            case ADD:
                return R.string.add_action_plan_title;
            case EDIT:
                return R.string.edit_action_plan_title;
            // VIEW, and any later constant, falls to the read-only title.
            default:
                return R.string.action_plan_read_only_title;
        }
    }
}
