package com.britebex.people.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.britebex.app.login.activities.LoginActivity;
import com.britebex.app.login.preferences.LoginPreference;
import com.britebex.people.MainActivity;
import com.britebex.people.AppTestSupport;
import com.britebex.people.form.db.AsmtRoomDatabase;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.util.FolderUtil;

import org.junit.Test;

import java.io.File;

public class AppManagerTest extends AppTestSupport {

    @Test
    public void logoutKeepsTheUsersDataForAnOfflineSignInAndAnotherUsersOnlineSignInClearsIt() throws Exception {
        signIn("anna.k", "Anna#2024", "4100");
        // the assessment list's first page is kept for offline use
        run("wait 10", "tap tv_got_it", "tap tv_asmt_type", "back");
        File leftover = new File(FolderUtil.getAppFolder(), "draft-photo.jpg");
        assertTrue(leftover.createNewFile());
        String token = AppPrefManager.getInstance().getAuthToken();
        token = token.substring(token.lastIndexOf(' ') + 1);
        assertTrue(server().isTokenValid(token));

        run("tap lay_user_profile", "tap tv_menu_logout");
        assertEquals(LoginActivity.class, mDevice.activity().getClass());
        assertFalse(server().isTokenValid(token));
        assertFalse(AppPrefManager.getInstance().isLogin());
        assertTrue(leftover.exists());
        assertTrue(rows(AsmtRoomDatabase.DATABASE_NAME, "Assessment") > 0);

        run("tap btn_signin", "tap tv_other", "type et_login_user_id carla.m", "type et_login_pwd Carla#2024",
                "type et_login_access_id 4200", "tap tv_login", "wait 1");
        assertEquals(MainActivity.class, mDevice.activity().getClass());
        assertFalse(leftover.exists());
        assertEquals(0, rows(AsmtRoomDatabase.DATABASE_NAME, "Assessment"));
        assertEquals(0, count("MstEmployee WHERE iId = ?", "101"));
        assertEquals(1, count("MstEmployee WHERE iId = ?", "201"));
    }

    @Test
    public void theSignedOutUserSignsInAgainOfflineToTheirHomeAndSyncsOnceOnline() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        run("tap tv_asmt_type", "back");
        // the login screen offers the offline sign-in when it opens without a connection
        run("offline", "tap lay_user_profile", "tap tv_menu_logout", "tap btn_signin", "tap tv_login");
        String home = mDevice.screen();
        assertEquals(MainActivity.class, mDevice.activity().getClass());
        assertNull(mDevice.openDialog());
        assertTrue(home, home.contains("tv_header_title MaterialTextView \"Evaluations\""));
        assertFalse(home, home.contains("menu_steps"));
        run("tap tv_asmt_type");
        assertTrue(mDevice.screen().contains("Kitchen Opening Checks"));
        run("back", "tap lay_user_profile");
        assertTrue(mDevice.screen().contains("tv_menu_emp_name MaterialTextView \"Carla Mendes\""));

        // a full sync first signs in again with the stored credentials
        run("online", "tap tv_menu_sync");
        assertNull(mDevice.openDialog());
        assertTrue(server().isTokenValid(new LoginPreference().getAccessToken()));
        assertEquals(1, count("MstEmployee WHERE iId = ?", "201"));
    }

    private static int rows(String database, String table) {
        Context app = ApplicationProvider.getApplicationContext();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
