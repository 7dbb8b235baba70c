/*
 * Resolves a colour resource id to its int value through the application's resources, without a
 * theme.
 */
package com.britebex.people.util;

import com.britebex.people.managers.AppManager;

public class ColorHelper {

    public static int getColor(int colorResId) {
        return AppManager.getInstance().getResources().getColor(colorResId,null);
    }
}
