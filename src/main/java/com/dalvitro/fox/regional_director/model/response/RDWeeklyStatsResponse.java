package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the regional director's weekly tracking: a label ("Scheduled", "Completed",
 * "Cancelled", "Anticipated Unit", "Clinician Quota" ...) with its total. The icon is chosen on
 * the phone from the label and has no JSON key.
 */
public class RDWeeklyStatsResponse {

    @SerializedName("Description")
    @Expose
    public String Description;

    @SerializedName("Total")
    @Expose
    public String Total;

    private int drawableIds;

    public String getDescription() {
        return Description;
    }

    public String getTotal() {
        return Total;
    }

    public int getDrawableIds() {
        return drawableIds;
    }

    public void setDrawableIds(int drawableIds) {
        this.drawableIds = drawableIds;
    }
}
