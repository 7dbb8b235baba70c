/*
 * Links report kinds to codes 7, 8 and 100; valueOf(int) looks a code up in a map built at class
 * load and returns null when the code is unknown.
 */
package com.britebex.people.training.constants;

import java.util.HashMap;
import java.util.Map;

public enum ReportType {

    ASSESSMENT(7),
    EVALUATION(8),
    CHECKLIST(100);

    private final int value;

    ReportType(int value) {
        this.value = value;
    }

    private static final Map map = new HashMap<>();

    public int getValue() {
        return value;
    }

    static {
        for (ReportType reportType : ReportType.values()) {
            map.put(reportType.value, reportType);
        }
    }

    public static ReportType valueOf(int reportType) {
        return (ReportType) map.get(reportType);
    }

}
