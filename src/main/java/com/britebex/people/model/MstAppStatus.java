package com.britebex.people.model;

import com.britebex.people.db.MstAppStatusHelper;
import com.britebex.people.filters.interfaces.FilterSubCategories;

import org.chalup.microorm.annotations.Column;

/**
 * A row of MstAppStatus, mapped by MicroOrm through the @Column names. statusTypeId tells action
 * plan (1) and action step (2) statuses apart. As a filter entry its id is the status id and its
 * name the status name; the checked state is not a column.
 */
public class MstAppStatus implements FilterSubCategories {

    @Column(MstAppStatusHelper.COL_ID)
    private int id;

    @Column(MstAppStatusHelper.COL_APP_ID)
    private int appId;

    @Column(MstAppStatusHelper.COL_NAME)
    private String name;

    @Column(MstAppStatusHelper.COL_SEQUENCE)
    private int sequence;

    @Column(MstAppStatusHelper.COL_COLOR)
    private String color;

    @Column(MstAppStatusHelper.COL_STATUS_TYPE_ID)
    private int statusTypeId;

    private boolean isChecked;

    public MstAppStatus() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public int getStatusTypeId() {
        return statusTypeId;
    }

    @Override
    public String getCategoryName() {
        return name;
    }

    @Override
    public String getCategoryId() {
        return String.valueOf(id);
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    @Override
    public String toString() {
        return "MstAppStatus{" +
                "id=" + id +
                ", appId=" + appId +
                ", name='" + name + '\'' +
                ", sequence=" + sequence +
                ", color='" + color + '\'' +
                ", statusTypeId=" + statusTypeId +
                '}';
    }
}
