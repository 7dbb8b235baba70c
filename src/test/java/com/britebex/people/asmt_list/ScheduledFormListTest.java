package com.britebex.people.asmt_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A scheduled list with paging and search; page 1 is kept on the device for offline use. */
public class ScheduledFormListTest extends EvalTestSupport {

    @Test
    public void listPagesSearchesAndShowsTheLastFirstPageOffline() throws Exception {
        openList("anna.k", "Anna#2024", "Team Assessment (4)");
        assertEquals(30, cards());
        run("scroll rv_asmt 29");
        assertEquals(39, cards());

        search("chloe");
        assertEquals(1, cards());
        assertEquals("Chloe Dubois", text("tv_emp_name"));

        run("offline", "back", "tap Team Assessment (4)");
        assertEquals("", text("search_src_text"));
        assertEquals(1, cards());
        assertTrue(mDevice.screen().contains("Chloe Dubois"));
    }
}
