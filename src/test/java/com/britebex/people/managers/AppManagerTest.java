package com.britebex.people.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.britebex.app.login.activities.LoginActivity;
import com.britebex.people.AppTestSupport;
import com.britebex.people.form.db.AsmtRoomDatabase;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.util.FolderUtil;

import org.junit.Test;

import java.io.File;

public class AppManagerTest extends AppTestSupport {

    private static final String[] MASTER_TABLES = {"MstEmployee", "MstOrganization", "MstAppContentDetail", "MstAppStatus",
            "LastSyncRecNumber"};

    @Test
    public void logoutFromTheDrawerClearsTheAppsDataAndOpensTheLogin() throws Exception {
        signIn("anna.k", "Anna#2024", "4100");
        // the assessment list's first page is kept for offline use
        run("wait 10", "tap tv_got_it", "tap tv_asmt_type", "back");
        File leftover = new File(FolderUtil.getAppFolder(), "draft-photo.jpg");
        assertTrue(leftover.createNewFile());
        for (String table : MASTER_TABLES) assertTrue(table, rows("britebex_people.sqlite", table) > 0);
        assertTrue(rows(AsmtRoomDatabase.DATABASE_NAME, "Assessment") > 0);
        String token = AppPrefManager.getInstance().getAuthToken();
        token = token.substring(token.lastIndexOf(' ') + 1);
        assertTrue(server().isTokenValid(token));

        run("tap lay_user_profile", "tap tv_menu_logout");
        assertEquals(LoginActivity.class, mDevice.activity().getClass());
        assertFalse(leftover.exists());
        for (String table : MASTER_TABLES) assertEquals(table, 0, rows("britebex_people.sqlite", table));
        assertEquals(0, rows(AsmtRoomDatabase.DATABASE_NAME, "Assessment"));
        assertFalse(server().isTokenValid(token));
        assertFalse(AppPrefManager.getInstance().isLogin());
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
