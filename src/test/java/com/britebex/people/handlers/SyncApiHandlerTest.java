package com.britebex.people.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.britebex.app.login.R;
import com.britebex.app.login.preferences.LoginPreference;
import com.britebex.people.AppTestSupport;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.model.AppPermissions;

import org.junit.Test;

public class SyncApiHandlerTest extends AppTestSupport {

    @Test
    public void signInSyncsTheServersDataAndAFullSyncClearsAndRefillsIt() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        assertEquals(3, count("MstEmployee"));
        assertEquals(1, count("MstOrganization WHERE orgName = ?", "Harbor Foods"));
        AppPermissions permissions = DatabaseManager.getInstance().getAppPermissions();
        assertTrue(permissions.isReports());
        assertFalse(permissions.isDevelopmentStep());

        // a row the server no longer has, and permissions withdrawn on the server
        stale();
        server().setPermissions("4200", "carla.m");
        run("tap lay_user_profile", "tap tv_menu_sync");
        assertEquals(0, count("MstEmployee WHERE iId = ?", "999"));
        assertEquals(3, count("MstEmployee"));
        assertFalse(DatabaseManager.getInstance().getAppPermissions().isDevelopmentPlan());
        assertTrue(mDevice.screen().contains("tv_no_tabs"));
    }

    @Test
    public void aFailingSyncShowsItsError() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        server().stop();
        run("tap lay_user_profile", "tap tv_menu_sync");
        String screen = mDevice.screen();
        assertNotNull(screen, mDevice.openDialog());
        assertTrue(screen, screen.contains(mDevice.activity().getString(R.string.err_something_wrong)));
    }

    @Test
    public void aTokenNearExpirySignsInAgainBeforeTheSync() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        LoginPreference login = new LoginPreference();
        String token = login.getAccessToken();
        login.setSessionTimeOutTime(System.currentTimeMillis() + 3600_000L);
        stale();
        run("tap lay_user_profile", "tap tv_menu_sync");
        assertNotEquals(token, login.getAccessToken());
        assertTrue(server().isTokenValid(login.getAccessToken()));
        assertTrue(login.getSessionTimeOutTime() > System.currentTimeMillis() + 48 * 3600_000L);
        assertEquals(0, count("MstEmployee WHERE iId = ?", "999"));

        // the password was changed elsewhere: the sign-in fails, shows why, and no sync runs
        login.setSessionTimeOutTime(System.currentTimeMillis() + 3600_000L);
        server().setPassword("4200", "carla.m", "Changed#2025");
        stale();
        run("tap lay_user_profile", "tap tv_menu_sync");
        String screen = mDevice.screen();
        assertTrue(screen, screen.contains("The user id, password or access id is incorrect."));
        assertEquals(1, count("MstEmployee WHERE iId = ?", "999"));
    }

    private static void stale() {
        DatabaseManager.getInstance().getsSqLiteDatabase().execSQL(
                "INSERT INTO MstEmployee (iId, firstName) VALUES (?, ?)", new Object[]{999, "Stale"});
    }
}
