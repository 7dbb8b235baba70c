package com.britebex.people.training;

import static org.junit.Assert.assertEquals;

import com.britebex.people.MainActivity;
import com.britebex.people.training.activity.PathwayListHolderActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class PathWayListFragmentTest extends TrainingTabTest {

    @Test
    public void onPhonesASubMenuOpensItsListWithThePathwaysSteps() throws Exception {
        openTraining("anna.k", "Anna#2024", "4100");
        run("tap My Pathways (1)");
        assertEquals(PathwayListHolderActivity.class, mDevice.activity().getClass());
        assertShows("\"Pathways - My Pathways\"", "\"Current (1)\"", "\"Leading a Shift\"", "\"Not started\"");

        run("tap Leading a Shift");
        assertShows("\"Using the new checkout screens\"", "\"Knowledge content\"", "\"Anna Keller\"", "tv_action MaterialTextView \"Start\"");
        run("back");
        assertEquals(MainActivity.class, mDevice.activity().getClass());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onTabletsTheListFillsTheSidePaneOfTheChosenSubMenu() throws Exception {
        signIn("anna.k", "Anna#2024", "4100");
        run("tap 1", "tap 2", "tap 3", "tap 4");
        openTraining();
        // the first sub menu opens on its own
        assertShows("\"My Pathways (1)\"", "\"Current (1)\"", "\"Leading a Shift\"");

        run("tap Team Pathways (4)", "tap Completed (1)");
        assertEquals(MainActivity.class, mDevice.activity().getClass());
        assertShows("\"Store Safety Essentials\"", "\"Ben Okafor\"");
        assertHides("Leading a Shift");
    }

    @Test
    public void aTabTappedAgainWhileTheOtherTabsListLoadsShowsItsOwnList() throws Exception {
        openTraining("anna.k", "Anna#2024", "4100");
        run("tap Team Pathways (4)");
        // the Completed list has come back, but is not yet shown, when Current is tapped again
        mDevice.act("tap Completed (1)");
        Thread.sleep(1000);
        run("tap Current (4)");
        assertShows("\"Customer Service Basics\"");
        assertHides("Store Safety Essentials");
    }

    @Test
    public void theFilterNarrowsTheTeamListToTheChosenPathways() throws Exception {
        openTraining("anna.k", "Anna#2024", "4100");
        run("tap Team Pathways (4)", "tap btn_filter", "tap Pathways", "tap Customer Service Basics",
                "tap tv_done_selection", "tap Apply");
        assertEquals(PathwayListHolderActivity.class, mDevice.activity().getClass());
        assertShows("\"Current (2)\"", "tv_filter_count MaterialTextView \"1\"", "\"Customer Service Basics\"");
        assertHides("Completed (1)");
    }

    @Test
    public void searchNarrowsTheListAndAnEmptiedBoxBringsItBack() throws Exception {
        openTraining("anna.k", "Anna#2024", "4100");
        run("tap Team Pathways (4)", "type search_src_text chloe", "enter search_src_text");
        assertShows("\"Current (1)\"", "\"Chloe Dubois\"", "\"New Hire Onboarding\"");

        run("type search_src_text");
        assertShows("\"Current (4)\"", "\"Completed (1)\"");
    }

    @Test
    public void aPathwayNotificationOpensItsListAtThePathway() throws Exception {
        openTraining("anna.k", "Anna#2024", "4100");
        // postId: the sub menu (2 team), caseId: the status (2 completed), taskId: the pathway
        run("push wpCode=N07008 postId=2 caseId=2 taskId=15 title=Pathway completed message=Store Safety Essentials is done");
        assertShows("-- notification: Pathway completed | Store Safety Essentials is done");

        run("notification");
        assertEquals(PathwayListHolderActivity.class, mDevice.activity().getClass());
        assertEquals(1, ((TabLayout) mDevice.find("tab_layout")).getSelectedTabPosition());
        // expanded and scrolled to its last step
        assertShows("\"Pathways - Team Pathways\"", "\"Store walk\"", "tv_action MaterialTextView \"Review\"");
    }
}
