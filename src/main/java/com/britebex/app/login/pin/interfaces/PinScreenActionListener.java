/*
 * Callbacks for PIN-screen actions: logout, showing the PIN, a PIN entered on an activity, and a
 * password reset with an employee ID and a login-as string.
 */
package com.britebex.app.login.pin.interfaces;

import android.app.Activity;
import android.content.Context;

public interface PinScreenActionListener {
    public void onLogoutClick(Activity activity);
    public void onShowPin();
    public void onPinEntered(Activity activity, String pin);
    public void onResetPassword(Context context, String employeeID, String loginAs);
}
