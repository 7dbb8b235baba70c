/*
 * Resolves a color resource id to its color value through the app-wide LoginAppManager resources,
 * with no theme.
 */
package com.britebex.app.login.utils;

import com.britebex.app.login.LoginAppManager;

public class ColorHelper {

    public static int getColor(int res){
        return LoginAppManager.getInstance().getResources().getColor(res, null);
    }
}
