package com.britebex.app.login.models.request;

import android.os.Build;

import com.britebex.app.login.LoginAppManager;
import com.britebex.app.login.models.AppConfig;

/**
 * JSON body for the device registration. It fills itself when built: the device id, the model
 * name, the push token and the app version, read at that moment.
 */
public class DeviceRegistrationRequest
{
    private static final String PLATFORM_ANDROID = "Android";

    private String deviceId;
    private String deviceName;
    private String deviceToken;
    private String platform;
    private String appVersion;

    public DeviceRegistrationRequest()
    {
        deviceId = LoginAppManager.getDeviceId_2();
        deviceName = Build.MODEL;
        deviceToken = AppConfig.getInstance().getFcmToken();
        platform = PLATFORM_ANDROID;
        appVersion = AppConfig.getInstance().getVersionName();
    }
}
