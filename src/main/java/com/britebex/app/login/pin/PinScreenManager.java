/*
 * Shows a PIN lock screen when the app comes back to the foreground, or when an inactivity timer
 * runs out. onCreate stores the singleton and registers two sources of events: activity callbacks,
 * which record the resumed activity, and a process-lifecycle observer. On each process start after
 * the first, the observer calls handleForegroundEvent, as long as PinLib allows it. That method
 * notifies PinLib's listener and, on logged-in non-mobile devices, launches PinScreenActivity.
 * Going to the background cancels the shared countDownTimer.
 */
package com.britebex.app.login.pin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.britebex.app.login.R;
import com.britebex.app.login.preferences.LoginTypePreference;
import com.britebex.app.login.preferences.PinPreference;

public class PinScreenManager extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = PinScreenManager.class.getSimpleName();
    /**
     * Assigned in onCreate, so getInstance returns null before the Application is created; the
     * view models read strings and the showing flag through it.
     */
    private static PinScreenManager sInstance;
    private CountDownTimer countDownTimer;

    public boolean pinScreenShowing = false;
    /**
     * Holds the most recently resumed activity; dismissPinScreen reads it.
     */
    private Activity sActivity;

    public static PinScreenManager getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationObserver());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public boolean isPinScreenShowing() {
        return pinScreenShowing;
    }

    public void setPinScreenShowing(boolean pinScreenShowing) {
        this.pinScreenShowing = pinScreenShowing;
    }

    public void startTimer() {
        // The preference value is in minutes: 5 gives 5 * 60000 = 300000 ms. Ticks every second do
        // nothing, and each call replaces the stored timer reference.
        countDownTimer = new CountDownTimer(new PinPreference().getPinScreenTimeElapse() * 60000, 1000) {
            public void onTick(long millisUntilFinished) {}
            public void onFinish() {
                // When the timer finishes, it does not relaunch while the PIN screen is already
                // marked as showing.
                if (!isPinScreenShowing()) {
                    handleForegroundEvent();
                }
            }
        }.start();
    }

    public void handleForegroundEvent() {
        Log.i(LOG_TAG, "@@ showPinScreen");
        // On mobile only the listener's onForegroundMobile is called; no activity is started in
        // this branch.
        if (getResources().getBoolean(R.bool.isMobile) && new LoginTypePreference(sInstance).isLoggedIn()) {
            try {
                if(PinLib.getInstance().getOnForegroundEvent() != null)
                    PinLib.getInstance().getOnForegroundEvent().onForegroundMobile();
            } catch (Exception e) {
                Log.e(LOG_TAG, "" + e.getMessage());
            }
        } else if (new LoginTypePreference(sInstance).isLoggedIn()) {
            try {
                if(PinLib.getInstance().getOnForegroundEvent() != null)
                    PinLib.getInstance().getOnForegroundEvent().onForegroundTablet();
            } catch (Exception e) {
                Log.e(LOG_TAG, "" + e.getMessage());
            }
            // resetTimer followed by stopTimer leaves no timer running once the PIN activity has
            // been launched.
            resetTimer();
            Intent intent = new Intent(sInstance, PinScreenActivity.class);
            // NEW_TASK is needed because the activity is started from the Application context
            // rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            sInstance.startActivity(intent);
            stopTimer();
        }
    }

    public class ApplicationObserver implements LifecycleObserver {
        /**
         * Set on ON_CREATE so that the first ON_START after the process starts shows no PIN
         * screen.
         */
        boolean firstLaunch = false;

        @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
        public void onFirstLaunch() {
            firstLaunch = true;
            Log.i(LOG_TAG, "@@ onFirstLaunch ");
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onForeground() {
            Log.i(LOG_TAG, "@@ onForeground Pin");
            // Cold start: ON_CREATE sets firstLaunch, ON_START skips the PIN and clears the flag,
            // and a later return from the background shows it.
            if (!firstLaunch && PinLib.getInstance().isEnablePinScreen()) {
                handleForegroundEvent();
            }
            firstLaunch = false;
            // Re-enabled after every start, so turning PIN off through PinLib suppresses only the
            // next foreground.
            PinLib.getInstance().setEnablePinScreen(true);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onBackground() {
            stopTimer();
        }
    }

    public void stopTimer() {
        if(countDownTimer != null)
            countDownTimer.cancel();
    }

    public void resetTimer() {
        if(countDownTimer != null)
            countDownTimer.cancel();
        // The timer restarts only when the isTablet resource is true.
        if(getResources().getBoolean(R.bool.isTablet))
            startTimer();
    }

    public void dismissPinScreen() {
        // Finishes the activity only if the last resumed activity is the PIN screen.
        if(sActivity instanceof PinScreenActivity)
            sActivity.finish();
    }
}
