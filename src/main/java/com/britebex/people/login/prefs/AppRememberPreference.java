package com.britebex.people.login.prefs;

import android.content.Context;

/**
 * Values that outlive a logout: the app version code last started (to detect an update) and the
 * tab the home screen opens with.
 */
public class AppRememberPreference {

    private static final String PREFERENCE_APP_REMEMBER = "APP_REMEMBER";
    private static final String KEY_VERSION_CODE = "key_version_code";
    private static final String KEY_DEFAULT_SCREEN = "key_default_screen";

    /**
     * Menu number of the evaluation tab (1 evaluation, 2 plans, 3 steps, 4 reports, 5 training).
     */
    public static final int DEFAULT_SCREEN = 1;

    private final Context mAppContext;

    public AppRememberPreference(Context context) {
        mAppContext = context.getApplicationContext();
    }

    /**
     * 0 until a version has been stored, so the first start counts as a new version.
     */
    public int getVersionCode() {
        return mAppContext.getSharedPreferences(PREFERENCE_APP_REMEMBER, Context.MODE_PRIVATE)
                .getInt(KEY_VERSION_CODE, 0);
    }

    public void setVersionCode(int versionCode) {
        mAppContext.getSharedPreferences(PREFERENCE_APP_REMEMBER, Context.MODE_PRIVATE)
                .edit().putInt(KEY_VERSION_CODE, versionCode)
                .apply();
    }

    public int getDefaultScreen() {
        return mAppContext.getSharedPreferences(PREFERENCE_APP_REMEMBER, Context.MODE_PRIVATE)
                .getInt(KEY_DEFAULT_SCREEN, DEFAULT_SCREEN);
    }

    public void updateDefaultScreen(int defaultScreen) {
        mAppContext.getSharedPreferences(PREFERENCE_APP_REMEMBER, Context.MODE_PRIVATE)
                .edit().putInt(KEY_DEFAULT_SCREEN, defaultScreen)
                .apply();
    }
}
