package com.britebex.people.model.request;

import com.britebex.people.filters.defined_data_types.DateRangeDataType;
import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.britebex.people.model.AssessmentStage;
import com.britebex.people.model.Employee;
import com.britebex.people.util.DateService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

/**
 * Query for one page of a scheduled assessment, evaluation or review list. getFormListRequest
 * gives the query string, starting with "?", to append to the sub menu's endpoint.
 */
public class GetFormRequest {

    private static final int DEFAULT_PAGE_SIZE = 30;
    private static final int DEFAULT_PAGE_NO = 1; //page count starts from 1

    private int pageNo;
    private final String empId;
    private final DateRangeDataType dateRange;
    private final String searchBy;
    private final String[] formIds;
    private final String[] locationIds;
    private final Employee[] employees;
    private final AssessmentStage[] stages;

    public GetFormRequest(int pageNo, String empId, DateRangeDataType dateRange, String searchBy, String[] formIds,
                          String[] locationIds, Employee[] employees, AssessmentStage[] stages) {
        this.pageNo = pageNo;
        this.empId = empId;
        this.dateRange = dateRange;
        this.searchBy = searchBy;
        this.formIds = formIds;
        this.locationIds = locationIds;
        this.employees = employees;
        this.stages = stages;
    }

    /**
     * For example "?pageNo=1&pageSize=30&empId=7&startDate=2024-01-01&endDate=2024-01-30&formIds=3,5".
     * Filters that are not set are left out. Throws when there is no employee id.
     */
    public String getFormListRequest() {
        if (pageNo <= 0) {
            pageNo = DEFAULT_PAGE_NO;
        }
        if (empId == null || empId.length() == 0) {
            throw new IllegalArgumentException("Invalid empId");
        }

        String requestString = "?pageNo=" + pageNo + "&pageSize=" + DEFAULT_PAGE_SIZE + "&empId=" + empId;

        if (dateRange != null) {
            String startDate = dateRange.getStartDate();
            String endDate = dateRange.getEndDate();
            if (startDate != null && startDate.length() > 0) {
                requestString += "&startDate=" + convertDateForSubmission(startDate);
            }
            if (endDate != null && endDate.length() > 0) {
                requestString += "&endDate=" + convertDateForSubmission(endDate);
            }
        }

        if (searchBy != null && searchBy.length() > 0) {
            try {
                requestString += "&searchBy=" + URLEncoder.encode(searchBy, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (formIds != null && formIds.length > 0) {
            requestString += "&formIds=" + String.join(",", formIds);
        }

        if (locationIds != null && locationIds.length > 0) {
            requestString += "&locationIds=" + String.join(",", locationIds);
        }

        if (employees != null && employees.length > 0) {
            requestString += "&employeeIds=" + getCommaSeparatedIds(employees);
        }

        if (stages != null && stages.length > 0) {
            requestString += "&stageIds=" + getCommaSeparatedIds(stages);
        }

        return requestString;
    }

    /**
     * Joins the category ids, e.g. employees 4 and 9 give "4,9".
     */
    private String getCommaSeparatedIds(FilterSubCategories[] items) {
        StringBuilder sb = new StringBuilder();
        for (FilterSubCategories item : items) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(item.getCategoryId());
        }
        return sb.toString();
    }

    /**
     * Preset ranges already hold yyyy-MM-dd; a custom range holds the display format and is turned
     * into yyyy-MM-dd. A value that does not parse is sent as it is.
     */
    private String convertDateForSubmission(String date) {
        Date parsed = DateService.getDate(date, DateService.getCDFDateFormat());
        return parsed != null ? DateService.getFormattedTime(parsed, DateService.DATE_FORMAT_YYYYMMDD) : date;
    }
}
