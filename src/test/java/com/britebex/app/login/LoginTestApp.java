package com.britebex.app.login;

import android.app.Activity;
import android.content.Context;

import com.britebex.app.login.models.AppConfig;
import com.britebex.app.login.pin.PinLib;
import com.britebex.app.login.pin.PinScreenManager;
import com.britebex.app.login.pin.interfaces.PinScreenActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the host app in the login module's tests: fills AppConfig and records what the
 * module hands on (login completions, PIN screen events). The app's own Application does this in
 * the running program.
 */
public class LoginTestApp extends PinScreenManager {
    public final List<Boolean> loginsCompleted = new ArrayList<>();
    public final List<String> pinsEntered = new ArrayList<>();
    public final List<String> pinResets = new ArrayList<>();
    public int logoutClicks;

    @Override
    public void onCreate() {
        super.onCreate();
        LoginAppManager.setInstance(this);
        AppConfig.getInstance()
                .setAppID("com.britebex.people")
                .setVersionName("1.0")
                .setApiVersion("1")
                .setClientId("people")
                .setClientSecret("secret")
                .setAppIcon(R.drawable.ic_login_illustration)
                .setFcmToken("fcm-token")
                .setOfflineEnable(false)
                .setOfflineEligible(false)
                .setLogoutCallback(null)
                .setLoginCallback(loginsCompleted::add);
        PinLib.getInstance().setPinScreenActionListener(new PinScreenActionListener() {
            @Override
            public void onPinEntered(Activity activity, String pin) {
                pinsEntered.add(pin);
            }

            @Override
            public void onLogoutClick(Activity activity) {
                logoutClicks++;
            }

            @Override
            public void onShowPin() {
            }

            @Override
            public void onResetPassword(Context context, String employeeID, String loginAs) {
                pinResets.add(employeeID + "/" + loginAs);
            }
        });
    }
}
