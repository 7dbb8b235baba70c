package com.britebex.app.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.britebex.app.login.content_providers.CredentialContentProvider;
import com.britebex.app.login.content_providers.CredentialsContractList;
import com.britebex.app.login.database.DatabaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server stand-in for each test and points the app's hosts at it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApp.class)
public abstract class LoginTestSupport {
    protected StubServer mServer;
    protected LoginTestApp mApp;

    @Before
    public void startServer() throws Exception {
        mServer = StubServer.start(0);
        System.setProperty("britebex.server", mServer.baseUrl());
        mApp = ApplicationProvider.getApplicationContext();
        // the credentials database is a process-wide singleton that outlives each test's app
        DatabaseManager.getInstance(mApp).clearAllTables();
        Robolectric.setupContentProvider(CredentialContentProvider.class, CredentialsContractList.AUTHORITYP1);
        // a device always has an ANDROID_ID; Robolectric's starts empty
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        setOnline(true);
    }

    @After
    public void stopServer() {
        mServer.stop();
        System.clearProperty("britebex.server");
    }

    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
