/*
 * Stores login state, credentials, the token type and access token, session timeout and service
 * URL in three private SharedPreferences files: LOGIN for session data and the password, CRD_LOGIN
 * for user ID and access ID, and OFFLINE_LOGIN for a second copy of user ID, password and access
 * ID. Getters for user ID, password and access ID fall back to the offline copy when the primary
 * value is null, so they keep answering after clear() as long as the offline copy was kept.
 * setLogin(true) also marks the login type ONLINE in LoginTypePreference, and clear() asks
 * AppConfig whether the offline copy survives.
 */
package com.britebex.app.login.preferences;

import android.content.Context;

import com.britebex.app.login.LoginAppManager;
import com.britebex.app.login.models.AppConfig;

/**
 * This class manages shared preferences for login
 */

public class LoginPreference {

    public final static String LOG_TAG = "com.britebex.app.login.preferences.LoginPreference";

    private final String PREFERENCE_LOGIN = "LOGIN";
    private final String PREFERENCE_CRD_LOGIN = "CRD_LOGIN";
    private final String PREFERENCE_OFFLINE_LOGIN = "OFFLINE_LOGIN";
    private final String KEY_IS_LOGIN = "key_is_login";

    private final String KEY_USER_ID = "key_user_id";
    private final String KEY_PASSWORD = "key_password";
    private final String KEY_ACCESS_ID = "key_access_id";
    private final String KEY_REMEMBER_ME = "key_remember_me";
    private final String KEY_ACCESS_TOKEN = "key_access_token";
    private final String KEY_TOKEN_TYPE = "key_token_type";
    private final String KEY_SESSION_TIME_OUT = "key_session_time_out";
    private final String KEY_APP_SERVICE_URL = "key_app_service_url";

    /**
     * Context from LoginAppManager.getInstance(), taken once per instance and used for all three
     * preference files.
     */
    private final Context mAppContext;

    public LoginPreference() {
        mAppContext = LoginAppManager.getInstance();
    }

    public boolean isLogin() {
        return mAppContext.getSharedPreferences(PREFERENCE_LOGIN, Context.MODE_PRIVATE).getBoolean(KEY_IS_LOGIN, false);
    }

    public void setLogin(boolean token) {
        // Only a true flag touches the login type; setLogin(false) leaves the stored type in
        // LoginTypePreference as it was.
        if(token)
            new LoginTypePreference(mAppContext).setLoginType(LoginTypePreference.loginType.ONLINE);

        mAppContext.getSharedPreferences(PREFERENCE_LOGIN, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_IS_LOGIN, token)
                .apply();
    }

    public String getUserId() {
        String userId = mAppContext.getSharedPreferences(PREFERENCE_CRD_LOGIN, Context.MODE_PRIVATE).getString(KEY_USER_ID, null);
        // Null means no online value was stored or it was cleared; the offline copy then answers,
        // and it may itself be null.
        if(userId == null) {
            userId = getUserIdOffline();
        }
        return userId;
    }

    public void setUserId(String userId) {
        // Stored trimmed, so userId must be non-null.
        mAppContext.getSharedPreferences(PREFERENCE_CRD_LOGIN, Context.MODE_PRIVATE)
                .edit().putString(KEY_USER_ID, userId.trim())
                .apply();
    }

    public String getPassword() {
        // The password is kept in LOGIN, not in CRD_LOGIN with the user ID, but clear() empties
        // both files so they are removed together.
        String password = mAppContext.getSharedPreferences(PREFERENCE_LOGIN, Context.MODE_PRIVATE).getString(KEY_PASSWORD, null);
        if(password == null) {
            password = getPasswordOffline();
        }
        return password;
    }

    public void setPassword(String password) {
        mAppContext.getSharedPreferences(PREFERENCE_LOGIN, Context.MODE_PRIVATE)
                .edit().putString(KEY_PASSWORD, password.trim())
                .apply();
    }

    public String getAccessId() {
        String accessId = mAppContext.getSharedPreferences(PREFERENCE_CRD_LOGIN, Context.MODE_PRIVATE).getString(KEY_ACCESS_ID, null);
        if(accessId == null) {
            accessId = getAccessIdOffline();
        }
        return accessId;
    }

    public void setAccessId(String deviceId) {
        mAppContext.getSharedPreferences(PREFERENCE_CRD_LOGIN, Context.MODE_PRIVATE)
                .edit().putString(KEY_ACCESS_ID, deviceId !=null?deviceId.trim():deviceId)
                .apply();
    }

    public String getAccessToken() {
        return mAppContext.getSharedPreferences(PREFERENCE_LOGIN, Context.MODE_PRIVATE).getString(KEY_ACCESS_TOKEN, null);
    }

