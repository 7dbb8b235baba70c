package com.britebex.people.model;

import com.britebex.people.filters.interfaces.FilterSubCategories;
import com.britebex.people.single_selection_list.datahandler.ItemDataHandler;

/**
 * A location with its region, from api/employee/locationsAndRegions. Filters group locations by
 * regionName (a blank name or "-- No Region --" means none) and show locationAbbr; the selection
 * list shows the abbreviation as the name and the full location name as the title.
 */
public class Location implements FilterSubCategories, ItemDataHandler {

    private String id;
    private String locationAbbr;
    private String locationName;
    private String regionId;
    private String regionName;
    private boolean checked;

    @Override
    public String getId() {
        return id;
    }

    public String getLocationAbbr() {
        return locationAbbr;
    }

    public String getRegionName() {
        return regionName;
    }

    @Override
    public String getTitle() {
        return locationName;
    }

    @Override
    public String getName() {
        return locationAbbr;
    }

    @Override
    public String getProfilePicUrl() {
        return null;
    }

    @Override
    public boolean showProfileImage() {
        return false;
    }

    @Override
    public String getCategoryName() {
        return locationAbbr;
    }

    @Override
    public String getCategoryId() {
        return id;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
