package com.britebex.people.action_plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.britebex.people.action_plan.view.activities.ActionPlanDetailActivity;

import org.junit.Test;

import java.util.List;

public class ActionPlanCommentsTest extends ActionPlanTestSupport {

    /** Also the mended slip: the comment is posted with the signed-in employee's id filled in (empId=101). */
    @Test
    public void commentWithAPhotoIsPostedAndCounted() throws Exception {
        openPlansAsAnna();
        run("tap Refresh the window display", "tap ibwt_comment_ap");
        assertShown("Comments", "Ben Okafor", "Started on the left window.");

        run("tap iv_add_image", "allow", "tap Gallery", "pick shelf.png", "type et_comment Left window finished",
                "tap iv_submit_comment");
        List<?> comments = (List<?>) server().planState(501).get("comments");
        assertEquals(2, comments.size());
        assertTrue(String.valueOf(comments.get(1)), String.valueOf(comments.get(1)).matches("101: Left window finished \\[\\d+]"));
        assertShown("Anna Keller", "Left window finished");

        run("tap iv_comment_attachment");
        assertEquals(com.britebex.people.activities.ImagePreviewActivity.class, mDevice.activity().getClass());
        run("tap cancel", "back");
        assertEquals(ActionPlanDetailActivity.class, mDevice.activity().getClass());
        assertShown("Comments (2)");
    }
}
