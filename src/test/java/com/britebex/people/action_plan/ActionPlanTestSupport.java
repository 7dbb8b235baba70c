package com.britebex.people.action_plan;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.britebex.people.AppTestSupport;
import com.britebex.people.activities.CriticalNewsActivity;

/** The plan jobs start on the Plans tab of a signed-in user. */
public abstract class ActionPlanTestSupport extends AppTestSupport {

    /** Signs in, reads the tenant's critical news (opened once per sync) and opens the Plans tab. */
    protected void openPlans(String userId, String password) throws Exception {
        signIn(userId, password, "4100");
        for (int i = 0; i < 3 && mDevice.activity() instanceof CriticalNewsActivity; i++) run("wait 11", "tap tv_got_it");
        run("tap menu_plans");
    }

    /** Anna: an admin who may add ad-hoc plans; she sees all 34 seeded plans of her tenant, 7 hers. */
    protected void openPlansAsAnna() throws Exception {
        openPlans("anna.k", "Anna#2024");
    }

    protected void assertShown(String... texts) {
        String screen = mDevice.screen();
        for (String text : texts) assertTrue(text + " in\n" + screen, screen.contains("\"" + text + "\""));
    }

    /** Neither a view with this id nor this text is shown. */
    protected void assertNotShown(String key) {
        try {
            mDevice.find(key);
        } catch (IllegalArgumentException none) {
            return;
        }
        fail(key + " in\n" + mDevice.screen());
    }
}
