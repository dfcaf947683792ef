/*
 * Holds the query values for the weekly stats request as public fields with matching getters and
 * setters. Gson writes each field under the name in its @SerializedName, and @Expose only matters
 * when the Gson instance is built to exclude fields without it.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Query values for getRDWeeklyStats: the signed-in user, the week and the region/provider chosen.
 */
public class RDWeeklyStatsRequest {

    @SerializedName("UserID")
    @Expose
    public String UserID;

    @SerializedName("UserName")
    @Expose
    public String UserName;

    /**
     * FromDate and ToDate are plain strings, sent as the caller formatted them.
     */
    @SerializedName("FromDate")
    @Expose
    public String FromDate;

    @SerializedName("ToDate")
    @Expose
    public String ToDate;

    /**
     * ProviderID and RegionID hold the provider and region picked for the report.
     */
    @SerializedName("ProviderID")
    @Expose
    public String ProviderID;

    @SerializedName("RegionID")
    @Expose
    public String RegionID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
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

    public String getProviderID() {
        return ProviderID;
    }

    public void setProviderID(String providerID) {
        ProviderID = providerID;
    }

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String regionID) {
        RegionID = regionID;
    }
}
