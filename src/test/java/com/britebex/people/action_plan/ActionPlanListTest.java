package com.britebex.people.action_plan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.britebex.people.activities.ActionPlanActivity;

import org.junit.Test;

public class ActionPlanListTest extends ActionPlanTestSupport {

    @Test
    public void plansTabListsAllAndMyPlansAndSearchesFiltersAndLoadsTheNextPage() throws Exception {
        openPlansAsAnna();
        assertShown("All (34)", "My (7)", "Refresh the window display");

        // the 34th plan comes with the second page, once the list is scrolled to the end of the first 30
        run("scroll rv_ap 29", "scroll rv_ap 33");
        assertShown("Count the sock wall (week 11)");

        run("tap My (7)");
        assertShown("Greet every customer within a minute");
        assertNotShown("Refresh the window display");

        run("tap All (34)", "type search_src_text extinguisher", "enter search_src_text");
        assertShown("All (1)", "My", "Replace the expired fire extinguisher");
        run("type search_src_text");
        assertShown("All (34)", "Refresh the window display");

        run("tap btn_filter_ap", "tap Locations", "tap Unassigned", "tap WH-01", "tap tv_done_selection", "tap tv_apply_filter");
        assertShown("All (8)", "My (1)", "Replace the expired fire extinguisher");
        assertEquals("1", ((TextView) mDevice.find("tv_filter_count")).getText().toString());
    }

    @Test
    public void oneAssessmentsPlansAreListedWithoutTabsFilterOrAdd() throws Exception {
        openPlansAsAnna();
        // its caller is not in the code: started as a screen of the assessment would start it
        mDevice.activity().startActivityForResult(new Intent(mDevice.activity(), ActionPlanActivity.class)
                .putExtra("extra_asmt_id", "9001").putExtra("extra_asmt_name", "Store Walk Checklist"), 1);
        mDevice.settle();

        assertShown("Store Walk Checklist", "Fix the loose shelf in aisle 3");
        assertNotShown("Refresh the window display");
        assertNotShown("tab_layout_ap");
        assertNotShown("cv_filter_ap");
        assertNotShown("fab_add_ap");
    }

    @Test
    public void addButtonNeedsTheAdHocPlanPermission() throws Exception {
        openPlans("ben.o", "Ben#2024");
        // Ben sees the plans he made or is responsible for; he may not add ad-hoc plans
        assertShown("All (15)", "My (7)", "Refresh the window display");
        assertNotShown("fab_add_ap");
    }
}
