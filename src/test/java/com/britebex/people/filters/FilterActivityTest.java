package com.britebex.people.filters;

import static org.junit.Assert.assertEquals;

import com.britebex.people.MainActivity;
import com.britebex.people.asmt_list.EvalTestSupport;

import org.junit.Test;

/** Filters picked on the filter screen narrow the scheduled list. */
public class FilterActivityTest extends EvalTestSupport {

    @Test
    public void locationAndStageFiltersNarrowTheListAndAreCounted() throws Exception {
        openList("anna.k", "Anna#2024", "Team Assessment (4)");
        run("tap btn_filter", "tap Locations", "type search_src_text WH", "tap WH-01", "tap tv_done_selection",
                "tap Stage", "tap Ready for assessment", "tap tv_done_selection", "tap tv_apply_filter");

        assertEquals(1, cards());
        assertEquals("Felix Wagner", text("tv_emp_name"));
        assertEquals("2", text("tv_filter_count"));
    }

    @Test
    public void aNotificationOpenedWhileTheLocationsLoadClosesTheFilter() throws Exception {
        openList("anna.k", "Anna#2024", "Team Assessment (4)");
        run("push wpCode=N00000 title=Hello message=Hi", "tap btn_filter");
        openNotificationBeforeTheServerAnswers("tap Locations");
        assertEquals(MainActivity.class, mDevice.activity().getClass());
    }

    @Test
    public void employeeAndSubmittedDateFiltersCombineAndClearAllUndoesThem() throws Exception {
        openList("anna.k", "Anna#2024", "Team Assessment (4)");
        run("tap btn_filter", "tap Employees", "tap Elena Rossi", "tap tv_done_selection", "tap tv_apply_filter");
        assertEquals(1, cards());
        assertEquals("Completed", text("tv_stage"));

        // her assessment was submitted 41 days ago
        run("tap btn_filter", "tap Submitted Date", "tap Last 30 days", "tap tv_done_selection", "tap tv_apply_filter");
        assertEquals("No results found", text("tv_hint"));

        run("tap btn_filter", "tap Clear all", "tap tv_apply_filter");
        assertEquals(30, cards());
    }
}
