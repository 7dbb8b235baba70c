package com.britebex.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.britebex.app.login.activities.LoginActivity;
import com.britebex.app.login.pin.PinScreenActivity;
import com.britebex.app.login.preferences.LoginPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.login.prefs.AppRememberPreference;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class MainActivityTest extends AppTestSupport {

    @Test
    public void signInLandsOnTheRememberedTabAmongTheTabsTheServerPermits() throws Exception {
        new AppRememberPreference(ApplicationProvider.getApplicationContext()).updateDefaultScreen(2);
        signIn("carla.m", "Carla#2024", "4200");
        String screen = mDevice.screen();
        assertEquals(MainActivity.class, mDevice.activity().getClass());
        for (String tab : new String[]{"menu_evaluation", "menu_reports", "menu_plans", "menu_training"}) {
            assertTrue(tab, screen.contains(tab + " "));
        }
        assertFalse(screen, screen.contains("menu_steps"));
        assertTrue(screen, screen.contains("tv_header_title MaterialTextView \"Plans\""));
    }

    @Test
    public void aSinglePermittedTabLoadsWithoutTheBar() throws Exception {
        server().setPermissions("4200", "carla.m", "developmentPlanPermission");
        signIn("carla.m", "Carla#2024", "4200");
        // the remembered evaluation tab is not permitted: the first permitted one opens
        String screen = mDevice.screen();
        assertTrue(screen, screen.contains("tv_header_title MaterialTextView \"Plans\""));
        assertFalse(screen, screen.contains("app_bottom_navigation"));
        assertFalse(screen, screen.contains("tv_no_tabs"));
    }

    /** Tablets: the app checks the typed PIN with the server (AppManager's PIN listener). */
    @Test
    @Config(qualifiers = "sw600dp")
    public void theServersPinUnlocksAWrongOneShowsTheErrorAndLogoutThereSignsOut() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        assertEquals(PinScreenActivity.class, mDevice.activity().getClass());

        run("tap 1", "tap 2", "tap 3", "tap 4");
        String screen = mDevice.screen();
        assertTrue(screen, screen.contains(mDevice.activity().getString(com.britebex.app.login.R.string.err_wrong_pin_msg)));
        run("tap OK", "tap 0", "tap 4", "tap 2", "tap 7");
        assertEquals(MainActivity.class, mDevice.activity().getClass());
        // unlocked, the home screen syncs and shows its tabs
        assertTrue(mDevice.screen().contains("menu_evaluation "));

        run("background", "foreground");
        assertEquals(PinScreenActivity.class, mDevice.activity().getClass());
        String token = new LoginPreference().getAccessToken();
        run("tap tv_logout");
        assertEquals(LoginActivity.class, mDevice.activity().getClass());
        assertFalse(AppPrefManager.getInstance().isLogin());
        assertFalse(server().isTokenValid(token));
    }
}
