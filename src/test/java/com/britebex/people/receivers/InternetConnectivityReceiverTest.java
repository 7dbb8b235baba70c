package com.britebex.people.receivers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.britebex.people.AppTestSupport;

import org.junit.Test;

public class InternetConnectivityReceiverTest extends AppTestSupport {

    private static final String BANNER = "No internet connection. Please check your network and try again.";

    @Test
    public void losingTheConnectionShowsTheOfflineBannerAndRegainingItRemovesIt() throws Exception {
        run("wait 2.5");
        assertFalse(mDevice.screen().contains(BANNER));
        run("offline");
        assertTrue(mDevice.screen(), mDevice.screen().contains(BANNER));
        run("online");
        assertFalse(mDevice.screen(), mDevice.screen().contains(BANNER));
    }
}
