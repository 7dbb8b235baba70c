/*
 * Whether a form is ad hoc (code 1) or scheduled (code 2), with valueOf(int) mapping a code back
 * to its constant.
 */
package com.britebex.people.form.values;

import java.util.HashMap;
import java.util.Map;

public enum FormSchedulingType {

    ADHOC(1),
    SCHEDULE(2);


    private static final Map map = new HashMap();

    static {
        for (FormSchedulingType durationFilter : FormSchedulingType.values()) {
            map.put(durationFilter.value, durationFilter);
        }
    }

    private final int value;

    FormSchedulingType(int value) {
        this.value = value;
    }

    /**
     * Returns null for any code other than 1 or 2.
     */
    public static FormSchedulingType valueOf(int pageType) {
        return (FormSchedulingType) map.get(pageType);
    }

    public int getValue() {
        return value;
    }


}
