/*
 * Describes each kind of single-selection list the app can show and holds the rules for each kind:
 * the title string resource, whether search is offered, how to build the GET URL and how to turn
 * the JSON reply into a SingleSelectionMode. A caller picks a constant and asks it for the URL,
 * passing the matching request handler, page and search text, then passes the reply body back to
 * the same constant for parsing. Every URL starts from the base in APIPreference, and all but the
 * reviewer URL also add the employee id stored in AppPrefManager.
 */
package com.britebex.people.single_selection_list.constants;

import android.net.Uri;
import android.util.Log;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.britebex.people.R;
import com.britebex.people.login.prefs.APIPreference;
import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.model.Location;
import com.britebex.people.single_selection_list.datahandler.GetRequestHandler;
import com.britebex.people.single_selection_list.model.SingleSelectionMode;
import com.britebex.people.single_selection_list.model.dto.AssigneeListDevPlanDto;
import com.britebex.people.single_selection_list.model.dto.AssigneeListDto;
import com.britebex.people.single_selection_list.model.dto.ReviewersListDto;
import com.britebex.people.single_selection_list.model.responses.EmployeeList;
import com.britebex.people.single_selection_list.model.responses.Reviewer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

public enum SingleSelectionListType implements Serializable {
    ASMT_REVIEWERS,
    ASSIGNEE_ADHOC_DEV_PLAN,
    EMPLOYEE_LOCATION,
    ASSIGNEE_EVALUATION,
    ASSIGNEE_REVIEWER;

    /**
     * Only ASMT_REVIEWERS falls through to false; the other four constants offer search.
     */
    public boolean isSearchSupport() {
        switch (this) {
            case ASSIGNEE_ADHOC_DEV_PLAN: {
                return true;
            }
            case EMPLOYEE_LOCATION: {
                return true;
            }
            case ASSIGNEE_EVALUATION:
            case ASSIGNEE_REVIEWER: {
                return true;
            }
        }
        return false;
    }

    /**
     * ASSIGNEE_EVALUATION and ASSIGNEE_REVIEWER reach the default branch and share the assignees
     * title.
     */
    public int getTitle() {
        switch (SingleSelectionListType.this) {
            case ASMT_REVIEWERS: {
                return R.string.label_review_summary;
            }
            case ASSIGNEE_ADHOC_DEV_PLAN: {
                return R.string.label_dev_plan_assignees_title;
            }
            case EMPLOYEE_LOCATION: {
                return R.string.select_location;
            }
            default: {
                return R.string.label_assignees_title;
            }
        }
    }


    /**
     * A null reply returns a fresh model with nothing set. Each case catches and logs any parse or
     * access error, so a failure also gives a model holding whatever was set before the error;
     * only ASSIGNEE_ADHOC_DEV_PLAN sets the has-more flag.
     */
    public SingleSelectionMode getSingleSelectionModel(String jsonString) {
        SingleSelectionMode singleSelectionModel = new SingleSelectionMode();
        if (null == jsonString)
            return singleSelectionModel;

        switch (SingleSelectionListType.this) {
            case ASMT_REVIEWERS: {
                try {
                    // The reply is a bare JSON array of reviewers; the anonymous TypeToken
                    // subclass keeps the generic ArrayList<Reviewer> type so that Gson builds
                    // Reviewer elements.
                    singleSelectionModel.setItemDataHandlerList(new Gson().fromJson(jsonString, new TypeToken<ArrayList<Reviewer>>() {
                    }.getType()));
                } catch (Exception e) {
                    Log.e("", "" + e.getMessage());
                }
                break;
            }
            case ASSIGNEE_ADHOC_DEV_PLAN: {
                try {
                    // This reply is an object wrapping the employee list and a has-more flag for
                    // paging; an empty string makes Gson return null, and the exception from the
                    // getter is caught below.
                    EmployeeList employeeList = new Gson().fromJson(jsonString, EmployeeList.class);
                    singleSelectionModel.setItemDataHandlerList(employeeList.getEmployees());
                    singleSelectionModel.setHasMore(employeeList.isHasMore());
                } catch (Exception e) {
                    Log.e("", "" + e.getMessage());
                }
                break;
            }
            case EMPLOYEE_LOCATION: {
                try {
                    // Parsed as a location array, then copied into an ArrayList because
                    // Arrays.asList alone gives a fixed-size list.
                    singleSelectionModel.setItemDataHandlerList((new ArrayList<>(Arrays.asList(new Gson().fromJson(jsonString, Location[].class)))));
                } catch (Exception e) {
                    Log.e("", "" + e.getMessage());
                }
                break;
            }
            case ASSIGNEE_EVALUATION:
            case ASSIGNEE_REVIEWER: {
                try {
                    Type type = new TypeToken<ArrayList<EmployeeList.Employee>>() {
                    }.getType();
                    singleSelectionModel.setItemDataHandlerList(new Gson().fromJson(jsonString, type));
                } catch (Exception e) {
                    Log.e("", "" + e.getMessage());
                }
                break;
            }
        }
        return singleSelectionModel;
    }

