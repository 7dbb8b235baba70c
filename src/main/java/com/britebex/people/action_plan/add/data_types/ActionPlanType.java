/*
 * Action plan kinds carry an int code, and a lookup map built once at class load turns a code back
 * into its constant.
 */
package com.britebex.people.action_plan.add.data_types;

import java.util.HashMap;
import java.util.Map;

/**
 *  Ad-Hoc/Assessment based Action Plan
 */

public enum ActionPlanType {
    AD_HOC(1),
    ASMT_BASED(2);

    private static final Map<Integer, ActionPlanType> map = new HashMap<>();

    static {
        for (ActionPlanType pageType : ActionPlanType.values()) {
            map.put(pageType.value, pageType);
        }
    }

    private final int value;

    ActionPlanType(int value) {
        this.value = value;
    }

    /**
     * Overloads the built-in valueOf(String); an unknown code such as 3 returns null.
     */
    public static ActionPlanType valueOf(int pageType) {
        return map.get(pageType);
    }
}
