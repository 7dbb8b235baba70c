package com.britebex.people.action_plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.britebex.people.action_plan.view.activities.ActionPlanDetailActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class ActionPlanDetailTest extends ActionPlanTestSupport {

    @Test
    public void planIsClosedWithACommentAndACameraPhoto() throws Exception {
        openPlansAsAnna();
        run("tap Refresh the window display");
        assertEquals(ActionPlanDetailActivity.class, mDevice.activity().getClass());
        assertShown("Swap the summer display for the autumn range.", "Comments (1)", "Open");

        run("tap ibwt_close_ap");
        assertFalse(mDevice.find("iv_close_ap").isEnabled());
        run("tap iv_add_image", "allow", "tap Camera", "pick window.jpg", "type et_close_ap Both windows done", "tap iv_close_ap");

        Map<String, Object> plan = server().planState(501);
        assertEquals(8, plan.get("statusId"));
        List<?> comments = (List<?>) plan.get("comments");
        String closing = String.valueOf(comments.get(comments.size() - 1));
        assertEquals("the photo went up first and came with the comment", true, closing.matches("101: Both windows done \\[\\d+]"));
        assertShown("Closed", "Comments (2)");
        assertNotShown("ibwt_close_ap");

        run("back");
        assertShown("Closed", "Refresh the window display");
    }

    @Test
    public void editedPlanIsSavedAndADeletedPlanLeavesTheList() throws Exception {
        openPlansAsAnna();
        run("tap Refresh the window display", "tap btn_header_settings", "tap Edit");
        assertShown("Edit Development Plan", "Store Presentation", "NYC-01", "Ben Okafor");
        run("type et_title Refresh both window displays", "tap tv_header_right");
        assertEquals("Refresh both window displays", server().planState(501).get("actionItem"));
        assertEquals(ActionPlanDetailActivity.class, mDevice.activity().getClass());
        assertShown("Refresh both window displays");

        run("tap btn_header_settings", "tap Delete", "tap Yes");
        assertNull(server().planState(501));
        assertShown("All (33)", "Greet every customer within a minute");
        assertNotShown("Refresh both window displays");
    }

    @Test
    public void offlineACloseIsNotSentAndTheUserIsTold() throws Exception {
        openPlansAsAnna();
        run("tap Refresh the window display", "offline", "tap ibwt_close_ap", "type et_close_ap Both windows done",
                "tap iv_close_ap");
        assertShown("No Connection");
        assertEquals(6, server().planState(501).get("statusId"));
    }
}
