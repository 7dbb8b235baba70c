package com.britebex.people.login.prefs;

import android.content.Context;

import com.britebex.app.login.preferences.LoggedInEmployeeInfo;
import com.britebex.app.login.preferences.LoginPreference;
import com.britebex.app.login.preferences.LoginTypePreference;
import com.britebex.people.managers.AppManager;

/**
 * The signed-in session as the app sees it. The login module already keeps the credentials,
 * token and employee, so those getters read its preferences; only the profile image URL is kept
 * here.
 */
public class AppPrefManager {

    private static final String PREFERENCE_APP = "APP_PREF";
    private static final String KEY_EMP_IMG_URL = "key_emp_img_url";

    private static AppPrefManager sInstance;

    private AppPrefManager() {
    }

    public static synchronized AppPrefManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppPrefManager();
        }
        return sInstance;
    }

    /**
     * True while signed in, online or offline; false after a logout and on a fresh install.
     */
    public boolean isLogin() {
        return new LoginTypePreference(AppManager.getInstance()).isLoggedIn();
    }

    /**
     * Signed in with a known employee.
     */
    public boolean isLoggedInUser() {
        String empId = getEmpId();
        return isLogin() && empId != null && !empId.equals("0");
    }

    /**
     * Marks the session signed in after a completed sign-in, as online or offline.
     */
    public void setLogin(boolean offline) {
        new LoginTypePreference(AppManager.getInstance()).setLoginType(offline
                ? LoginTypePreference.loginType.OFFLINE : LoginTypePreference.loginType.ONLINE);
    }

    /**
     * "0" when no employee is stored.
     */
    public String getEmpId() {
        return new LoggedInEmployeeInfo().getEmpId();
    }

    public String getAccessId() {
        return new LoginPreference().getAccessId();
    }

    public String getUserId() {
        return new LoginPreference().getUserId();
    }

    public String getPassword() {
        return new LoginPreference().getPassword();
    }

    /**
     * "<token type> <token>".
     */
    public String getAuthToken() {
        return new LoginPreference().getAuthToken();
    }

    /**
     * Expiry of the token in milliseconds since the epoch; 0 when unknown.
     */
    public long getSessionTimeOutTime() {
        return new LoginPreference().getSessionTimeOutTime();
    }

    /**
     * First and last name joined by a space, leaving out a missing part.
     */
    public String getEmpFullName() {
        LoggedInEmployeeInfo employeeInfo = new LoggedInEmployeeInfo();
        String firstName = employeeInfo.getFirstName() == null ? "" : employeeInfo.getFirstName().trim();
        String lastName = employeeInfo.getLastName() == null ? "" : employeeInfo.getLastName().trim();
        return (firstName + " " + lastName).trim();
    }

    public String getEmpImgUrl() {
        return AppManager.getInstance().getSharedPreferences(PREFERENCE_APP, Context.MODE_PRIVATE)
                .getString(KEY_EMP_IMG_URL, null);
    }

    public void setEmpImgUrl(String empImgUrl) {
        AppManager.getInstance().getSharedPreferences(PREFERENCE_APP, Context.MODE_PRIVATE)
                .edit().putString(KEY_EMP_IMG_URL, empImgUrl)
                .apply();
    }

    /**
     * Forgets what this class stores itself; the login module clears its own preferences.
     */
    public void clear() {
        AppManager.getInstance().getSharedPreferences(PREFERENCE_APP, Context.MODE_PRIVATE)
                .edit().clear().apply();
    }
}
