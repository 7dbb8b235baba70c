package com.britebex.app.login.comm;

import com.britebex.app.login.pin.PinScreenManager;
import com.britebex.app.login.preferences.PinPreference;

/**
 * LoginPinServiceProvider
 * Static entry points to the Login PIN implementation
 */
public class LoginPinServiceProvider {

    /**
     * Function to get the time interval after which the screen should start showing Pin screen
     * @return the stored time interval
     */
    public static int getPinScreenTimeElapse() {
        return (new PinPreference()).getPinScreenTimeElapse();
    }

    /**
     * Function to set the time interval after which the screen should start showing Pin screen,
     * then reset the Pin screen timer
     * @param pinScreenTimeElapse the time interval
     */
    public static void setPinScreenTimeElapse(int pinScreenTimeElapse) {
        (new PinPreference()).setPinScreenTimeElapse(pinScreenTimeElapse);
        LoginPinServiceProvider.resetTimer();
    }

    /**
     * Function to reset the Pin screen timer to show the Pin Screen
     */
    public static void resetTimer() {
        PinScreenManager.getInstance().resetTimer();
    }

    public static void showPinScreen() {
        PinScreenManager.getInstance().handleForegroundEvent();
    }

    public static boolean isPinScreenShowing() {
        return PinScreenManager.getInstance().isPinScreenShowing();
    }

}
