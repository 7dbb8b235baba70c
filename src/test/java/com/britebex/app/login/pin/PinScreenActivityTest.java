package com.britebex.app.login.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.britebex.app.login.LoginTestSupport;
import com.britebex.app.login.R;
import com.britebex.app.login.comm.LoginPinServiceProvider;
import com.britebex.app.login.preferences.LoginPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

@Config(qualifiers = "sw600dp")
public class PinScreenActivityTest extends LoginTestSupport {

    @Test
    public void pinScreenHandsTheTypedPinAndLogoutToTheApp() {
        new LoginPreference().setLogin(true);
        LoginPinServiceProvider.showPinScreen();
        Intent shown = shadowOf(mApp).getNextStartedActivity();
        assertEquals(PinScreenActivity.class.getName(), shown.getComponent().getClassName());

        Activity pin = Robolectric.buildActivity(PinScreenActivity.class, shown).setup().get();
        for (int key : new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_nine}) {
            tap(pin.getWindow().getDecorView(), key);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("1239", mApp.pinsEntered.get(0));

        tap(pin.getWindow().getDecorView(), R.id.tv_logout);
        assertEquals(1, mApp.logoutClicks);
    }

    @Test
    public void noPinScreenWhileSignedOut() {
        LoginPinServiceProvider.showPinScreen();
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }
}
