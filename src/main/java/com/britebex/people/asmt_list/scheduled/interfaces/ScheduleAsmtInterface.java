/*
 * Describes one scheduled card that can be an assessment or an evaluation, exposing its ids, form,
 * stage, dates, location, the people involved and the actions it offers. Because it extends
 * Serializable, every implementation and the objects it holds must stay serializable to be passed
 * as a whole.
 */
package com.britebex.people.asmt_list.scheduled.interfaces;

import com.britebex.people.asmt_list.constants.CardActionConstant;
import com.britebex.people.asmt_list.scheduled.model.AsmtCardAction;
import com.britebex.people.asmt_list.scheduled.model.AsmtEmployee;
import com.britebex.people.asmt_list.scheduled.model.EvalEmployee;

import java.io.Serializable;
import java.util.ArrayList;

public interface ScheduleAsmtInterface extends Serializable {
    /**
     * Ids here are strings, unlike the int id of EmployeeInfo.
     */
    String getId();

    String getFormId();

    String getTrnStageId();

    String getStageString();

    AsmtEmployee getAssessmentEmployee();

    CardActionConstant getPrimaryActionConstant();

    String getPrimaryActionButtonLabel();

    boolean isEvaluation();

    EvalEmployee getEvaluationEmployee();

    String getEvalReportId();

    /**
     * Returns the general EmployeeInfo view, kept separate from the typed AsmtEmployee and
     * EvalEmployee getters.
     */
    EmployeeInfo getEmployeeInfo();

    boolean isAssessment();

    ArrayList<AsmtCardAction> getMoreActionButtonActions();

    boolean isPrimaryActionEnabled();

    String getEndDate();

    String getLocationAbbr();

    int getAssessmentTypeId();

    ArrayList<AsmtCardAction> getActions();

    String getEmpId();

    String getAsmtReportId();

    String getFrequency();

    int getMoreActionButtonVisibility();

    boolean isDirectEvaluation();

    EmployeeInfo getEvaluatorInfo();

    int getStageColor();

    String getLocationId();

    String getDueDateString();

    int getPrimaryActionButtonVisibility();

    int getReviewHistoryVisibility();

    int getTopBarVisibility();

    String getFormName();

    String getUiStartDate();

    String getTopBarTitle();

    boolean isInProgressStage();
}
