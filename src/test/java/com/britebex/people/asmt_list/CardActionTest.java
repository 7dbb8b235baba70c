package com.britebex.people.asmt_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.britebex.people.MainActivity;
import com.britebex.people.WebViewActivity;
import com.britebex.people.asmt_list.constants.EvalMenuList;
import com.britebex.people.asmt_list.scheduled.dto.StartFormDto;
import com.britebex.people.form.activities.FormActivity;
import com.britebex.people.form.values.AuditFillMode;
import com.britebex.people.training.constants.FormType;

import org.junit.Test;

/** The actions of an assessment card; its history and previous reviewers. */
public class CardActionTest extends EvalTestSupport {

    @Test
    public void assignHandsTheEvaluationToThePickedPersonAndDropsTheLocalForm() throws Exception {
        openList("anna.k", "Anna#2024", "Team Evaluations (4)");
        search("elena");
        saveLocalForm("531");
        assertEquals("Unassigned", text("tv_stage"));

        run("tap Assign");
        String picker = mDevice.screen();
        assertTrue(picker, picker.contains("\"Anna Keller\"") && picker.contains("\"Ben Okafor\""));
        run("tap Ben Okafor");

        assertEquals("Ready for evaluation", text("tv_stage"));
        assertEquals("Ben Okafor", text("tv_eval_name"));
        assertEquals("Assigned to Ben Okafor just now", text("tv_action_rpt"));
        assertFalse(hasLocalForm("531"));
    }

    @Test
    public void selfAssignMovesTheCardToMyListAndTheMenuCountsFollow() throws Exception {
        openList("anna.k", "Anna#2024", "Team Evaluations (4)");
        search("elena");
        run("tap ib_more", "tap Self assign", "tap Yes");
        assertEquals("No results found", text("tv_hint"));

        run("back");
        String menu = mDevice.screen();
        assertTrue(menu, menu.contains("\"My Evaluations (4)\"") && menu.contains("\"Team Evaluations (3)\""));
    }

    @Test
    public void discardNeedsAConnectionThenReopensTheAssessmentAndDropsTheLocalForm() throws Exception {
        openList("anna.k", "Anna#2024", "Self Assessment (3)");
        search("store walk");
        saveLocalForm("502");

        run("offline", "tap ib_more", "tap Discard", "tap Yes");
        assertTrue(mDevice.openDialog() != null);
        run("back", "online");
        assertEquals("Assessment in progress", text("tv_stage"));
        assertTrue(hasLocalForm("502"));

        run("tap ib_more", "tap Discard", "tap Yes");
        assertEquals("Ready for assessment", text("tv_stage"));
        assertTrue(mDevice.screen().contains("\"Start\""));
        assertFalse(hasLocalForm("502"));
    }

    @Test
    public void startEditContinueAndEditFinalEvaluationOpenTheFormInTheirMode() throws Exception {
        openList("anna.k", "Anna#2024", "Self Assessment (3)");
        run("tap Start");
        assertForm(AuditFillMode.NEW, "501", FormType.ASSESSMENT, EvalMenuList.SubMenu.ASSESSMENT_SELF);
        run("back", "tap Leave");
        search("quarterly");
        assertTrue(mDevice.screen().contains("\"Assessment in progress\""));

        run("tap Edit");
        assertForm(AuditFillMode.EDIT, "503", FormType.ASSESSMENT, EvalMenuList.SubMenu.ASSESSMENT_SELF);
        run("back", "tap Leave", "tap Continue editing");
        assertForm(AuditFillMode.EDIT, "503", FormType.ASSESSMENT, EvalMenuList.SubMenu.ASSESSMENT_SELF);
        run("back", "tap Leave", "tap Continue");
        assertForm(AuditFillMode.CONTINUE, "501", FormType.ASSESSMENT, EvalMenuList.SubMenu.ASSESSMENT_SELF);

        run("back", "tap Leave", "back", "tap My Evaluations (3)");
        search("elena");
        run("tap ib_more", "tap Edit final evaluation");
        assertForm(AuditFillMode.EDIT_DIRECT_EVAL, "523", FormType.EVALUATION, EvalMenuList.SubMenu.EVALUATION_MY);
    }

    @Test
    public void aNotificationOpenedWhileTheFormLoadsLeavesTheFormClosed() throws Exception {
        openList("anna.k", "Anna#2024", "Self Assessment (3)");
        run("push wpCode=N00000 title=Hello message=Hi");
        openNotificationBeforeTheServerAnswers("tap Start");
        assertEquals(MainActivity.class, mDevice.activity().getClass());
    }

    @Test
    public void cardShowsItsPreviousReviewersAndItsHistory() throws Exception {
        openList("anna.k", "Anna#2024", "My Evaluations (3)");
        search("elena");
        run("tap lay_review_history");
        String reviewers = mDevice.screen();
        assertTrue(reviewers, reviewers.contains("\"Ben Okafor\"") && reviewers.contains("\"Review stage 1\""));

        run("back", "tap tv_stage");
        assertEquals(WebViewActivity.class, mDevice.activity().getClass());
        String url = mDevice.activity().getIntent().getStringExtra(WebViewActivity.EXTRA_URL);
        assertTrue(url, url.endsWith("people/assessmentHistory?assessmentId=523&empId=101"));
    }

    private void assertForm(AuditFillMode mode, String asmtId, FormType type, EvalMenuList.SubMenu menu) {
        assertEquals(FormActivity.class, mDevice.activity().getClass());
        Intent intent = mDevice.activity().getIntent();
        assertEquals(mode, intent.getSerializableExtra("extra_asmt_submission_mode"));
        assertEquals(asmtId, ((StartFormDto) intent.getSerializableExtra("extra_dto")).getAsmtId());
        assertEquals(type, intent.getSerializableExtra("extra_form_type"));
        assertEquals(menu, intent.getSerializableExtra("extra_menu_type"));
    }
}
