/*
 * Keeps the logged-in employee's profile (access ID, names, device details, home location) in
 * private SharedPreferences so it survives the process, reading and writing each value straight
 * through to storage on every call instead of caching it. The employee ID lives in its own
 * preference file, apart from every other value, so clear() leaves it in place. Setters use
 * apply(), which updates the in-memory copy at once and writes to disk in the background, so a
 * getter called right after a setter already sees the new value.
 */
package com.britebex.app.login.preferences;

import android.content.Context;

import com.britebex.app.login.LoginAppManager;

/**
 * This class manages shared preferences for logged in employee details
 */

public class LoggedInEmployeeInfo {
	public final static String LOG_TAG = "com.britebex.app.login.preferences.LoggedInEmployeeInfo";

	/**
	 * Name of the file holding every value except the employee ID; clear() empties only this file.
	 */
	private final String PREFERENCE_LOGGED_IN_EMPLOYEE = "LOGGED_IN_EMPLOYEE";
	/**
	 * Separate file used for the employee ID alone, so it is untouched by clear().
	 */
	private final String PREFERENCE_LOGGED_IN_EMPLOYEE_ID = "PREFERENCE_LOGGED_IN_EMPLOYEE_ID";

	private final String KEY_EMP_ID = "key_emp_id";
	private final String KEY_ACCESS_ID = "key_access_id";
	private final String KEY_USER_NAME = "key_user_name";
	private final String KEY_FIRST_NAME = "key_first_name";
	private final String KEY_LAST_NAME = "key_last_name";
	private final String KEY_DEVICE_NAME = "key_device_name";
	private final String KEY_DEVICE_TOKEN = "key_device_token";
	private final String KEY_DEVICE_ID = "key_device_id";
	private final String KEY_HOME_LOCATION_ID = "key_home_location_id";



	/**
	 * Context from LoginAppManager.getInstance(), captured once at construction; every read and
	 * write in this class goes through it.
	 */
	private final Context mAppContext;

	public LoggedInEmployeeInfo(){
		mAppContext = LoginAppManager.getInstance();
	}

	public String getEmpId() {
		// Returns "0" instead of null when no ID was ever stored, so callers always get a string
		// back.
		return mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE_ID, Context.MODE_PRIVATE)
				.getString(KEY_EMP_ID, "0");
	}

	public void setEmpId(String empId) {
		mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE_ID, Context.MODE_PRIVATE)
				.edit()
				.putString(KEY_EMP_ID, empId)
				.apply();
	}

	public String getAccessId() {
		return mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.getString(KEY_ACCESS_ID, null);
	}

	public void setAccessId(String accessId) {
		mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.edit()
				.putString(KEY_ACCESS_ID, accessId.trim())
				.apply();
	}
	public String getUserName() {
		return mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.getString(KEY_USER_NAME, null);
	}

	public void setUserName(String userName) {
		mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.edit()
				.putString(KEY_USER_NAME, userName)
				.apply();
	}
	public String getFirstName() {
		return mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.getString(KEY_FIRST_NAME, "");
	}

	public void setFirstName(String firstName) {
		mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.edit()
				.putString(KEY_FIRST_NAME, firstName)
				.apply();
	}

	public String getLastName() {
		return mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.getString(KEY_LAST_NAME, null);
	}

	public void setLastName(String lastName) {
		mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.edit()
				.putString(KEY_LAST_NAME, lastName)
				.apply();
	}

	public String getFullName(){
		// Built from two separate reads joined by one space, e.g. first name "A" and last name "B"
		// give "A B".
		return getFirstName() + " " +getLastName();
	}

	public String getDeviceName() {
		return mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.getString(KEY_DEVICE_NAME, null);
	}

	public void setDeviceName(String deviceName) {
		mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.edit()
				.putString(KEY_DEVICE_NAME, deviceName)
				.apply();
	}

	public String getDeviceToken() {
		return mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.getString(KEY_DEVICE_TOKEN, null);
	}

	public void setDeviceToken(String deviceToken) {
		mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.edit()
				.putString(KEY_DEVICE_TOKEN, deviceToken)
				.apply();
	}

	public String getDeviceId() {
		return mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.getString(KEY_DEVICE_ID, null);
	}

	public void setDeviceId(String deviceId) {
		mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.edit()
				.putString(KEY_DEVICE_ID, deviceId)
				.apply();
	}

	public String getHomeLocationId() {
		return mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.getString(KEY_HOME_LOCATION_ID, null);
	}

	public void setHomeLocationId(String homeLocationId) {
		mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.edit()
				.putString(KEY_HOME_LOCATION_ID, homeLocationId)
				.apply();
	}
	/**
	 * This method clears the logged in employee shared preference
	 */
	public void clear() {
		// Empties only the LOGGED_IN_EMPLOYEE file; the employee ID kept in its own file survives,
		// so getEmpId() still returns the earlier value afterwards.
		mAppContext.getSharedPreferences(PREFERENCE_LOGGED_IN_EMPLOYEE, Context.MODE_PRIVATE)
				.edit().clear().apply();
	}

}
