package com.britebex.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.britebex.app.login.profile.ProfileActivity;
import com.britebex.people.activities.SettingsActivity;

import org.junit.Test;

/** The drawer's full sync is in SyncApiHandlerTest, its logout in managers.AppManagerTest. */
public class BaseActivityTest extends AppTestSupport {

    @Test
    public void theDrawerOpensProfileSettingsAndWhatsNew() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        run("tap lay_user_profile");
        assertTrue(mDevice.screen().contains("tv_menu_emp_name MaterialTextView \"Carla Mendes\""));

        run("tap tv_menu_profile");
        assertEquals(ProfileActivity.class, mDevice.activity().getClass());
        // title and e-mail come from the synced employee table
        String screen = mDevice.screen();
        assertTrue(screen, screen.contains("tv_title MaterialTextView \"Area Supervisor\""));
        assertTrue(screen, screen.contains("tv_email MaterialTextView \"carla.mendes@example.com\""));
        run("back", "tap lay_user_profile", "tap tv_menu_settings");
        assertEquals(SettingsActivity.class, mDevice.activity().getClass());
        run("back", "tap lay_user_profile", "tap tv_menu_intro");
        assertEquals(IntroScreenActivity.class, mDevice.activity().getClass());
        run("tap btn_intro_done");
        assertEquals(MainActivity.class, mDevice.activity().getClass());
    }
}
