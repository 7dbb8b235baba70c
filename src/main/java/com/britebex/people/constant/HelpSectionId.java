/*
 * Builds help-link paths by appending a section id to the shared endPoint prefix, with the section
 * chosen by a menu code from Constant.
 */
package com.britebex.people.constant;

public enum HelpSectionId {
    AUDITS("684"),
    REPORTS("4"),
    ACTION_PLANS("685"),
    ACTION_STEPS(""),
    TRAINING("782");

    private final String id;
    public static String endPoint= "knowledge/helplink/";

    HelpSectionId(String id) {
        this.id = id;
    }

    /**
     * E.g. Constant.EVALS (1) returns "knowledge/helplink/684"; any code outside the five cases
     * returns null. endPoint is public and non-final, so reassigning it changes every later
     * result.
     */
    public static String getUrlEndPointWithId(int MENU) {
        switch (MENU) {
            case Constant.EVALS:
                return endPoint + AUDITS.id;
            case Constant.PLANS:
                return endPoint + ACTION_PLANS.id;
            case Constant.STEPS:
                return endPoint + ACTION_STEPS.id;
            case Constant.REPORTS:
                return endPoint + REPORTS.id;
            case Constant.TRAINING:
                return endPoint + TRAINING.id;
            default:
                return null;
        }
    }

}
