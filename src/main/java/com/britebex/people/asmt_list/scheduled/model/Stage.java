package com.britebex.people.asmt_list.scheduled.model;

import java.io.Serializable;

/**
 * Current stage of an assessment card. stageId is a CardStageConstant id; color is a "#RRGGBB"
 * string used for the stage text.
 */
public class Stage implements Serializable {

    private int stageId;

    private String title;

    private String color;

    public int getStageId() {
        return stageId;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
