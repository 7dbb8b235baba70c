package com.britebex.people.asmt_list.scheduled.model;

import com.britebex.people.asmt_list.scheduled.interfaces.EmployeeInfo;

/**
 * The employee an assessment card is about. Stored with the card as JSON by DataConverter.
 */
public class AsmtEmployee implements EmployeeInfo {

    private int id;

    private String name;

    private String title;

    private String imageUrl;

    @Override
    public int getId() {
        return id;
    }

    /**
     * The name as the card shows it.
     */
    @Override
    public String getUiName() {
        return name;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }
}
