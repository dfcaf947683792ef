/*
 * Holds one suggested provider from JSON, with name, score, region, coordinates and case-load
 * figures. Every value is a string except the assigned-patient count.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.SerializedName;

public class SuggestionProviderResponse {

    @SerializedName("ProviderID")
    public String ProviderID;
    @SerializedName("FirstName")
    public String FirstName;
    @SerializedName("LastName")
    public String LastName;
    @SerializedName("TotalScore")
    public String TotalScore;
    @SerializedName("ProviderLong")
    public String ProviderLong;
    @SerializedName("REFERRAL_REGION_ID")
    public String REFERRAL_REGION_ID;
    @SerializedName("ProviderLat")
    public String ProviderLat;
    /**
     * An int, unlike the other fields; Gson accepts a JSON number or a numeric string, throws on a
     * non-numeric value, and leaves 0 when the key is absent.
     */
    @SerializedName("TotalPatientAssign")
    public int TotalPatientAssign;
    @SerializedName("IDEAL_ACTIVE_CASES")
    public String IDEAL_ACTIVE_CASES;
    @SerializedName("CLR")
    public String CLR;


}
