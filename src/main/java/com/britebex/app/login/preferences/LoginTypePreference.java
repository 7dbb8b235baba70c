/*
 * Records how the user last entered or left the app as an integer in the login_type_preference
 * file, mapping the loginType enum to codes and offering boolean checks over the stored code.
 * Writes go through commit(), so the value is on disk before setLoginType returns.
 */
package com.britebex.app.login.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginTypePreference {

    public enum loginType {
        FRESH_INSTALL, OFFLINE, ONLINE, LOGOUT;

        /**
         * Codes: ONLINE 1 (the starting value of val), OFFLINE 2, LOGOUT 3, and FRESH_INSTALL 4
         * through the default branch.
         */
        public int getValue() {
            int val = 1;
            switch (this) {
                case ONLINE:
                    break;
                case OFFLINE:
                    val = 2;
                    break;
                case LOGOUT:
                    val = 3;
                    break;
                default:
                    return 4;
            }
            return val;
        }
    }

    private SharedPreferences pref;

    private static SharedPreferences.Editor editor;
    private static final String PREF_NAME = "login_type_preference";

    private static final String LOGIN_TYPE = "login_type";

    public LoginTypePreference(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, 0);
        editor = pref.edit();
    }

    public void setLoginType(loginType token) {
        editor.putInt(LOGIN_TYPE, token.getValue());
        editor.commit();
    }

    public int getLoginType() {
        // An empty file reads as 4, the FRESH_INSTALL code.
        return pref.getInt(LOGIN_TYPE, loginType.FRESH_INSTALL.getValue());
    }

    public boolean isLoggedInOnline() {
        return (getLoginType() == loginType.ONLINE.getValue()) ? true : false;
    }

    public boolean isLoggedInOffline() {
        return (getLoginType() == loginType.OFFLINE.getValue()) ? true : false;
    }

    public boolean isLoggedOut() {
        // True for codes 3 and 4, so a device that never logged in also counts as logged out.
        return (getLoginType() == loginType.LOGOUT.getValue() || getLoginType() == loginType.FRESH_INSTALL.getValue()) ? true : false;
    }

    public boolean isLoggedIn() {
        return (getLoginType() == loginType.OFFLINE.getValue() || getLoginType() == loginType.ONLINE.getValue()) ? true : false;
    }

    public boolean isFreshInstalled() {
            // True for any code other than 1, 2 or 3, which covers the default 4 and any other
            // stored number.
            return (getLoginType() != loginType.ONLINE.getValue() && getLoginType() != loginType.OFFLINE.getValue() && getLoginType() != loginType.LOGOUT.getValue()) ? true : false;
    }
}
