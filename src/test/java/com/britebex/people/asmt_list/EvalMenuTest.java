package com.britebex.people.asmt_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.britebex.people.asmt_list.activities.AsmtMenuTypeContainerActivity;

import org.junit.Test;

/** The evaluation menu with a count per list, by permission. */
public class EvalMenuTest extends EvalTestSupport {

    @Test
    public void menuShowsEachListWithItsOpenCountAndOpensIt() throws Exception {
        openEvaluations("anna.k", "Anna#2024");
        String screen = mDevice.screen();
        for (String item : new String[]{"Self Assessment (3)", "Team Assessment (4)", "My Evaluations (3)",
                "Team Evaluations (4)", "My Reviews (1)", "Team Reviews (2)"}) {
            assertTrue(item + "\n" + screen, screen.contains('"' + item + '"'));
        }

        run("tap My Reviews (1)");
        assertEquals(AsmtMenuTypeContainerActivity.class, mDevice.activity().getClass());
        assertEquals("Reviews - My Reviews", text("tv_header_title"));
        assertEquals(1, cards());
    }

    @Test
    public void listsWithoutPermissionAreLeftOut() throws Exception {
        // no team-assessment permission: no assessment lists, self ones included
        openEvaluations("ben.o", "Ben#2024");
        String screen = mDevice.screen();
        assertFalse(screen, screen.contains("Assessment ("));
        assertTrue(screen, screen.contains("\"My Evaluations (1)\"") && screen.contains("\"My Reviews (2)\""));
    }
}
