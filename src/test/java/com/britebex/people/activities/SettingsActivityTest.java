package com.britebex.people.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.britebex.app.login.comm.LoginPinServiceProvider;
import com.britebex.app.login.pin.PinScreenActivity;
import com.britebex.people.AppTestSupport;
import com.britebex.people.MainActivity;
import com.britebex.people.SplashActivity;
import com.britebex.people.WebViewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class SettingsActivityTest extends AppTestSupport {

    @Test
    public void defaultScreenChosenInSettingsOpensOnTheNextStart() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        run("tap lay_user_profile", "tap tv_menu_settings");
        String settings = mDevice.screen();
        assertTrue(settings, ((RadioButton) mDevice.find("rb_assmts")).isChecked());
        // phone: no lock time; carla may not manage users and has no steps tab
        assertFalse(settings, settings.contains("lay_screen_lock_time") || settings.contains("tv_manage_user")
                || settings.contains("rb_dev_steps"));

        run("tap rb_training", "tap tv_notification");
        assertEquals(WebViewActivity.class, mDevice.activity().getClass());
        assertTrue(mDevice.activity().getIntent().getStringExtra("URL").endsWith("/employee/notification"));
        run("back", "tap btn_header_back");
        assertEquals(MainActivity.class, mDevice.activity().getClass());

        Context app = ApplicationProvider.getApplicationContext();
        app.startActivity(new Intent(app, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        mDevice.settle();
        run("wait 2.5");
        assertEquals(MainActivity.class, mDevice.activity().getClass());
        assertTrue(mDevice.screen(), mDevice.screen().contains("tv_header_title MaterialTextView \"Training\""));
    }

    @Test
    public void manageUsersOpensTheUsersPageWithThePermission() throws Exception {
        signIn("anna.k", "Anna#2024", "4100");
        run("wait 10", "tap tv_got_it", "tap lay_user_profile", "tap tv_menu_settings", "tap tv_manage_user");
        assertEquals(WebViewActivity.class, mDevice.activity().getClass());
        assertTrue(mDevice.activity().getIntent().getStringExtra("URL").endsWith("/admin/users"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void screenLockTimeChosenOnATabletLocksTheAppAfterThatTime() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        run("tap tv_zero", "tap tv_four", "tap tv_two", "tap tv_seven");
        assertEquals(MainActivity.class, mDevice.activity().getClass());
        run("tap lay_user_profile", "tap tv_menu_settings", "tap lay_screen_lock_time", "tap 1 min");
        assertEquals(1, LoginPinServiceProvider.getPinScreenTimeElapse());
        assertEquals("1 min", String.valueOf(((TextView) mDevice.find("tv_screen_lock_time")).getText()));

        run("tap btn_header_back", "wait 50");
        assertEquals(MainActivity.class, mDevice.activity().getClass());
        run("wait 15");
        assertEquals(PinScreenActivity.class, mDevice.activity().getClass());
    }
}
