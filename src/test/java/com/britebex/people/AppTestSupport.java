package com.britebex.people;

import android.database.Cursor;
import android.os.AsyncTask;

import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.AsmtRoomDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/**
 * Base of the app's job tests: each test starts the app from its launcher, as the start does,
 * against a fresh server stand-in, and acts through the screens with the start's event lines.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected Device mDevice;

    @Before
    public void startApp() throws Exception {
        // the login module's saved sign-ins of an earlier test (its database handle outlives that test's application)
        ReflectionHelpers.setStaticField(com.britebex.app.login.database.DatabaseManager.class, "sInstance", null);
        mDevice = new Device();
        mDevice.start();
    }

    @After
    public void stopApp() throws Exception {
        mDevice.stop();
        // the AsyncTasks the test's screens started (some by answers arriving late) end before the
        // databases close: one failing later reaches AppCenter's crash handler, which ends the JVM
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0, i = 0; quiet < 5 && i < 100; i++) {
            Thread.sleep(100);
            quiet = tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() ? quiet + 1 : 0;
        }
        // process-wide singletons outlive each test's application
        DatabaseManager.getInstance(); // reopens the handle createDataBase leaves closed, which resetInstance expects
        DatabaseManager.resetInstance();
        if (AsmtRoomDatabase.INSTANCE != null) {
            AsmtRoomDatabase.INSTANCE.close();
            AsmtRoomDatabase.INSTANCE = null;
        }
        // and the local broadcast manager, with broadcasts this test's screens never got (a later
        // test's screens would get them)
        try {
            java.lang.reflect.Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class
                    .getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            // and the FileProvider's roots, which name this test's own folders
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.britebex.app.login.database.DatabaseManager.getInstance(mDevice.activity() == null
                ? androidx.test.core.app.ApplicationProvider.getApplicationContext()
                : mDevice.activity()).clearAllTables();
    }

    /** Runs event lines as a user or the device would, one after another. */
    protected void run(String... lines) throws Exception {
        for (String line : lines) mDevice.run(line);
    }

    protected StubServer server() {
        return mDevice.server();
    }

    /** Taps, then opens the newest notification while the server stand-in still holds the tap's request; then it answers. */
    protected void openNotificationBeforeTheServerAnswers(String tap) throws Exception {
        synchronized (server()) {
            mDevice.act(tap);
            run("notification");
        }
        run("wait 1");
    }

    /** Rows of the app's SQLite tables: count("MstEmployee WHERE iId = ?", "201"). */
    protected static int count(String from, String... args) {
        try (Cursor c = DatabaseManager.getInstance().getsSqLiteDatabase().rawQuery("SELECT COUNT(*) FROM " + from, args)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** From the splash through the sign-in screens to the home shell. */
    protected void signIn(String userId, String password, String accessId) throws Exception {
        run("wait 2.5");
        // a first start counts as a new version: the intro opens over the login screen
        if (mDevice.activity() instanceof IntroScreenActivity) run("tap btn_intro_done");
        run("token device-token-1", "tap btn_signin",
                "type et_login_user_id " + userId, "type et_login_pwd " + password,
                "type et_login_access_id " + accessId, "tap tv_login", "wait 1");
    }
}
