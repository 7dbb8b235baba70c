package com.britebex.people.action_plan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Map;

public class AddActionPlanTest extends ActionPlanTestSupport {

    @Test
    public void adHocPlanIsAddedThroughCategoryLocationPersonDueDateAndDescription() throws Exception {
        openPlansAsAnna();
        run("tap fab_add_ap");
        assertShown("Select Category", "Customer Service", "Safety");
        run("tap Safety");
        assertShown("Add Development Plan", "Safety", "Anna Keller");

        // nothing is sent while a mandatory field is empty; a person is chosen only after a location
        run("tap tv_header_right");
        assertShown("Please enter a title.");
        run("tap OK", "tap rl_assign_person_layout");
        assertShown("Please select a location first.");
        run("tap OK");

        // the location list searches by the term submitted
        run("tap rl_location_layout", "type search_src_text brooklyn", "enter search_src_text");
        assertNotShown("NYC-01");
        run("tap NYC-02", "tap rl_assign_person_layout", "tap David Park",
                "tap rl_due_date_layout", "tap OK", "type et_title Check the exit signs", "tap tv_header_right");
        assertShown("Please enter a description.");
        assertEquals(-1, server().planId("Check the exit signs"));

        run("tap OK", "type et_description Two bulbs are out.", "tap tv_header_right");
        Map<String, Object> plan = server().planState(server().planId("Check the exit signs"));
        assertEquals("Two bulbs are out.", plan.get("desc"));
        assertEquals("33", plan.get("catId"));
        assertEquals("12", plan.get("locationId"));
        assertEquals("104", plan.get("resEmpId"));
        assertEquals("101", plan.get("createdBy"));
        // the due date offered is today plus the organisation's increment (7 days)
        assertEquals(LocalDate.now().plusDays(7) + "T00:00:00", plan.get("dueDate"));
        assertShown("All (35)", "Check the exit signs", "David Park");
    }
}
