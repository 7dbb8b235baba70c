/*
 * Routes process lifecycle events to ApplicationObserver by event: ON_CREATE calls onFirstLaunch,
 * ON_START calls onForeground and ON_STOP calls onBackground. Any other event is ignored.
 */
package com.britebex.app.login.pin;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PinScreenManager_ApplicationObserver_LifecycleAdapter implements GeneratedAdapter {
    final PinScreenManager.ApplicationObserver mReceiver;

    PinScreenManager_ApplicationObserver_LifecycleAdapter(PinScreenManager.ApplicationObserver receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The observer has no ON_ANY handler, so the ON_ANY pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // When a logger is given, the method runs only if the logger approves the call;
            // without a logger it runs directly.
            if (!hasLogger || logger.approveCall("onFirstLaunch", 1)) {
                mReceiver.onFirstLaunch();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onForeground", 1)) {
                mReceiver.onForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onBackground", 1)) {
                mReceiver.onBackground();
            }
            return;
        }
    }
}
