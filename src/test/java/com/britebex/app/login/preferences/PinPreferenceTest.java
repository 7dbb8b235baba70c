package com.britebex.app.login.preferences;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.britebex.app.login.LoginAppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinPreferenceTest {

    @Before
    public void setUp() {
        LoginAppManager.setInstance(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void screenLockTimeoutDefaultsToTwoMinutesAndKeepsTheSetValue() {
        assertEquals(2, new PinPreference().getPinScreenTimeElapse());
        new PinPreference().setPinScreenTimeElapse(5);
        assertEquals(5, new PinPreference().getPinScreenTimeElapse());
    }
}
