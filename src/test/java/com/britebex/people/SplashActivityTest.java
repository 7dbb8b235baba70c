package com.britebex.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.britebex.app.login.activities.LoginActivity;

import org.junit.Test;

public class SplashActivityTest extends AppTestSupport {

    @Test
    public void signedOutLaunchOpensLoginAndSignedInLaunchOpensHome() throws Exception {
        assertTrue(mDevice.screen().startsWith("== " + SplashActivity.class.getName()));
        run("wait 2.5");
        assertEquals(LoginActivity.class, mDevice.activity().getClass());

        signIn("anna.k", "Anna#2024", "4100");
        assertTrue(mDevice.screen(), mDevice.screen().contains("MainActivity") || mDevice.screen().contains("CriticalNewsActivity"));
    }
}
