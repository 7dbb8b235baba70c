package com.britebex.app.login.models;

import android.app.Activity;

/**
 * Settings the host app gives the login module: versions, OAuth client, app id and icon,
 * orientation, offline login, the push token and the callbacks that hand control back. The host
 * fills the single instance once at start-up; the setters return it so calls can be chained.
 */
public class AppConfig {

    private static AppConfig sAppConfig;

    private String versionName;
    private String apiVersion;
    private String clientId;
    private String clientSecret;
    private String appID;
    private int appIcon;
    /**
     * -1 means not set: phones then use sensor portrait and other devices sensor landscape.
     * Otherwise an ActivityInfo.SCREEN_ORIENTATION_* value.
     */
    private int orientation = -1;
    private boolean offlineEnable;
    private boolean offlineEligible;
    private String fcmToken;
    private LoginCallback loginCallback;
    private LogoutCallback logoutCallback;

    private AppConfig() {
    }

    public static synchronized AppConfig getInstance() {
        if (sAppConfig == null) {
            sAppConfig = new AppConfig();
        }
        return sAppConfig;
    }

    public String getVersionName() {
        return versionName;
    }

    public AppConfig setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public AppConfig setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public AppConfig setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public AppConfig setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
        return this;
    }

    /**
     * The host app's package name.
     */
    public String getAppID() {
        return appID;
    }

    public AppConfig setAppID(String appID) {
        this.appID = appID;
        return this;
    }

    /**
     * Drawable resource id of the icon shown on the login screen.
     */
    public int getAppIcon() {
        return appIcon;
    }

    public AppConfig setAppIcon(int appIcon) {
        this.appIcon = appIcon;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    public AppConfig setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Whether the host app allows signing in without a connection against the stored credentials.
     */
    public boolean isOfflineEnable() {
        return offlineEnable;
    }

    public AppConfig setOfflineEnable(boolean offlineEnable) {
        this.offlineEnable = offlineEnable;
        return this;
    }

    /**
     * Set by the login screen: true when this device may sign in offline right now.
     */
    public boolean isOfflineEligible() {
        return offlineEligible;
    }

    public AppConfig setOfflineEligible(boolean offlineEligible) {
        this.offlineEligible = offlineEligible;
        return this;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public AppConfig setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
        return this;
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public AppConfig setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    /**
     * May be null; the logout then opens the login screen itself.
     */
    public LogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    public AppConfig setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
        return this;
    }

    /**
     * Told when a sign-in has finished; offline is true for a sign-in against the stored
     * credentials.
     */
    public interface LoginCallback {
        void loginCompleted(boolean offline);
    }

    /**
     * Told when a logout has cleared the stored session; activity is the screen it started from
     * and may be null.
     */
    public interface LogoutCallback {
        void logoutCompleted(Activity activity);
    }
}
