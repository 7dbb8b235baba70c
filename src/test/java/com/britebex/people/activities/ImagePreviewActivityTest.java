package com.britebex.people.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.britebex.people.action_plan.ActionPlanTestSupport;
import com.britebex.people.action_plan.add.activities.AddActionPlanActivity;

import org.junit.Test;

import java.util.List;

public class ImagePreviewActivityTest extends ActionPlanTestSupport {

    @Test
    public void galleryPhotoIsAttachedPreviewedAndSentWithThePlan() throws Exception {
        openPlansAsAnna();
        run("tap fab_add_ap", "tap Safety", "tap layout_ap_attachment", "tap iv_attachment_taken", "allow", "tap Gallery",
                "pick exit.png");
        assertShown("Attachments (1)");

        run("tap iv_attachment_taken");
        assertEquals(ImagePreviewActivity.class, mDevice.activity().getClass());
        // one page: the picked 64 x 48 picture, drawn by Glide to the page's width
        assertEquals(1, ((ViewPager) mDevice.find("view_pager")).getAdapter().getCount());
        Bitmap shown = ((BitmapDrawable) ((ImageView) mDevice.find("image")).getDrawable()).getBitmap();
        assertEquals(shown.getWidth() * 48 / 64f, shown.getHeight(), 1f);
        run("tap cancel");
        assertEquals(AddActionPlanActivity.class, mDevice.activity().getClass());

        run("tap rl_location_layout", "tap NYC-01", "tap rl_assign_person_layout", "tap Chloe Dubois",
                "type et_title Light the exit signs", "type et_description Photo of the dark sign attached.", "tap tv_header_right");
        List<?> attached = (List<?>) server().planState(server().planId("Light the exit signs")).get("attachmentIds");
        assertEquals(1, attached.size());
        assertNotNull(server().image(String.valueOf(attached.get(0))));
        assertEquals("image/jpeg", server().image(String.valueOf(attached.get(0))).contentType());

        run("tap Light the exit signs");
        assertShown("Attachments (1)");
    }
}
