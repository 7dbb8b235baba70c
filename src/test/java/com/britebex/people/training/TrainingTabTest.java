package com.britebex.people.training;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.britebex.people.AppTestSupport;
import com.britebex.people.activities.CriticalNewsActivity;

/** Base of the training tests: the start as far as the Training tab. */
public abstract class TrainingTabTest extends AppTestSupport {

    /** Signs in, reads the critical news the home opens first (Got it opens after 10 s), opens the tab. */
    protected void openTraining(String userId, String password, String accessId) throws Exception {
        signIn(userId, password, accessId);
        openTraining();
    }

    /** From the home shell. */
    protected void openTraining() throws Exception {
        for (int i = 0; i < 3 && mDevice.activity() instanceof CriticalNewsActivity; i++) {
            run("wait 10.5", "tap tv_got_it");
        }
        run("tap menu_training");
    }

    protected void assertShows(String... texts) {
        String screen = mDevice.screen();
        for (String text : texts) assertTrue(text + " in\n" + screen, screen.contains(text));
    }

    protected void assertHides(String... texts) {
        String screen = mDevice.screen();
        for (String text : texts) assertFalse(text + " in\n" + screen, screen.contains(text));
    }
}
