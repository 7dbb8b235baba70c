/*
 * Keeps a process-wide Context and a cookie manager in static fields for code that has no Context
 * of its own. setInstance must run first: getDeviceId_2 dereferences sInstance and throws
 * NullPointerException without it, and isGooglePlayServicesAvailable passes it on. Each
 * setInstance call also creates a new accept-all CookieManager and installs it as the JVM-wide
 * default CookieHandler, replacing the previous one and its cookies.
 */
package com.britebex.app.login;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class LoginAppManager extends Application {
    private static Context sInstance;
    private static CookieManager cookieManager;

    public static Context getInstance() {
        return sInstance;
    }

    public static void setInstance(Context instance) {
        sInstance = instance;
        initCookieManager();
    }

    /**
     * <b>Note:</b>Checks if Google Play Services is available on the device
     * @return boolean value denoting availability or lack of Google Play Services on device
     */
    public static boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailabilityLight googleApiAvailability = GoogleApiAvailabilityLight.getInstance();
        int isAvailable = googleApiAvailability.isGooglePlayServicesAvailable(sInstance);
        // Any result code other than SUCCESS, for example a missing or out-of-date install, gives
        // false.
        return (isAvailable == ConnectionResult.SUCCESS) ? true : false;
    }

    public static String getDeviceId_2() {
        return Settings.Secure.getString(sInstance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void initCookieManager() {
        // A null store makes CookieManager use its default in-memory store, so cookies are lost
        // when the process ends.
        cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
    }

    public static CookieManager getCookieManagerInstance() {
        return cookieManager;
    }
}
