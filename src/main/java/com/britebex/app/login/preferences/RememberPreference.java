/*
 * Keeps the user ID, access ID and a remember-me flag in the REMEMBER preference file, apart from
 * the login files so it can outlive their clearing. clear() empties this file only when the flag
 * is explicitly off.
 */
package com.britebex.app.login.preferences;

import android.content.Context;

import com.britebex.app.login.LoginAppManager;

/**
 * This class manages shared preferences for remembered login
 */

public class RememberPreference {

    public final static String LOG_TAG = "com.britebex.app.login.preferences.RememberPreference";

    private final String PREFERENCE_REMEMBER = "REMEMBER";

    private final String KEY_USER_ID = "key_user_id";
    private final String KEY_ACCESS_ID = "key_access_id";
    private final String KEY_REMEMBER_ME = "key_remember_me";

    private final Context mAppContext;

    public RememberPreference() {
        mAppContext = LoginAppManager.getInstance();
    }

    public String getUserId() {
        return mAppContext.getSharedPreferences(PREFERENCE_REMEMBER, Context.MODE_PRIVATE).getString(KEY_USER_ID, null);
    }

    public void setUserId(String userId) {
        // Stored trimmed, so userId must be non-null.
        mAppContext.getSharedPreferences(PREFERENCE_REMEMBER, Context.MODE_PRIVATE)
                .edit().putString(KEY_USER_ID, userId.trim())
                .apply();
    }

    public String getAccessId() {
        return mAppContext.getSharedPreferences(PREFERENCE_REMEMBER, Context.MODE_PRIVATE).getString(KEY_ACCESS_ID, null);
    }

    public void setAccessId(String accessId) {
        mAppContext.getSharedPreferences(PREFERENCE_REMEMBER, Context.MODE_PRIVATE)
                .edit().putString(KEY_ACCESS_ID, accessId !=null?accessId.trim():null)
                .apply();
    }

    public void setRememberMe(boolean rememberMe) {
        mAppContext.getSharedPreferences(PREFERENCE_REMEMBER, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_REMEMBER_ME, rememberMe)
                .apply();
    }

    public boolean isRememberedMe() {
        // Defaults to true, so remember-me counts as on until setRememberMe(false) is stored.
        return mAppContext.getSharedPreferences(PREFERENCE_REMEMBER, Context.MODE_PRIVATE).getBoolean(KEY_REMEMBER_ME, true);
    }

    /**
     * This method clears all shared preference if remember me is off
     */
    public void clear() {
        // With the flag false, clearing removes the user ID, access ID and the flag itself, so
        // isRememberedMe() reads true again afterwards.
        if(!isRememberedMe()) {
            mAppContext.getSharedPreferences(PREFERENCE_REMEMBER, Context.MODE_PRIVATE)
                    .edit().clear().apply();
        }
    }
}
