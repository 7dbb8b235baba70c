package com.britebex.app.login.models.request;

import com.google.gson.Gson;
import com.britebex.app.login.models.AppConfig;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Body for the forgot-password call. Gson writes the three private fields under their own names,
 * so renaming a field changes the JSON key.
 */
public class ForgotPasswordRequest
{
    private String email;
    private String timeZone;
    private String appVersion;

    public ForgotPasswordRequest(String email)
    {
        this.email = email;
        this.timeZone = getDeviceTimeZone();
        appVersion = AppConfig.getInstance().getVersionName();
    }

    /**
     * Drops the first three characters of the short display name. For example, "GMT+05:30" becomes
     * "+05:30". A lettered short name, or a bare "GMT", is replaced by the raw offset written in the
     * same form.
     */
    private String getDeviceTimeZone()
    {
        String timeZone;
        TimeZone tz = TimeZone.getDefault();
        String shortName = tz.getDisplayName(false, TimeZone.SHORT);
        if (shortName.startsWith("GMT") && shortName.length() > 3)
        {
            timeZone = shortName.substring(3);
        }
        else
        {
            int minutes = tz.getRawOffset() / 60000;
            timeZone = String.format(Locale.US, "%c%02d:%02d", minutes < 0 ? '-' : '+',
                    Math.abs(minutes) / 60, Math.abs(minutes) % 60);
        }
        return timeZone;
    }

    public String getRequest()
    {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
