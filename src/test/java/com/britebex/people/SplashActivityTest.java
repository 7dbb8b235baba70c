package com.britebex.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.britebex.app.login.activities.LoginActivity;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.login.prefs.AppRememberPreference;

import org.junit.Test;

public class SplashActivityTest extends AppTestSupport {

    @Test
    public void firstStartCopiesTheDatabaseAndOpensTheIntroOverTheLogin() throws Exception {
        assertTrue(mDevice.screen().startsWith("== " + SplashActivity.class.getName()));
        run("wait 2.5");
        // a first start counts as a new version
        assertEquals(IntroScreenActivity.class, mDevice.activity().getClass());
        // the tables come only from the asset (the helper creates none)
        assertEquals(0, count("MstEmployee"));
        run("tap btn_intro_done");
        assertEquals(LoginActivity.class, mDevice.activity().getClass());
    }

    @Test
    public void signedInRelaunchOpensHomeAndAnUpdateResetsTheDatabaseFirst() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        relaunch();
        assertEquals(MainActivity.class, mDevice.activity().getClass());

        // a row no server sent, left by the version before; then the installed version is newer
        DatabaseManager.getInstance().getsSqLiteDatabase().execSQL(
                "INSERT INTO MstEmployee (iId, firstName) VALUES (?, ?)", new Object[]{999, "Stale"});
        Context app = ApplicationProvider.getApplicationContext();
        new AppRememberPreference(app).setVersionCode(0);
        relaunch();
        assertEquals(IntroScreenActivity.class, mDevice.activity().getClass());
        assertEquals(0, count("MstEmployee WHERE iId = ?", "999"));
        assertEquals(3, count("MstEmployee"));
        run("tap btn_intro_done");
        assertEquals(MainActivity.class, mDevice.activity().getClass());
        relaunch();
        assertEquals(MainActivity.class, mDevice.activity().getClass());
    }

    /** As the launcher icon does. */
    private void relaunch() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        app.startActivity(new Intent(app, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        mDevice.settle();
        run("wait 2.5");
    }
}