    /**
     * The request object must be the subclass matching this constant, or the cast throws
     * ClassCastException. pageNumber is used only by ASSIGNEE_ADHOC_DEV_PLAN. ASMT_REVIEWERS
     * ignores searchBy, and a null searchBy leaves out the search parameter.
     */
    public String getRequestUrl(GetRequestHandler userListGetRequestDto, int pageNumber, String searchBy) {
        switch (SingleSelectionListType.this) {
            case ASMT_REVIEWERS: {
                return getPreviousReviewersListRequest((ReviewersListDto) userListGetRequestDto);
            }
            case ASSIGNEE_ADHOC_DEV_PLAN: {
                return getEmployeeListForDevPlan((AssigneeListDevPlanDto) userListGetRequestDto, pageNumber, searchBy);
            }
            case EMPLOYEE_LOCATION: {
                return getEmployeeLocationRequest(searchBy);
            }
            case ASSIGNEE_EVALUATION:
            case ASSIGNEE_REVIEWER: {
                return getAssigneeListForEvaluationOrReview((AssigneeListDto) userListGetRequestDto, searchBy);
            }
        }
        // Every current constant returns inside the switch, so this empty string is reached only
        // by a constant added without a case.
        return "";
    }

    private String getAssigneeListForEvaluationOrReview(AssigneeListDto userListGetRequestDto, String searchBy) {
        new APIPreference();
        // For assessment id 12, type id 3 and employee id 45 this gives base +
        // "api/people/assignee/12?assessmentTypeId=3&empId=45"; a search of "a b" then adds
        // "&search=a%20b". The base is joined with no separator, so it must end in a slash.
        String url = APIPreference.getAPIUrl() + String.format("api/people/assignee/%1$s?assessmentTypeId=%2$s&" +
                        "empId=%3$s", userListGetRequestDto.getAssessmentId(), userListGetRequestDto.getAssessmentTypeId(),
                AppPrefManager.getInstance().getEmpId());
        if (null != searchBy)
            url += "&search=" + Uri.encode(searchBy);
        return url;
    }

    private String getEmployeeListForDevPlan(AssigneeListDevPlanDto userListGetRequestDto, int pageNumber, String searchBy) {
        new APIPreference();
        // Only the search text is encoded; the other values go in through string concatenation as
        // they are, so pageNumber 2 gives "&pageNo=2", and allowPagination is always true.
        String url = APIPreference.getAPIUrl() + "api/employee/employeeList?empId="
                + AppPrefManager.getInstance().getEmpId()
                + "&permissionTypeId=" + userListGetRequestDto.getPermissionTypeId()
                + "&heirarchyLevel=" + userListGetRequestDto.getHeirarchyLevel()
                + "&locationIds=" + userListGetRequestDto.getLocationIds()
                + "&pageNo=" + pageNumber
                + "&pageSize=" + userListGetRequestDto.getPageSize()
                + "&getTitle=" + userListGetRequestDto.isGetTitle()
                + "&profilePics=" + userListGetRequestDto.isProfilePics()
                + "&includeSelf=" + userListGetRequestDto.isIncludeSelf()
                + "&allowPagination=true";
        if (null != searchBy)
            url += "&search=" + Uri.encode(searchBy);
        return url;
    }

    private String getPreviousReviewersListRequest(ReviewersListDto reviewersListGetRequestDto) {
        new APIPreference();
        // Reviewers need only the handler id in the path; no employee id or search text is sent.
        return APIPreference.getAPIUrl()
                + String.format("api/people/assessmentReviewer/%s", reviewersListGetRequestDto.getId());
    }

    private String getEmployeeLocationRequest(String searchBy) {
        new APIPreference();
        // The search parameter is appended only when searchBy is non-null; an empty string still
        // adds "&search=".
        String url = APIPreference.getAPIUrl() + String.format("api/employee/locationsAndRegions?empId=%1$s",
                AppPrefManager.getInstance().getEmpId());
        if (null != searchBy)
            url += "&search=" + Uri.encode(searchBy);
        return url;
    }
}
