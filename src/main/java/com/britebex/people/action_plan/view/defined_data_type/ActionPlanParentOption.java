/*
 * Tab positions map to ordinals, so order matters; All_AP is default.
 */
package com.britebex.people.action_plan.view.defined_data_type;

public enum ActionPlanParentOption {
    All_AP, MY_AP;

    public static ActionPlanParentOption getDefault(){
        return All_AP;
    }
}
