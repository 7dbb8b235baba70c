package com.britebex.people.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.britebex.people.AppTestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** Failed calls are mailed to support on their own: Retrofit calls and ServerConnection calls. */
public class SupportReportTest extends AppTestSupport {

    @Test
    @Config(qualifiers = "sw600dp")
    public void aWrongPinOnATabletIsReportedWithTheFailedCall() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        assertTrue(server().supportMails().isEmpty());
        run("tap tv_one", "tap tv_one", "tap tv_one", "tap tv_one");
        JsonObject mail = mail("api/employee/pin");
        assertEquals("GET", mail.get("method").getAsString());
        assertEquals(400, mail.get("httpStatus").getAsInt());
    }

    @Test
    public void aNotificationAboutAMissingPlanReportsTheFailedDetailsCall() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        run("push wpCode=N07004 postId=999 title=Plan message=Assigned");
        Context app = ApplicationProvider.getApplicationContext();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        app.startActivity(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        mDevice.settle();
        assertEquals(404, mail("api/people/999/").get("httpStatus").getAsInt());
    }

    /** The report of the failed call to a URL containing urlPart. */
    private JsonObject mail(String urlPart) {
        List<JsonObject> mails = server().supportMails();
        for (JsonObject m : mails) if (m.get("url").getAsString().contains(urlPart)) return m;
        throw new AssertionError("no report of " + urlPart + " in " + mails);
    }
}
