package com.britebex.app.login.pin.interfaces;

/**
 * Host callbacks for the app coming back to the foreground while signed in; the PIN screen
 * manager calls the one that fits the device.
 */
public interface OnForegroundEvent {
    public void onForegroundMobile();
    public void onForegroundTablet();
}
