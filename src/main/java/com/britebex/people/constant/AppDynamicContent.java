/*
 * Enum constants each carry an integer key; getContentValue hands that key to the DatabaseManager
 * singleton and returns the text it looks up, using the mobile lookup when the flag is true and
 * the tablet lookup otherwise.
 */
package com.britebex.people.constant;

import com.britebex.people.db.DatabaseManager;

import java.util.HashMap;
import java.util.Map;

public enum AppDynamicContent {

    LEARNER(7),
    OBSERVER(6);

    private final int value;
    private static final Map map = new HashMap<>();

    AppDynamicContent(int value) {
        this.value = value;
    }

    static {
        for (AppDynamicContent appDynamicContent : AppDynamicContent.values()) {
            map.put(appDynamicContent.value, appDynamicContent);
        }
    }

    public String getContentValue(boolean isMobile){
        return isMobile ? DatabaseManager.getInstance().getContentValueMobile(value) : DatabaseManager.getInstance().getContentValueTablet(value);
    }
}
