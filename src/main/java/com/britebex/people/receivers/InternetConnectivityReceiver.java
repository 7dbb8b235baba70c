/*
 * Whenever this receiver gets a broadcast, it adds or removes a bottom "no internet" banner on the
 * activity that AppManager reports as current. Each broadcast first removes any banner added
 * earlier, then decides connectivity. On API 23 (M) or lower, with an activity present, it probes
 * through NetworkDetector; otherwise it reads AppManager's flag. When offline, it inflates the
 * banner, adds it to the activity's content frame on the UI thread and plays a shake animation.
 * The frame and banner are kept in fields so a later broadcast can remove them.
 */
package com.britebex.people.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.britebex.people.R;
import com.britebex.people.managers.AppManager;
import com.britebex.people.util.NetworkDetector;

public class InternetConnectivityReceiver extends BroadcastReceiver {
    private static final String TAG = InternetConnectivityReceiver.class.getName();
    private FrameLayout mContentView;
    private LinearLayout mNoInternetView;
    private boolean mIsInternetConnected;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.d(TAG, "onReceive: ");
        final Activity activityContext = AppManager.getActivityInstance();
        // On the first broadcast both fields are null, so nothing is removed.
        removeInternetNotAvailableView(activityContext);
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) && (activityContext != null)) {
            NetworkDetector networkDetector = new NetworkDetector();
            mIsInternetConnected = networkDetector.isConnectingToInternet();
        } else {
            mIsInternetConnected = AppManager.sIsConnectedToInternet;
        }
        // Without a current activity no banner is shown, even when offline.
        if (activityContext != null && !mIsInternetConnected) {
            // android.R.id.content is the activity's content root; the cast assumes it is a
            // FrameLayout.
            mContentView = (FrameLayout) activityContext.findViewById(android.R.id.content);
            Log.d(TAG, "onReceive: Internel before remove");
            removeInternetNotAvailableView(activityContext);
            LayoutInflater inflater = (LayoutInflater) activityContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            mNoInternetView = (LinearLayout) inflater.inflate(R.layout.internet_error_dialog, null);
            mNoInternetView.setGravity(Gravity.BOTTOM);
            activityContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Adding view");
                    mContentView.addView(mNoInternetView);
                    Animation shake = AnimationUtils.loadAnimation(activityContext, R.anim.shake);
                    mNoInternetView.startAnimation(shake);
                }
            });
        }

    }


    /**
     * The removal is posted to the UI thread and reads both fields when it runs, not when it is
     * posted.
     */
    private void removeInternetNotAvailableView(Activity activityContext) {
        if (mContentView != null && activityContext != null) {
            activityContext.runOnUiThread(() -> mContentView.removeView(mNoInternetView));
        }

    }
}
