package com.britebex.people.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.britebex.people.MainActivity;
import com.britebex.people.WebViewActivity;
import com.britebex.people.asmt_list.scheduled.dto.StartFormDto;
import com.britebex.people.form.activities.FormActivity;
import com.britebex.people.form.values.AuditFillMode;
import com.britebex.people.report_review.activities.ReviewPDFActivity;
import com.britebex.people.training.activity.PathwayListHolderActivity;
import com.britebex.people.training.constants.FormType;
import com.britebex.people.training.constants.TrainingMenuList;

import org.junit.Test;

public class PathwayStepTest extends TrainingTabTest {

    @Test
    public void startingAStepOpensItsContentAndTheListThenShowsItInProgress() throws Exception {
        openTraining("anna.k", "Anna#2024", "4100");
        run("tap My Pathways (1)", "tap Leading a Shift", "tap Start");
        assertEquals(2, server().trainingStepState(1301).get("status"));
        assertEquals(WebViewActivity.class, mDevice.activity().getClass());
        assertEquals(server().baseUrl() + "Knowledge/Step?stepId=1301&contentId=2&empid=101", loadedUrl());

        run("back", "tap Yes");
        assertEquals(PathwayListHolderActivity.class, mDevice.activity().getClass());
        assertShows("\"In progress\"");
    }

    @Test
    public void reassignDiscardPickUpAndStartAnObserversChecklistStep() throws Exception {
        openTraining("anna.k", "Anna#2024", "4100");
        // Chloe's last step is a checklist another observer (David) is working on
        run("tap Team Pathways (4)", "type search_src_text chloe", "enter search_src_text", "tap New Hire Onboarding",
                "scroll expandable_list_pathway 4", "tap Reassign to me");
        assertEquals("101", server().trainingStepState(1404).get("observerEmpId"));
        assertEquals(1, server().trainingStepState(1404).get("status"));
        openLastStep();
        assertShows("\"Anna Keller\"", "tv_action MaterialTextView \"Start\"");

        run("tap ib_more", "tap Discard", "tap Yes");
        assertNull(server().trainingStepState(1404).get("observerEmpId"));
        openLastStep();
        assertShows("\"Available\"", "tv_action MaterialTextView \"Pick up\"");

        run("tap Pick up", "tap Yes");
        assertEquals("101", server().trainingStepState(1404).get("observerEmpId"));
        openLastStep();
        run("tap Start");
        assertEquals(2, server().trainingStepState(1404).get("status"));
        assertEquals(AuditFillMode.NEW, mDevice.activity().getIntent().getSerializableExtra("extra_asmt_submission_mode"));
    }

    @Test
    public void aStepActionTheServerNoLongerOffersShowsItsRefusalAndReloads() throws Exception {
        openTraining("anna.k", "Anna#2024", "4100");
        run("tap My Pathways (1)", "tap Leading a Shift");
        // done meanwhile on another device
        server().completeTrainingStep("4100", 1301, null);
        run("tap Start");
        assertShows("This action is not open for the step now.");
        assertEquals(PathwayListHolderActivity.class, mDevice.activity().getClass());
        run("tap OK");
        assertShows("\"Greeting customers\"");
    }

    @Test
    public void completedStepsReopenVideoKnowledgeContentAndQuizAtTheirAddresses() throws Exception {
        openTraining("anna.k", "Anna#2024", "4100");
        run("tap Team Pathways (4)", "type search_src_text onboarding", "enter search_src_text");
        // Ben's onboarding, the newer one: video, knowledge content and quiz are done
        review(1);
        assertEquals(server().baseUrl() + "Knowledge/ContentView?contentId=2&empid=101", loadedUrl());
        run("back", "tap Yes");
        review(2);
        assertEquals(server().baseUrl() + "Knowledge/Step?stepId=1102&contentId=1&empid=101", loadedUrl());
        run("back", "tap Yes");
        review(3);
        assertEquals(server().baseUrl() + "Quiz/QuizTaker?quizId=1&empid=101", loadedUrl());
    }

    private void review(int step) throws Exception {
        run("scroll expandable_list_pathway 0", "tap New Hire Onboarding", "scroll expandable_list_pathway " + step, "tap Review");
    }

    @Test
    public void checklistStepsOpenTheirReportOrTheFormToGoOn() throws Exception {
        openTraining("anna.k", "Anna#2024", "4100");
        run("tap Team Pathways (4)", "tap Completed (1)", "tap Store Safety Essentials", "scroll expandable_list_pathway 2",
                "tap Review");
        assertEquals(ReviewPDFActivity.class, mDevice.activity().getClass());
        assertEquals("1502", mDevice.activity().getIntent().getStringExtra("extra_asmt_id"));

        // David's service observation: Anna's checklist in progress
        run("back", "tap Current (4)", "type search_src_text david", "enter search_src_text",
                "tap Customer Service Basics", "scroll expandable_list_pathway 3", "tap Continue");
        assertEquals(FormActivity.class, mDevice.activity().getClass());
        Intent form = mDevice.activity().getIntent();
        assertEquals(AuditFillMode.CONTINUE, form.getSerializableExtra("extra_asmt_submission_mode"));
        assertEquals(FormType.CHECKLIST, form.getSerializableExtra("extra_form_type"));
        assertEquals(TrainingMenuList.SubMenu.TEAM, form.getSerializableExtra("extra_menu_type"));
        StartFormDto dto = (StartFormDto) form.getSerializableExtra("extra_dto");
        assertEquals("1603 1 12 NYC-02", dto.getAsmtId() + " " + dto.getFormId() + " " + dto.getLocationId() + " " + dto.getLocationAbbr());
        assertShows("\"Checklist\"", "\"Location: NYC-02\"");
    }

    @Test
    public void aNotificationOpenedWhileAChecklistLoadsLeavesTheChecklistClosed() throws Exception {
        openTraining("anna.k", "Anna#2024", "4100");
        run("push wpCode=N00000 title=Hello message=Hi", "tap Team Pathways (4)", "type search_src_text david",
                "enter search_src_text", "tap Customer Service Basics", "scroll expandable_list_pathway 3");
        openNotificationBeforeTheServerAnswers("tap Continue");
        assertEquals(MainActivity.class, mDevice.activity().getClass());
    }

    private String loadedUrl() {
        return shadowOf((WebView) mDevice.find("webView")).getLastLoadedUrl();
    }

    /** After a step action the list reloads with every pathway closed. */
    private void openLastStep() throws Exception {
        run("tap New Hire Onboarding", "scroll expandable_list_pathway 4");
    }
}
