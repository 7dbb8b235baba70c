/*
 * Holds one activity entry: who acted, a stage number and a raw date string. A derived getter
 * passes that date to DateService.getSinceTimeString for display.
 */
package com.britebex.people.asmt_list.scheduled.model;

import com.britebex.people.util.DateService;

public class Activity {

    private String empId;

    private String empName;

    private int stageId;

    private String activityDate;

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpName() {
        return empName;
    }

    /**
     * Nothing is cached; each call formats the current activityDate, so the result follows
     * setActivityDate.
     */
    public String getUiActivityDate() {
        return DateService.getSinceTimeString(getActivityDate());
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }
}
