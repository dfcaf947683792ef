package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * One line of the clinician's weekly stats: what is counted and how many. drawableIds is not
 * sent; the screen sets the icon from the description.
 */
public class CLWeeklyStatsResponse {

    @SerializedName("Description")
    private String description;

    @SerializedName("Total")
    private String total;

    private int drawableIds;

    public String getDescription() {
        return description;
    }

    public String getTotal() {
        return total;
    }

    public int getDrawableIds() {
        return drawableIds;
    }

    public void setDrawableIds(int drawableIds) {
        this.drawableIds = drawableIds;
    }
}
