package com.britebex.people.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import com.britebex.people.AppTestSupport;
import com.britebex.people.MainActivity;
import com.britebex.people.R;

import org.junit.Test;

public class CriticalNewsActivityTest extends AppTestSupport {

    @Test
    public void criticalNewsAfterSyncIsConfirmedWithGotItAndTheBadgeTellsUnreadFromRead() throws Exception {
        signIn("anna.k", "Anna#2024", "4100");
        assertEquals(CriticalNewsActivity.class, mDevice.activity().getClass());
        assertFalse(mDevice.find("tv_got_it").isEnabled());

        run("wait 10", "tap tv_got_it");
        assertEquals(java.util.List.of("101"), server().newsReadBy(1));
        assertEquals(MainActivity.class, mDevice.activity().getClass());
        // news 3 is still unread until the news page is seen
        assertEquals(R.drawable.ic_news_unread, newsIcon());
        run("tap btn_header_news", "back");
        assertEquals(R.drawable.ic_news_read, newsIcon());
    }

    @Test
    public void gotItOfflineKeepsTheNewsUnreadAndSaysSo() throws Exception {
        signIn("anna.k", "Anna#2024", "4100");
        run("wait 10", "offline", "tap tv_got_it");
        assertEquals(CriticalNewsActivity.class, mDevice.activity().getClass());
        assertTrue(mDevice.screen(), mDevice.screen().contains("Something went wrong"));
        assertTrue(server().newsReadBy(1).isEmpty());
    }

    @Test
    public void gotItWaitsForTheEndOfThePageAndBackDoesNotSkipIt() throws Exception {
        signIn("ben.o", "Ben#2024", "4100");
        run("wait 5", "back");
        assertEquals(CriticalNewsActivity.class, mDevice.activity().getClass());
        assertFalse(mDevice.find("tv_got_it").isEnabled());

        run("scroll webView 200");
        assertTrue(mDevice.find("tv_got_it").isEnabled());
        assertTrue(server().newsReadBy(1).isEmpty());
    }

    private int newsIcon() {
        return shadowOf(((ImageButton) mDevice.find("btn_header_news")).getDrawable()).getCreatedFromResId();
    }
}
