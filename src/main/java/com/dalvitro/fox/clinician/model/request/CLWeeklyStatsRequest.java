/*
 * Request body with a provider, a user and a FromDate/ToDate range, which Gson writes under the
 * SerializedName keys. The fields are public and also have plain getters and setters, so both
 * routes read and write the same values. Expose matters only to a Gson instance that is set to
 * require it.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CLWeeklyStatsRequest {

    @SerializedName("ProviderID")
    @Expose
    public String ProviderID;
    @SerializedName("FromDate")
    @Expose
    public String FromDate;
    @SerializedName("ToDate")
    @Expose
    public String ToDate;
    @SerializedName("UserID")
    @Expose
    public String UserID;

    public String getProviderID() {
        return ProviderID;
    }

    public void setProviderID(String providerID) {
        ProviderID = providerID;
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

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

}
