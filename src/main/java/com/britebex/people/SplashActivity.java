/*
 * Splash screen that starts App Center analytics and crash reporting, logs a launch event and
 * locks orientation by device type. It also deletes temporary files and report PDF files, then
 * after two seconds routes to MainActivity or LoginActivity depending on the login state. When
 * AppVersionHandler reports a new version, DeleteDBTask runs first. Its callback does the routing,
 * may open the intro screen, and records the current version code.
 */
package com.britebex.people;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.britebex.app.login.activities.LoginActivity;
import com.britebex.people.db.AppVersionHandler;
import com.britebex.people.db.DeleteDBTask;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.login.prefs.AppRememberPreference;
import com.britebex.people.util.AnalyticsUtil;
import com.britebex.people.util.FolderUtil;

public class SplashActivity extends Activity {

    private final static String TAG = SplashActivity.class.getSimpleName();
    public static final String EXTRA_SHOW_INTRO = "show_intro";

    /**
     * Created on the main thread, so delayed work runs on the UI thread. onDestroy clears it so a
     * closed splash starts nothing.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCenter.start(getApplication(), "<APP_CENTER_APP_SECRET>",
                Analytics.class, Crashes.class);

        AnalyticsUtil.addEvent(this, AnalyticsUtil.EVENT_APP_LAUNCH);

        setContentView(R.layout.activity_splash);

        // The isMobile resource decides the lock: portrait on phones, landscape on larger screens.
        if (getResources().getBoolean(R.bool.isMobile)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        deleteTempFiles();

        handler.postDelayed(() -> {
            if (AppVersionHandler.isNewVersion(SplashActivity.this)) {
                DeleteDBTask deleteDBTask = new DeleteDBTask(() -> {
                    boolean showIntroScreen = AppVersionHandler.showIntroScreen(SplashActivity.this);
                    startNewActivity(showIntroScreen);
                    // The version code is saved only in the completion callback, that is, after
                    // the database deletion has finished.
                    new AppRememberPreference(SplashActivity.this).setVersionCode(AppVersionHandler.getAppVersionCode(SplashActivity.this));
                });

                // The empty string is passed as the task's only argument.
                deleteDBTask.execute("");
            } else {
                startNewActivity(false);
            }

        }, 2000);

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, including the delayed routing above.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void deleteTempFiles() {
        FolderUtil.deleteTempFiles();
        FolderUtil.deleteReportPdfFiles();
    }

    private void startNewActivity(boolean intro) {
        if (AppPrefManager.getInstance().isLogin()) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            // Clearing the task keeps the splash off the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        // The intro is started after MainActivity or LoginActivity so it sits on top of it, and
        // leaving the intro returns to that screen.
        if (intro) {
            Intent introIntent = new Intent(SplashActivity.this, IntroScreenActivity.class);
            introIntent.putExtra("fromSettings", false);
            startActivity(introIntent);
        }
    }
}
