package com.britebex.people.action_plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.britebex.people.action_plan.add.activities.ViewPlanListActivity;
import com.britebex.people.asmt_list.scheduled.model.AsmtEmployee;
import com.britebex.people.db.DatabaseManager;
import com.britebex.people.form.db.entities.ApRecord;
import com.britebex.people.form.managers.FormTemplateDownloadManager;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

public class ViewPlanListTest extends ActionPlanTestSupport {

    @Test
    public void assessmentPlansAreAddedAndRemovedOnTheDevice() throws Exception {
        openPlansAsAnna();
        // FormActivity's part: the form's template is on the device, then the plans screen opens with its extras
        FormTemplateDownloadManager template = new FormTemplateDownloadManager();
        template.setDownloadListener(mDevice.activity(), "1", null);
        template.startDownload();
        mDevice.settle();
        AsmtEmployee chloe = new Gson().fromJson("{\"id\":103,\"name\":\"Chloe Dubois\",\"title\":\"Sales Associate\"}", AsmtEmployee.class);
        mDevice.activity().startActivityForResult(new Intent(mDevice.activity(), ViewPlanListActivity.class)
                .putExtra("extra_asmt_id", "trn-7").putExtra("extra_form_id", "1").putExtra("extra_location_id", "11")
                .putExtra("extra_location_name", "NYC-01").putExtra("extra_res_person", chloe), 107);
        mDevice.settle();
        assertShown("No results found");

        // the form's own categories; location and person come from the assessment
        run("tap fab_add");
        assertShown("Customer Service", "Store Presentation", "Safety");
        assertNotShown("Goals");
        run("tap Safety");
        assertShown("NYC-01", "Chloe Dubois");
        run("type et_title Block the loose bracket", "type et_description Tape it off until fixed.", "tap tv_header_right");

        List<ApRecord> stored = DatabaseManager.getInstance().getActionPlanList("trn-7");
        assertEquals(1, stored.size());
        assertEquals("33", stored.get(0).getCatID());
        assertEquals("103", stored.get(0).getResUserID());
        assertEquals("11", stored.get(0).getLocationId());
        assertShown("Development Plans (1)", "Safety (1)", "Block the loose bracket");
        assertEquals(-1, server().planId("Block the loose bracket"));

        run("tap Remove", "tap Yes");
        assertTrue(DatabaseManager.getInstance().getActionPlanList("trn-7").isEmpty());
        assertNotShown("Block the loose bracket");
    }
}
