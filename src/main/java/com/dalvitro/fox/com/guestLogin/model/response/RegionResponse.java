/*
 * Flat Gson target for one region record with status, code, name, country and region keys; the
 * fields have @SerializedName but no @Expose, so they are filled only when Gson does not filter on
 * @Expose.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.SerializedName;

public class RegionResponse {


    @SerializedName("Status")
    public String Status;

    @SerializedName("Code")
    public String Code;

    @SerializedName("Name")
    public String Name;


    @SerializedName("FOX_TBL_COUNTRY_ID")
    public String FOX_TBL_COUNTRY_ID;

    @SerializedName("REGION")
    public String rEGION;


    @SerializedName("REGION_CODE")
    public String rEGIONCODE;
}
