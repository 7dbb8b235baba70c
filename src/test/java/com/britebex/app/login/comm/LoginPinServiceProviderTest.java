package com.britebex.app.login.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.britebex.app.login.LoginTestSupport;
import com.britebex.app.login.pin.PinScreenActivity;
import com.britebex.app.login.preferences.LoginPreference;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

@Config(qualifiers = "sw600dp")
public class LoginPinServiceProviderTest extends LoginTestSupport {

    @Test
    public void screenLockTimeoutShowsThePinScreenAfterTheChosenMinutes() {
        assertEquals(2, LoginPinServiceProvider.getPinScreenTimeElapse());
        new LoginPreference().setLogin(true);

        LoginPinServiceProvider.setPinScreenTimeElapse(1);
        assertEquals(1, LoginPinServiceProvider.getPinScreenTimeElapse());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertNull(shadowOf(mApp).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(PinScreenActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }
}
