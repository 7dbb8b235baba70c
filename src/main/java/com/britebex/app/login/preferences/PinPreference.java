/*
 * Persists one integer setting for the PIN screen in the pin_preference file, read and written
 * through the Context from LoginAppManager.getInstance().
 */
package com.britebex.app.login.preferences;

import android.content.Context;

import com.britebex.app.login.LoginAppManager;

public class PinPreference {
    private static final String PREF_NAME = "pin_preference";

    private static final String PIN_TIME_OUT = "pin_time_out";

    private Context mAppContext;

    public PinPreference() {
        this.mAppContext = LoginAppManager.getInstance();
    }

    public int getPinScreenTimeElapse() {
        // Falls back to 2 when no value was ever set.
        return mAppContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(PIN_TIME_OUT, 2);
    }

    public void setPinScreenTimeElapse(int pinScreenTimeElapse) {
        mAppContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit().putInt(PIN_TIME_OUT, pinScreenTimeElapse)
                .apply();
    }


}
