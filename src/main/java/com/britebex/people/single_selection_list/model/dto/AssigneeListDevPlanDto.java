/*
 * Holds the query values for an assignee lookup. The string constants name the request keys. Three
 * settable fields carry the caller's filters: permission type, hierarchy level and locations. Four
 * final fields fix page size, title, profile-picture and include-self values, and have getters but
 * no setters.
 */
package com.britebex.people.single_selection_list.model.dto;

import com.britebex.people.single_selection_list.datahandler.GetRequestHandler;

public class AssigneeListDevPlanDto implements GetRequestHandler {
    public static final String SEARCH = "search";
    public static final String LOCATIONS_IDS = "locationIds";
    public static final String PERMISSION_TYPE_ID = "permissionTypeId";
    public static final String HEIRARCHY_LEVEL = "heirarchyLevel";
    public static final String PAGE_NUMBER = "pageNo";
    public static final String PAGE_SIZE = "pageSize";
    public static final String GET_TITLE = "getTitle";
    public static final String PROFILE_PICS = "profilePics";
    public static final String ALLOW_PAGINATION = "allowPagination";
    public static final String INCLUDE_SELF = "includeSelf";

    private String permissionTypeId;
    private String heirarchyLevel;
    /**
     * Location ids are kept as one String, not a list, so the caller supplies them already joined.
     */
    private String locationIds;
    /**
     * Page size is fixed at 100 and cannot be set, so every request built from this object asks
     * for the same page length.
     */
    private final int pageSize = 100;
    private final boolean getTitle = true;
    private final boolean profilePics = true;
    /**
     * Include-self is fixed to false, so the requester is left out unless this value is changed
     * here.
     */
    private final boolean includeSelf = false;



    public AssigneeListDevPlanDto() {

    }

    public String getPermissionTypeId() {
        return permissionTypeId;
    }

    public void setPermissionTypeId(String permissionTypeId) {
        this.permissionTypeId = permissionTypeId;
    }

    public String getHeirarchyLevel() {
        return heirarchyLevel;
    }

    public void setHeirarchyLevel(String heirarchyLevel) {
        this.heirarchyLevel = heirarchyLevel;
    }

    public String getLocationIds() {
        return locationIds;
    }

    public void setLocationIds(String locationIds) {
        this.locationIds = locationIds;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isGetTitle() {
        return getTitle;
    }

    public boolean isProfilePics() {
        return profilePics;
    }

    public boolean isIncludeSelf() {
        return includeSelf;
    }
}
