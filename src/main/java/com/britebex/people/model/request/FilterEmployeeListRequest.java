package com.britebex.people.model.request;

import com.britebex.people.login.prefs.AppPrefManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Query for one page of the employee list of the filter screen. getApListRequest gives the query
 * string, starting with "?", to append to api/employee/employeeList.
 */
public class FilterEmployeeListRequest {

    private static final int DEFAULT_PAGE_SIZE = 30;
    private static final int DEFAULT_PAGE_NO = 1; //page count starts from 1

    private int pageNo;
    private final int status;
    private final int userType;
    private final boolean isExcludeAsset;
    private final String search;

    public FilterEmployeeListRequest(int pageNo, int status, int userType, boolean isExcludeAsset, String search) {
        this.pageNo = pageNo;
        this.status = status;
        this.userType = userType;
        this.isExcludeAsset = isExcludeAsset;
        this.search = search;
    }

    /**
     * For example "?pageNo=1&pageSize=30&status=1&userType=2&isExcludeAsset=false&empId=7&search=ann".
     * The logged-in employee id is read when the query is built.
     */
    public String getApListRequest() {
        if (pageNo <= 0) {
            pageNo = DEFAULT_PAGE_NO;
        }
        String requestString = "?pageNo=" + pageNo + "&pageSize=" + DEFAULT_PAGE_SIZE
                + "&status=" + status
                + "&userType=" + userType
                + "&isExcludeAsset=" + isExcludeAsset
                + "&empId=" + AppPrefManager.getInstance().getEmpId();

        if (search != null && search.trim().length() > 0) {
            try {
                requestString += "&search=" + URLEncoder.encode(search.trim(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return requestString;
    }
}
