package com.britebex.people.training;

import org.junit.Test;

public class TrainingMenuFragmentTest extends TrainingTabTest {

    @Test
    public void subMenusShowTheCountsOfCurrentPathways() throws Exception {
        openTraining("anna.k", "Anna#2024", "4100");
        // learner of one current pathway, observer of four (a fifth is completed)
        assertShows("\"Training\"", "\"Pathways\"", "\"My Pathways (1)\"", "\"Team Pathways (4)\"");
    }

    @Test
    public void subMenusFollowTheLearnerAndObserverPermissions() throws Exception {
        // carla observes but does not learn
        openTraining("carla.m", "Carla#2024", "4200");
        assertShows("\"Team Pathways (1)\"");
        assertHides("My Pathways");
    }

    @Test
    public void countsAreFetchedAgainWhenThePhonesListCloses() throws Exception {
        openTraining("anna.k", "Anna#2024", "4100");
        run("tap My Pathways (1)");
        // her pathway is finished meanwhile (e.g. on the web)
        for (int step = 1301; step <= 1303; step++) server().completeTrainingStep("4100", step, null);
        run("back");
        assertShows("\"My Pathways (0)\"", "\"Team Pathways (4)\"");
    }
}
