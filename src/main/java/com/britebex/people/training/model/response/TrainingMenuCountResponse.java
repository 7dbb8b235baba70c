/*
 * Holds two counts, for my trainings and team trainings, exposed through read-only accessors.
 */
package com.britebex.people.training.model.response;

public class TrainingMenuCountResponse {

    private int myTrainingCount;
    private int teamTrainingCount;


    public int getMyTrainingCount() {
        return myTrainingCount;
    }

    public int getTeamTrainingCount() {
        return teamTrainingCount;
    }
}
