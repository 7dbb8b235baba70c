/*
 * Like PinScreenActionListener but without onShowPin, and its password reset takes an int digit
 * count instead of a login-as string.
 */
package com.britebex.app.login.pin.interfaces;

import android.app.Activity;
import android.content.Context;

public interface PinScreenViewClickListener {
    public void onLogoutClick(Activity activity);
    public void onPinEntered(Activity activity, String pin);
    public void onResetPassword(Context context, String employeeID, int digits);
}
