/*
 * Holds the filter and paging state for a pathway list query and turns it into a flat string map
 * of query parameters. Setters fill the fields, and getQueryMap then reads them. It adds only the
 * optional entries that are set, joins ID arrays into comma-separated strings and passes date
 * strings through DateService before they are added. The employee ID in the map is read from
 * AppPrefManager each time the map is built.
 */
package com.britebex.people.filters.models.request;

import com.britebex.people.login.prefs.AppPrefManager;
import com.britebex.people.util.DateService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PathwayListRequest implements Serializable {
    /**
     * Page numbers start at 1. getQueryMap also sends DEFAULT_PAGE_NO when pageNo is 0, so a zero
     * set through setPageNo is never sent as is.
     */
    private static final int DEFAULT_PAGE_NO = 1;
    private static final int DEFAULT_PAGE_SIZE = 20;

    private int pageNo = DEFAULT_PAGE_NO;
    private int pageSize = DEFAULT_PAGE_SIZE;

    /**
     * getQueryMap does not read this field; its "empId" entry comes from AppPrefManager.
     */
    private String empId;
    private String status;
    private String searchBy;
    /**
     * Each of the four date strings is added only when non-null, and only after
     * DateService.convertDateForSubmission has converted it.
     */
    private String assignStartDate;
    private String assignEndDate;
    private String completeStartDate;
    private String completeEndDate;

    private String[] pathwayIds;
    /**
     * Sent under the key "empIds", not "learnerIds".
     */
    private String[] learnerIds;
    private String[] locationIds;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSearchBy() {
        return searchBy;
    }

    public void setSearchBy(String searchBy) {
        this.searchBy = searchBy;
    }

    public String getAssignStartDate() {
        return assignStartDate;
    }

    public void setAssignStartDate(String assignStartDate) {
        this.assignStartDate = assignStartDate;
    }

    public String getAssignEndDate() {
        return assignEndDate;
    }

    public void setAssignEndDate(String assignEndDate) {
        this.assignEndDate = assignEndDate;
    }

    public String getCompleteStartDate() {
        return completeStartDate;
    }

    public void setCompleteStartDate(String completeStartDate) {
        this.completeStartDate = completeStartDate;
    }

    public String getCompleteEndDate() {
        return completeEndDate;
    }

    public void setCompleteEndDate(String completeEndDate) {
        this.completeEndDate = completeEndDate;
    }

    public String[] getPathwayIds() {
        return pathwayIds;
    }

    public void setPathwayIds(String[] pathwayIds) {
        this.pathwayIds = pathwayIds;
    }

    public String[] getLearnerIds() {
        return learnerIds;
    }

    public void setLearnerIds(String[] learnerIds) {
        this.learnerIds = learnerIds;
    }

    public String[] getLocationIds() {
        return locationIds;
    }

    public void setLocationIds(String[] locationIds) {
        this.locationIds = locationIds;
    }

    /**
     * Builds a new raw HashMap on each call, so changes to the map do not affect this request. The
     * four entries pageNo, pageSize, status and empId are always added. The others are added only
     * when they hold a value.
     */
    public Map getQueryMap() {
        Map map = new HashMap();
        int pg = pageNo;
        // For example, pageNo 0 gives "1", while pageNo 3 gives "3". pageSize is sent unchanged,
        // even when it is 0.
        map.put("pageNo", String.valueOf(pg == 0 ? DEFAULT_PAGE_NO : pg));
        map.put("pageSize", String.valueOf(pageSize));
        // status is added even when it is null. HashMap accepts null values, so the key is present
        // with a null value.
        map.put("status", status);
        map.put("empId", AppPrefManager.getInstance().getEmpId());
        // A null or empty searchBy leaves the key out entirely, so an empty string is never sent.
        if (searchBy != null && searchBy.length() > 0)
            map.put("searchBy", searchBy);

        // Null or empty arrays are skipped, so no key with an empty joined string is added.
        if (locationIds != null && locationIds.length > 0)
            map.put("locationIds", getCommaSeparatedString(locationIds));
        if (learnerIds != null && learnerIds.length > 0)
            map.put("empIds", getCommaSeparatedString(learnerIds));
        if (pathwayIds != null && pathwayIds.length > 0)
            map.put("pathwayIds", getCommaSeparatedString(pathwayIds));

        if (assignStartDate != null)
            map.put("assignStartDate", DateService.convertDateForSubmission(assignStartDate));
        if (assignEndDate != null)
            map.put("assignEndDate", DateService.convertDateForSubmission(assignEndDate));
        if (completeEndDate != null)
            map.put("completeEndDate", DateService.convertDateForSubmission(completeEndDate));
        if (completeStartDate != null)
            map.put("completeStartDate", DateService.convertDateForSubmission(completeStartDate));
        return map;
    }

    /**
     * Joins the elements with commas and no spaces. A null element is appended as "null". A null
     * or empty array gives "".
     */
    private String getCommaSeparatedString(String[] arr) {
        String resp = "";
        if (arr != null && arr.length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String object : arr) {
                stringBuilder.append(object);
                stringBuilder.append(",");
            }
            // Each element adds a trailing comma, so the last character is always the extra comma.
            // For example, {"a","b"} builds "a,b," and becomes "a,b".
            resp = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
        }
        return resp;
    }

}
