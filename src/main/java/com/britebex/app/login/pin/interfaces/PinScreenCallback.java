package com.britebex.app.login.pin.interfaces;

/**
 * Marker for a host object kept by PinScreenData; the PIN screens call nothing on it.
 */
public interface PinScreenCallback {
}