    public void setAccessToken(String token) {
        mAppContext.getSharedPreferences(PREFERENCE_LOGIN, Context.MODE_PRIVATE)
                .edit().putString(KEY_ACCESS_TOKEN, token)
                .apply();
    }

    public String getTokenType() {
        return mAppContext.getSharedPreferences(PREFERENCE_LOGIN, Context.MODE_PRIVATE).getString(KEY_TOKEN_TYPE, null);
    }

    public void setTokenType(String tokenType) {
        mAppContext.getSharedPreferences(PREFERENCE_LOGIN, Context.MODE_PRIVATE)
                .edit().putString(KEY_TOKEN_TYPE, tokenType)
                .apply();
    }

    public long getSessionTimeOutTime() {
        // Reads 0 when no timeout was ever stored or after clear().
        return mAppContext.getSharedPreferences(PREFERENCE_LOGIN, Context.MODE_PRIVATE).getLong(KEY_SESSION_TIME_OUT, 0L);
    }

    public void setSessionTimeOutTime(long time) {
        mAppContext.getSharedPreferences(PREFERENCE_LOGIN, Context.MODE_PRIVATE)
                .edit().putLong(KEY_SESSION_TIME_OUT, time)
                .apply();
    }

    public String getAuthToken() {
        // Joins the two stored values with one space, e.g. type "Bearer" and token "abc" give
        // "Bearer abc"; each part is read separately.
        return getTokenType() + " " + getAccessToken();
    }
    public String getAppServiceUrl() {
        return mAppContext.getSharedPreferences(PREFERENCE_LOGIN, Context.MODE_PRIVATE).getString(KEY_APP_SERVICE_URL, null);
    }

    public void setAppServiceUrl(String tokenType) {
        mAppContext.getSharedPreferences(PREFERENCE_LOGIN, Context.MODE_PRIVATE)
                .edit().putString(KEY_APP_SERVICE_URL, tokenType)
                .apply();
    }


    /**
     * Offline authentication preferences
     */

    public String getUserIdOffline() {
        // Offline values reuse the online key names but live in the OFFLINE_LOGIN file, so the two
        // copies never overwrite each other.
        return mAppContext.getSharedPreferences(PREFERENCE_OFFLINE_LOGIN, Context.MODE_PRIVATE).getString(KEY_USER_ID, null);
    }

    public void setUserIdOffline(String userId) {
        mAppContext.getSharedPreferences(PREFERENCE_OFFLINE_LOGIN, Context.MODE_PRIVATE)
                .edit().putString(KEY_USER_ID, userId.trim())
                .apply();
    }

    public Boolean isCredentialAvailable(){
        // True only when all three offline values are non-null; a stored user ID and password
        // without an access ID give false.
        return (getUserIdOffline() != null && getPasswordOffline() != null && getAccessIdOffline() != null ) ;
    }

    public String getPasswordOffline() {
        return mAppContext.getSharedPreferences(PREFERENCE_OFFLINE_LOGIN, Context.MODE_PRIVATE).getString(KEY_PASSWORD, null);
    }

    public void setPasswordOffline(String password) {
        mAppContext.getSharedPreferences(PREFERENCE_OFFLINE_LOGIN, Context.MODE_PRIVATE)
                .edit().putString(KEY_PASSWORD, password.trim())
                .apply();
    }

    public String getAccessIdOffline() {
        return mAppContext.getSharedPreferences(PREFERENCE_OFFLINE_LOGIN, Context.MODE_PRIVATE).getString(KEY_ACCESS_ID, null);
    }

    public void setAccessIdOffline(String deviceId) {
        mAppContext.getSharedPreferences(PREFERENCE_OFFLINE_LOGIN, Context.MODE_PRIVATE)
                .edit().putString(KEY_ACCESS_ID, deviceId !=null?deviceId.trim():deviceId)
                .apply();
    }


    /**
     * This method clears the login shared preferences; offline credentials are kept when offline login is enabled
     */
    public void clear() {
        // Each file is cleared with its own apply(), so the three clears are separate steps rather
        // than one atomic change.
        mAppContext.getSharedPreferences(PREFERENCE_LOGIN, Context.MODE_PRIVATE)
                .edit().clear().apply();
        
        mAppContext.getSharedPreferences(PREFERENCE_CRD_LOGIN, Context.MODE_PRIVATE)
                .edit().clear().apply();

        // Offline credentials are wiped only when offline login is disabled in AppConfig;
        // otherwise they stay and the fallback getters above keep returning them.
        if(!AppConfig.getInstance().isOfflineEnable()){
            mAppContext.getSharedPreferences(PREFERENCE_OFFLINE_LOGIN, Context.MODE_PRIVATE)
                    .edit().clear().apply();
        }


    }
}
