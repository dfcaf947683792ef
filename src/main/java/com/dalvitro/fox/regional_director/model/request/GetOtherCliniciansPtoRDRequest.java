/*
 * Request body for querying other clinicians' PTO by user, date range, quota range, provider, PTO
 * record and discipline. The fields are private, and Gson reads and writes them directly by
 * reflection, so the getters and setters serve only Java callers.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOtherCliniciansPtoRDRequest {

    @SerializedName("UserId")
    @Expose
    private String UserId;

    /**
     * Dates are plain strings, so their format is whatever the caller passes; nothing here parses
     * or checks them.
     */
    @SerializedName("FromDate")
    @Expose
    private String FromDate;
    @SerializedName("ToDate")
    @Expose
    private String ToDate;
    /**
     * Quota bounds are strings as well, sent unchanged under the "QoutaFrom" and "QoutaTo" keys.
     */
    @SerializedName("QoutaFrom")
    @Expose
    private String QoutaFrom;
    @SerializedName("QoutaTo")
    @Expose
    private String QoutaTo;
    @SerializedName("ProviderID")
    @Expose
    private String ProviderID;
    @SerializedName("PTO_ID")
    @Expose
    private String PTO_ID;
    @SerializedName("DisciplineID")
    @Expose
    private String DisciplineID;

    public String getUserId() {
        return UserId;
    }

    /**
     * Setters assign without validation, so an empty value goes straight into the JSON, and a null
     * one is omitted under Gson's default settings.
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getQoutaFrom() {
        return QoutaFrom;
    }

    public void setQoutaFrom(String qoutaFrom) {
        QoutaFrom = qoutaFrom;
    }

    public String getQoutaTo() {
        return QoutaTo;
    }

    public void setQoutaTo(String qoutaTo) {
        QoutaTo = qoutaTo;
    }

    public String getProviderID() {
        return ProviderID;
    }

    public void setProviderID(String providerID) {
        ProviderID = providerID;
    }

    public String getPTO_ID() {
        return PTO_ID;
    }

    public void setPTO_ID(String PTO_ID) {
        this.PTO_ID = PTO_ID;
    }

    public String getDisciplineID() {
        return DisciplineID;
    }

    public void setDisciplineID(String disciplineID) {
        DisciplineID = disciplineID;
    }
}
