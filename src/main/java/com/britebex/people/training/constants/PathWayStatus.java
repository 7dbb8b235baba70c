/*
 * Pairs pathway status codes 1 and 2 with CURRENT and COMPLETED, with reverse lookup through a
 * static map built at class load.
 */
package com.britebex.people.training.constants;

import java.util.HashMap;
import java.util.Map;

public enum PathWayStatus {

    CURRENT(1),
    COMPLETED(2);

    private final int value;
    private static final Map map = new HashMap<>();

    PathWayStatus(int value) {
        this.value = value;
    }

    static {
        for (PathWayStatus status : PathWayStatus.values()) {
            map.put(status.value, status);
        }
    }

    /**
     * Any code besides 1 and 2 yields null, not an exception.
     */
    public static PathWayStatus valueOf(int status) {
        return (PathWayStatus) map.get(status);
    }

    public boolean isCompleted() {
        switch (this) {
            case COMPLETED:
                return true;
            default:
                return false;
        }
    }

    public int getValue() {
        return value;
    }
}
