package com.britebex.people.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.britebex.people.AppTestSupport;
import com.britebex.people.activities.CriticalNewsActivity;
import com.britebex.people.asmt_list.activities.AsmtMenuTypeContainerActivity;
import com.britebex.people.form.activities.FormActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

public class FormActivityTest extends AppTestSupport {

    /**
     * An assessment started from its card is filled in (slider, text, buttons of a derived question, date and
     * time, signature) and submitted; a missing mandatory answer stops it first.
     */
    @Test
    public void startedAssessmentIsFilledInAndSubmitted() throws Exception {
        openEvaluations("Self Assessment (3)");
        run("scroll rv_asmt 2", "tap Start", "draw sb_slider", "scroll rv_form_questions 2");
        type("et Opened the new store");
        run("tap Submit");
        String screen = mDevice.screen();
        assertTrue(screen, screen.contains("\"5 mandatory questions are not answered.\""));
        assertNull(server().submittedForm("4100", "501"));

        run("tap OK", "scroll rv_form_questions 5", "tap Good", "scroll rv_form_questions 6", "tap Excellent",
                "scroll rv_form_questions 7", "tap Select date and time", "tap OK", "tap OK",
                "scroll rv_form_questions 8", "draw lay_signature", "allow", "draw lay_signature", "tap Submit");

        screen = mDevice.screen();
        assertEquals(AsmtMenuTypeContainerActivity.class, mDevice.activity().getClass());
        assertTrue(screen, screen.contains("\"Ready for evaluation\""));
        JsonObject sent = server().submittedForm("4100", "501");
        assertTrue(question(sent, "2101").toString().contains("\"answer\":\"126\""));
        assertTrue(question(sent, "2102").toString().contains("\"answer\":\"Opened the new store\""));
        String derived = question(sent, "2103").toString();
        assertTrue(derived, derived.contains("\"answer\":\"Good\"") && derived.contains("\"answer\":\"Excellent\""));
        assertTrue(question(sent, "2106").getAsJsonArray("answers").size() == 1);
        String signatureId = question(sent, "2107").getAsJsonArray("attachments").get(0).getAsString();
        assertTrue(server().image(signatureId).bytes().length > 0);
    }

    /**
     * A draft (linked buttons, comments, radio buttons, check box, drop-down, number, N/A) is saved; Continue
     * brings it back from the server even after a change left unsaved.
     */
    @Test
    public void savedDraftComesBackOnContinue() throws Exception {
        openEvaluations("Team Assessment (4)");
        run("scroll rv_asmt 2", "tap Start", "tap No");
        type("et Queue at the till");
        run("scroll rv_form_questions 4", "tap Good", "tap iv_comment", "type et_category_comment Busy morning", "tap OK",
                "scroll rv_form_questions 5", "tap Shelves stocked", "scroll rv_form_questions 6", "tap Select an item",
                "tap Morning", "scroll rv_form_questions 9");
        type("et 12");
        run("scroll rv_form_questions 10", "tap N/A", "tap Save Draft");
        String draft = server().formDraft("4100", "101", "512", 1);
        assertTrue(draft, draft.contains("Busy morning") && draft.contains("Queue at the till"));

        // leaving the continued form drops the change made on this device
        run("scroll rv_asmt 2", "tap Continue", "scroll rv_form_questions 4", "tap Fair", "back", "tap Leave",
                "scroll rv_asmt 2", "tap Continue");
        String screen = mDevice.screen();
        assertTrue(screen, screen.contains("\"6 of 8 answered\"") && screen.contains("\"Queue at the till\""));
        run("scroll rv_form_questions 4");
        assertTrue(mDevice.screen().contains("RadioButton \"Good\" [checked]"));
    }

    /**
     * The other question types (linked radio with its follow-up, text without spaces, location employee
     * drop-down, time, decimal, timer, alphanumeric text; label, temperature and MPLA rows carry no answer).
     */
    @Test
    public void everyOtherQuestionTypeIsAnsweredAndSubmitted() throws Exception {
        signIn("carla.m", "Carla#2024", "4200");
        run("wait 10");
        while (mDevice.activity() instanceof CriticalNewsActivity) run("tap tv_got_it");
        run("tap menu_evaluation", "tap Self Assessment (1)", "tap Start", "tap Not ready",
                "scroll rv_form_questions 2");
        type("et Compressor");
        run("scroll rv_form_questions 3", "tap Select an employee", "tap Grace Liu", "scroll rv_form_questions 4", "tap Select time", "tap OK",
                "scroll rv_form_questions 5");
        type("et 3.5");
        run("scroll rv_form_questions 8", "tap Start", "wait 42", "tap Stop", "scroll rv_form_questions 9");
        type("et OIL-24/12");
        run("tap Submit");

        assertEquals(AsmtMenuTypeContainerActivity.class, mDevice.activity().getClass());
        JsonObject sent = server().submittedForm("4200", "551");
        String[][] answers = {{"2201", "Not ready"}, {"2201", "Compressor"}, {"2203", "Grace Liu"}, {"2205", "3.5"},
                {"2208", "42"}, {"2209", "OIL2412"}};
        for (String[] a : answers) {
            String q = question(sent, a[0]).toString();
            assertTrue(q, q.contains("\"answer\":\"" + a[1] + "\""));
        }
        assertEquals(1, question(sent, "2204").getAsJsonArray("answers").size());
        assertEquals(0, question(sent, "2210").getAsJsonArray("answers").size());
    }

    /** An assessment in editing (514, submitted six days ago): Continue editing opens its submitted answers. */
    @Test
    public void continueEditingOpensTheSubmittedAnswers() throws Exception {
        openEvaluations("Team Assessment (4)");
        run("type search_src_text ben", "enter search_src_text", "tap Continue editing");
        String screen = mDevice.screen();
        assertEquals(FormActivity.class, mDevice.activity().getClass());
        assertTrue(screen, screen.contains("\"6 of 7 answered\"") && screen.contains("RadioButton \"Yes\" [checked]"));
    }

    /** Types into a form's text field, then pauses: the field keeps its text once typing has paused for 0.8 s. */
    private void type(String idAndText) throws Exception {
        run("type " + idAndText);
        Thread.sleep(1000);
        mDevice.settle();
    }

    private void openEvaluations(String subMenu) throws Exception {
        signIn("anna.k", "Anna#2024", "4100");
        run("wait 10");
        while (mDevice.activity() instanceof CriticalNewsActivity) run("tap tv_got_it");
        run("tap menu_evaluation", "tap " + subMenu);
    }

    private static JsonObject question(JsonObject form, String questionId) {
        for (JsonElement q : form.getAsJsonArray("trnFormDetails")) {
            if (questionId.equals(q.getAsJsonObject().get("questionId").getAsString())) return q.getAsJsonObject();
        }
        throw new AssertionError("no answer to question " + questionId + " in " + form);
    }
}
