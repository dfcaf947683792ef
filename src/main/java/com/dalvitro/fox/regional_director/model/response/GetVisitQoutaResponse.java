/*
 * Holds one week entry, an ID and a label, that Gson reads from JSON.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetVisitQoutaResponse {

    @SerializedName("VISIT_QOUTA_WEEK_ID")
    @Expose
    public String vISITQOUTAWEEKID;
    @SerializedName("VISIT_QOUTA_WEEK")
    @Expose
    public String vISITQOUTAWEEK;

    /**
     * String conversion yields only the label, or null if it was missing.
     */
    @Override
    public String toString() {

        return vISITQOUTAWEEK;
    }
}
