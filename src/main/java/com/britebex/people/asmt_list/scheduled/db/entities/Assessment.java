/*
 * Holds one scheduled assessment or evaluation card and turns its stored fields into display
 * values through ScheduleAsmtInterface. Plain getters and setters carry the raw data. The
 * interface methods build HTML snippets for the due date and stage, visibility flags, and button
 * data from the actions list. Actions are re-sorted by ascending priority on every read, so the
 * first one becomes the primary button and the rest fill the overflow menu. Integer type, submenu
 * and stage codes are resolved through EvalMenuList and CardStageConstant. The top bar title also
 * compares the activity's employee id with the logged-in id from AppPrefManager.
 */
package com.britebex.people.asmt_list.scheduled.db.entities;

import android.graphics.Color;
import android.view.View;

import com.britebex.people.R;
import com.britebex.people.asmt_list.constants.CardActionConstant;
import com.britebex.people.asmt_list.constants.CardStageConstant;
import com.britebex.people.asmt_list.constants.EvalMenuList;
import com.britebex.people.asmt_list.scheduled.interfaces.EmployeeInfo;
import com.britebex.people.asmt_list.scheduled.interfaces.ScheduleAsmtInterface;
import com.britebex.people.asmt_list.scheduled.model.Activity;
import com.britebex.people.asmt_list.scheduled.model.AsmtCardAction;
import com.britebex.people.asmt_list.scheduled.model.AsmtEmployee;
import com.britebex.people.asmt_list.scheduled.model.EvalEmployee;
import com.britebex.people.asmt_list.scheduled.model.Stage;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.managers.AppManager;
import com.britebex.people.util.DateService;
import com.britebex.people.util.ResString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class Assessment implements ScheduleAsmtInterface, Serializable {

    /**
     * Dates are kept as raw strings and only converted through DateService when a display value is
     * requested.
     */
    private String id, formId, formName, locationId,  assessmentReportId, evaluationReportId,
            startDate, endDate, frequency, locationAbbr;
    private AsmtEmployee assessmentEmployee;
    private EvalEmployee evaluationEmployee;
    /**
     * Integer codes resolved on every call through EvalMenuList.SubMenu.valueOf and
     * EvalMenuList.valueOf; nothing here caches the resulting constants.
     */
    private int submenuType, assessmentTypeId;
    private boolean selfAssessment, showReviewers;
    /**
     * The stored list is the one passed to setActions, and getActions sorts that same list in
     * place, so callers holding a reference see the reordering.
     */
    private ArrayList<AsmtCardAction> actions;
    private Activity activity;
    private Stage stage;
    private String submittedOn, assessmentStageId;

    public String getAssessmentStageId() {
        return assessmentStageId;
    }

    public void setAssessmentStageId(String assessmentStageId) {
        this.assessmentStageId = assessmentStageId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getSubmittedOn() {
        return submittedOn;
    }

    public void setSubmittedOn(String submittedOn) {
        this.submittedOn = submittedOn;
    }

    public boolean isShowReviewers() {
        return showReviewers;
    }

    public void setShowReviewers(boolean showReviewers) {
        this.showReviewers = showReviewers;
    }

    public int getSubmenuType() {
        return submenuType;
    }

    public void setSubmenuType(int submenuType) {
        this.submenuType = submenuType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public boolean isSelfAssessment() {
        return selfAssessment;
    }

    public void setSelfAssessment(boolean selfAssessment) {
        this.selfAssessment = selfAssessment;
    }

    public String getAssessmentReportId() {
        return assessmentReportId;
    }

    public void setAssessmentReportId(String assessmentReportId) {
        this.assessmentReportId = assessmentReportId;
    }

    public String getEvaluationReportId() {
        return evaluationReportId;
    }

    public void setEvaluationReportId(String evaluationReportId) {
        this.evaluationReportId = evaluationReportId;
    }

    @Override
    public String getUiStartDate() {
        // The raw start date is passed to DateService together with the DATE_FORMAT_YYYYMMDD
        // pattern; the result is not cached and is recomputed on each call.
        return DateService.getFormattedDate(DateService.DATE_FORMAT_YYYYMMDD, getStartDate());
    }

    @Override
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String getDueDateString() {
        String dueDate = getEndDate();

        // Only the opening font tag goes in front of the first argument, and the closing tag is
        // appended to the second, so both values end up inside one font element when the resource
        // places the first before the second.
        String evalDateText = "<font>" + DateService.getFormattedDate(DateService.DATE_FORMAT_YYYYMMDD, dueDate);
        String dueOn = DateService.getScheduledAuditExpiryTime(dueDate, AppManager.getActivityInstance());

        return String.format(ResString.getString(R.string.txt_due_on), evalDateText, dueOn + "</font>");

    }

    public int getAssessmentTypeId() {
        return assessmentTypeId;
    }

    public void setAssessmentTypeId(int assessmentTypeId) {
        this.assessmentTypeId = assessmentTypeId;
    }

    @Override
    public AsmtEmployee getAssessmentEmployee() {
        return assessmentEmployee;
    }

    public void setAssessmentEmployee(AsmtEmployee assessmentEmployee) {
        this.assessmentEmployee = assessmentEmployee;
    }

    @Override
    public EvalEmployee getEvaluationEmployee() {
        return evaluationEmployee;
    }

    public void setEvaluationEmployee(EvalEmployee evaluationEmployee) {
        this.evaluationEmployee = evaluationEmployee;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    @Override
    public String getStageString() {
        // With no stage, the title is empty and the colour falls back to black, so the method
        // still returns a well-formed font element.
        String stageTitle = "", stageColor = "#000000"; // Black text

        if (stage!=null) {
            stageTitle = stage.getTitle();
            stageColor = stage.getColor();
        }
        // Color.parseColor yields an ARGB int that is written as a signed decimal into the
        // attribute, so the default "#000000" becomes color=-16777216.
        return "<font color="+ Color.parseColor(stageColor) +">"+stageTitle + "</font>";
    }

    @Override
    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    @Override
    public String getLocationAbbr() {
        return locationAbbr;
    }

    public void setLocationAbbr(String locationAbbr) {
        this.locationAbbr = locationAbbr;
    }

    @Override
    public int getPrimaryActionButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public int getStageColor() {
        // Same black fallback as getStageString, but this returns the parsed int for direct use on
        // a view.
        String stageColor = "#000000"; // Black text
        if (getStage()!= null) {
            stageColor = getStage().getColor();
        }

        return Color.parseColor(stageColor);
    }

    @Override
    public int getMoreActionButtonVisibility() {
        ArrayList<AsmtCardAction> actions = getActions();
        // The first action is the primary button, so the overflow button is shown only when at
        // least a second action exists, e.g. two actions give VISIBLE and one gives GONE.
        return actions != null && actions.size() > 1 ? View.VISIBLE : View.GONE;
    }

    @Override
    public ArrayList<AsmtCardAction> getMoreActionButtonActions() {
        // Always returns a new list, empty when there are fewer than two actions, so callers never
        // get null or the backing list.
        ArrayList<AsmtCardAction> localActions = new ArrayList<>();
        ArrayList<AsmtCardAction> actions = getActions();

        if (actions != null && actions.size() > 1) {
            // Starts at 1 to skip the primary action; calling getActions first guarantees the
            // remaining entries are in ascending priority order.
            for (int index=1; index < actions.size(); index++) {
                localActions.add(actions.get(index));
            }
        }
        return localActions;
    }

    @Override
    public String getPrimaryActionButtonLabel() {
        String buttonLabel = "";
        AsmtCardAction primaryAction = getPrimaryAction();

        if (primaryAction != null) {
            buttonLabel = primaryAction.getActionTitle();
        }

        return buttonLabel;
    }

    /**
     * Returns the lowest-priority-value action after sorting, or null when the list is null or
     * empty.
     */
    public AsmtCardAction getPrimaryAction() {
        AsmtCardAction primaryAction = null;
        ArrayList<AsmtCardAction> actions = getActions();

        if (actions != null && actions.size() > 0) {
            primaryAction = actions.get(0);
        }
        return primaryAction;
    }

    @Override
    public boolean isPrimaryActionEnabled() {
        // A primary action with priority 0 is treated as disabled; for priorities 2, 0 and 1 the
        // sort puts 0 first, so the result is false.
        boolean isPrimaryActionEnabled = false;
        ArrayList<AsmtCardAction> actions = getActions();

        if (actions != null && actions.size() > 0) {
            AsmtCardAction primaryAction = actions.get(0);
            int priority = primaryAction.getPriority();
            isPrimaryActionEnabled = priority != 0;
        }

        return isPrimaryActionEnabled;
    }

    @Override
    public CardActionConstant getPrimaryActionConstant() {
        // Stays null when there is no primary action; otherwise the action id is looked up through
        // CardActionConstant.valueOf.
        CardActionConstant actionConstant = null;

        AsmtCardAction primaryAction = getPrimaryAction();
        if (primaryAction != null) {
            actionConstant = CardActionConstant.valueOf(primaryAction.getActionId());
        }

        return actionConstant;
    }

    @Override
    public int getTopBarVisibility() {
        return EvalMenuList.valueOf(getAssessmentTypeId()).getCardTopHeaderVisibility();
    }

    @Override
    public boolean isDirectEvaluation() {
        EvalMenuList evalMenuList = EvalMenuList.valueOf(getAssessmentTypeId());
        // A direct evaluation is an evaluation-type card that is not a self-assessment; an
        // evaluation flagged as self-assessment returns false here but true from isEvaluation.
        return evalMenuList.isEvaluation() && !isSelfAssessment();
    }

    @Override
    public boolean isEvaluation() {
        return EvalMenuList.valueOf(getAssessmentTypeId()).isEvaluation();
    }

    @Override
    public boolean isAssessment() {
        return EvalMenuList.valueOf(getAssessmentTypeId()) == EvalMenuList.ASSESSMENTS;
    }

    /**
     * The submenu code decides which employee record is shown as employee and which as evaluator
     * in getEmployeeInfo and getEvaluatorInfo.
     */
    private EvalMenuList.SubMenu getSubMenuTypeConstant() {
        return EvalMenuList.SubMenu.valueOf(getSubmenuType());
    }

    @Override
    public EmployeeInfo getEmployeeInfo() {
        return getSubMenuTypeConstant().getEmployeeInfo(getAssessmentEmployee());
    }

    @Override
    public EmployeeInfo getEvaluatorInfo() {
        return getSubMenuTypeConstant().getEvaluatorInfo(getEvaluationEmployee());
    }

    @Override
    public String getTopBarTitle() {
        Activity activity = getActivity();
        if (activity == null) {
            return "";
        } else {
            AppPrefManager appPrefManager = AppPrefManager.getInstance();
            String loginEmpId = appPrefManager.getEmpId();
            String empId = activity.getEmpId();
            // The case-insensitive match tells the header whether the card belongs to the
            // logged-in user.
            boolean myCard = loginEmpId.equalsIgnoreCase(empId);

            // An unmatched stage id yields null from this lookup, and the title then falls back to
            // an empty string, as it does when the activity is missing.
            CardStageConstant constant = CardStageConstant.valueOf(activity.getStageId());
            if (constant == null) {
                return "";
            } else {
                return constant.getTopHeader(myCard, activity.getEmpName(), activity.getUiActivityDate());
            }
        }
    }

    @Override
    public ArrayList<AsmtCardAction> getActions() {
        if (actions != null) {
            // Sorting on every read keeps index 0 as the primary action even if the list was
            // stored unsorted; Collections.sort is stable, so equal priorities keep their stored
            // order.
            Collections.sort(actions, (o1, o2) -> Integer.valueOf(o1.getPriority()).compareTo(o2.getPriority()));
        }
        return actions;
    }

    public void setActions(ArrayList<AsmtCardAction> actions) {
        this.actions = actions;
    }

    @Override
    public String getEmpId() {
        return null;
    }

    @Override
    public int getReviewHistoryVisibility() {
        return isShowReviewers() ? View.VISIBLE : View.GONE;
    }

    @Override
    public String getAsmtReportId() {
        return getAssessmentReportId();
    }

    @Override
    public String getEvalReportId() {
        return getEvaluationReportId();
    }

    @Override
    public String getTrnStageId() {
        return getAssessmentStageId();
    }

    @Override
    public boolean isInProgressStage() {
        // The null check short-circuits, so a card without a stage is reported as not in progress
        // rather than looked up.
        return getStage() != null && CardStageConstant.valueOf(getStage().getStageId()).isInProgressStage();
    }
}
