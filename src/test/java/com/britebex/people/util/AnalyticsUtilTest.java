package com.britebex.people.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.britebex.people.AppTestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/** Events as App Center itself keeps them (its log store), before they are sent. */
public class AnalyticsUtilTest extends AppTestSupport {

    @Override
    @Before
    public void startApp() throws Exception {
        // App Center is process-wide: as in a new process it is not started yet, and it sends nothing
        for (Class<?> c : new Class<?>[]{AppCenter.class, Analytics.class, Crashes.class}) {
            Method unset = c.getDeclaredMethod("unsetInstance");
            unset.setAccessible(true);
            unset.invoke(null);
        }
        AppCenter.setNetworkRequestsAllowed(false);
        super.startApp();
    }

    @Test
    public void appLaunchAndReadCriticalNewsAreTracked() throws Exception {
        signIn("anna.k", "Anna#2024", "4100");
        run("wait 10", "tap tv_got_it");

        Map<String, Map<String, String>> events = trackedEvents();
        assertTrue(events.toString(), events.containsKey("App Launch"));
        Map<String, String> news = events.get("Critical News");
        assertEquals(events.toString(), "1", news.get("News Id"));
        assertEquals("4100", news.get("Access Id"));
    }

    /** Event name → its properties, from App Center's log store. */
    private Map<String, Map<String, String>> trackedEvents() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        Map<String, Map<String, String>> events = new HashMap<>();
        String path = app.getDatabasePath("com.microsoft.appcenter.persistence").getPath();
        // the store is written on App Center's own thread
        for (int i = 0; i < 20 && !events.containsKey("Critical News"); i++) {
            Thread.sleep(100);
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
                 Cursor c = db.rawQuery("SELECT log FROM logs", null)) {
                while (c.moveToNext()) {
                    JsonObject log = JsonParser.parseString(c.getString(0)).getAsJsonObject();
                    if (!"event".equals(log.get("type").getAsString())) continue;
                    Map<String, String> props = new HashMap<>();
                    for (JsonElement p : log.getAsJsonArray("typedProperties")) {
                        props.put(p.getAsJsonObject().get("name").getAsString(), p.getAsJsonObject().get("value").getAsString());
                    }
                    events.put(log.get("name").getAsString(), props);
                }
            }
        }
        return events;
    }
}
