/*
 * Decides whether the installed app is newer than the version code last stored in preferences,
 * which decides whether the intro screen shows. getAppVersionCode reads the code from the package
 * manager, isNewVersion compares it with the stored value, and showIntroScreen just passes that
 * answer on.
 */
package com.britebex.people.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.britebex.people.login.prefs.AppRememberPreference;

public class AppVersionHandler {

    static String TAG="AppVersionHandler";

    public static boolean isNewVersion(Context context) {
        try {
            int currentAppVersion = getAppVersionCode(context);
            AppRememberPreference appRememberPreference = new AppRememberPreference(context);
            int storedAppVersion = appRememberPreference.getVersionCode();
            // Only a strictly greater code counts as new. Installed 12 and stored 11 gives true;
            // 12 and 12 gives false. Any exception while reading either value also yields false.
            if (currentAppVersion > storedAppVersion)
            {
                return true;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error " + e.getMessage());
        }
        return false;
    }

    public static int getAppVersionCode(Context context)
    {
        // Stays 0 if the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try
        {
            PackageInfo packageInfo;
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, "Error " + e.getMessage());
        }
        return versionCode;
    }

    public static boolean showIntroScreen(Context context) {
        if (isNewVersion(context)) {
           return true;
        }
        return false;
    }

}
