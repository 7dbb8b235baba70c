package com.britebex.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

public class MyFirebaseMessagingServiceTest extends AppTestSupport {

    @Test
    public void signedOutDeviceGetsNoNotificationAndANewTokenRegistersOnlyOnceSignedIn() throws Exception {
        run("wait 2.5", "token early-token", "push wpCode=N00000 title=Hello message=Hi");
        assertTrue(notifications().isEmpty());

        signIn("carla.m", "Carla#2024", "4200");
        run("token device-token-2");
        // the device's registration now carries the new token
        List<StubServer.Registration> registrations = server().registrations();
        assertEquals(1, registrations.size());
        StubServer.Registration last = registrations.get(0);
        assertEquals("device-token-2", last.deviceToken());
        assertEquals("201", last.empId());
    }

    @Test
    public void eachMessageCodeBuildsItsNotificationAndTappingItOpensItsTab() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        // code (an unknown one counts as N00000), data, tab extra, the id extra and its value, home title (null: no tap)
        Object[][] table = {
                {"N07001", "postId=S-1 caseId=1", 1, "extra_schedule_id", "S-1", "Evaluations"},
                {"N07002", "postId=S-2 caseId=4", 1, "extra_schedule_id", "S-2", null},
                {"N07003", "postId=S-3 caseId=6", 1, "extra_schedule_id", "S-3", null},
                {"N07006", "postId=S-6 caseId=1", 1, "extra_schedule_id", "S-6", null},
                {"N07007", "postId=S-7 caseId=1", 1, "extra_schedule_id", "S-7", null},
                {"N07004", "postId=601", 2, "extra_from_fcm_action_plan_id", "601", "Plans"},
                {"N07005", "postId=601", 2, "extra_from_fcm_action_plan_id", "601", null},
                {"N07008", "postId=2 caseId=1 taskId=4", 5, "extra_from_fcm_pathway_id", "4", "Training"},
                {"N00000", "", 0, null, null, "Evaluations"},
                {"N09999", "postId=S-9", 0, null, null, null},
        };
        for (Object[] row : table) {
            run("push wpCode=" + row[0] + " title=Title " + row[0] + " message=Text " + row[1]);
            Notification n = notifications().stream()
                    .filter(shown -> ("Title " + row[0]).equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE))))
                    .findFirst().orElseThrow();
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(row[0] + " tab", row[2], tap.getIntExtra("extra_from_fcm_tab", 0));
            if (row[3] != null) assertEquals(row[4], tap.getStringExtra((String) row[3]));
            if (row[5] == null) continue;

            ApplicationProvider.getApplicationContext().startActivity(tap);
            mDevice.settle();
            // a deep link opens its item over the home screen
            for (int i = 0; i < 3 && !(mDevice.activity() instanceof MainActivity); i++) run("back");
            assertTrue(row[0] + ": " + mDevice.screen(),
                    mDevice.screen().contains("tv_header_title MaterialTextView \"" + row[5] + "\""));
        }
    }

    private List<Notification> notifications() {
        Context app = ApplicationProvider.getApplicationContext();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
