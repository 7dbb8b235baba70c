package com.britebex.people.util;

import com.britebex.people.managers.AppManager;

public class ResString {

    /**
     * Reads a string through the application, so no caller Context is needed.
     */
    public static String getString(int stringResId) {
        return AppManager.getInstance().getString(stringResId);
    }
}
