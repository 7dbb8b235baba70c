/*
 * Builds the query string for listing action plans from the filters given at construction.
 * getApListRequest fills in the default page number and size, requires a non-empty empId, and sets
 * myInbox to true only for MY_AP. It then appends each filter only when it is present and
 * non-empty. List filters are joined with commas, and dates are converted to the submission
 * format.
 */
package com.britebex.people.action_plan.view.models.requests;

import com.britebex.people.action_plan.view.defined_data_type.ActionPlanParentOption;
import com.britebex.people.filters.defined_data_types.DateRangeDataType;
import com.britebex.people.model.Employee;
import com.britebex.people.util.DateService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("ALL")
public class GetActionPlansRequest {

    private static final int DEFAULT_PAGE_SIZE = 30;
    private static final int DEFAULT_PAGE_NO = 1; //page count starts from 1
    private final ActionPlanParentOption actionPlanParentOption;
    private final DateRangeDataType dateRange;
    private final String auditId;
    private final String searchBy;
    private final Employee[] employeeIds;
    private final Employee[] resEmployeeIds;
    private final String[] formIds;
    private final String[] locationIds;
    private final String[] statusIds;
    private final String empId;
    private int pageNo;
    /**
     * No setter exists for pageSize, so getApListRequest always sends the default of 30.
     */
    private int pageSize;

    public GetActionPlansRequest(int pageNo, String empId, String auditId, ActionPlanParentOption actionPlanParentOption, DateRangeDataType dateRange, String searchBy, String[] formIds, String[] locationIds, Employee[] employeeIds, Employee[] resEmployeeIds, String[] statusIds) {
        this.pageNo = pageNo;
        this.empId = empId;
        this.auditId = auditId;
        this.actionPlanParentOption = actionPlanParentOption;
        this.dateRange = dateRange;
        this.searchBy = searchBy;
        this.formIds = formIds;
        this.locationIds = locationIds;
        this.employeeIds = employeeIds;
        this.resEmployeeIds = resEmployeeIds;
        this.statusIds = statusIds;
    }

    public String getApListRequest() {
        String requestString = "";

        // The defaults are written back to the fields, so repeated calls send the same values,
        // e.g. pageNo 0 becomes 1 and stays 1.
        if (pageNo == 0) {
            pageNo = DEFAULT_PAGE_NO;
        }

        if (pageSize == 0) {
            pageSize = DEFAULT_PAGE_SIZE;
        }

        // This check runs before anything is built, so a null or empty empId fails with
        // IllegalArgumentException.
        if (empId == null || empId.length() == 0) {
            throw new IllegalArgumentException("Invalid empId");
        }

        //MUST Parameters
        requestString = "?pageNo=" + pageNo + "&pageSize=" + pageSize + "&myInbox=" + (actionPlanParentOption == ActionPlanParentOption.MY_AP);

        if (dateRange != null) {
            String startDate = dateRange.getStartDate();
            String endDate = dateRange.getEndDate();

            // Each date is checked and converted on its own, so a range with only a start date
            // sends only startDate.
            if (startDate != null && startDate.length() > 0) {
                requestString += "&startDate=" + convertDateForSubmission(startDate);
            }
            if (endDate != null && endDate.length() > 0) {
                requestString += "&endDate=" + convertDateForSubmission(endDate);
            }
        }

        if (searchBy != null && searchBy.length() > 0) {
            try {
                // Only the search text is URL-encoded, e.g. "a b" becomes "a+b". The ids and dates
                // are appended unencoded.
                requestString += "&searchBy=" + URLEncoder.encode(searchBy, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a standard charset, so this branch is not expected, but if it is
                // reached the searchBy parameter is dropped.
                e.printStackTrace();
            }
        }

        if (auditId != null && auditId.length() > 0) {
            // The audit id is sent under the name assessmentId.
            requestString += "&assessmentId=" + this.auditId;
        }

        if (formIds != null && formIds.length > 0) {
            requestString += "&formIds=" + getCommaSeparatedString(formIds);
        }

        if (locationIds != null && locationIds.length > 0) {
            requestString += "&locationIds=" + getCommaSeparatedString(locationIds);
        }

        if (employeeIds != null && employeeIds.length > 0) {
            // Creator and responsible employees are sent as their category ids through the
            // Employee overload.
            requestString += "&creatorEmpIds=" + getCommaSeparatedString(employeeIds);
        }

        if (resEmployeeIds != null && resEmployeeIds.length > 0) {
            requestString += "&resEmpIds=" + getCommaSeparatedString(resEmployeeIds);
        }

        if (statusIds != null && statusIds.length > 0) {
            requestString += "&status=" + getCommaSeparatedString(this.statusIds);
        }

        if (empId != null && empId.length() > 0) {
            requestString += "&empId=" + this.empId;
        }

        return requestString;
    }

    /**
     * Appends each category id followed by a comma, then deletes the last comma, e.g. ids 4 and 9
     * give "4,9". The length check keeps deleteCharAt from running on an empty builder.
     */
    private String getCommaSeparatedString(Employee[] array) {
        String result  = "";
        if (array.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (Employee s : array) {
                sb.append(s.getCategoryId());
                sb.append(",");
            }
            result = sb.deleteCharAt(sb.length() - 1).toString();
        }
        return result;
    }

    /**
     * Uses the same joining for plain strings, e.g. {"A","B"} gives "A,B". A null element is
     * written as "null".
     */
    private String getCommaSeparatedString(String[] array) {
        String result  = "";
        if (array.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : array) {
                sb.append(s);
                sb.append(",");
            }
            result = sb.deleteCharAt(sb.length() - 1).toString();
        }
        return result;
    }

    /**
     * Parses the value with the CDF display format and reformats it with DATE_FORMAT_YYYYMMDD. If
     * parsing or formatting throws, the input is returned unchanged.
     */
    private String convertDateForSubmission(String dateUI) {
        String dateFormatted = dateUI;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DateService.getCDFDateFormat());
            Date date1 = sdf.parse(dateUI);
            dateFormatted = new SimpleDateFormat(DateService.DATE_FORMAT_YYYYMMDD).format(date1);
        } catch (Exception e) {

        }

        return dateFormatted;
    }
}
