/*
 * Holds one clinician's setup record from JSON as public fields that Gson fills by their
 * @SerializedName keys. The record covers name, discipline, location, profile pictures, the weekly
 * visit quota, active cases, distance, PTO_HRS and NPI. Numeric-looking values such as
 * ACTIVE_CASES, PTO_HRS and PRIMARY_POS_DISTANCE are Strings that callers must parse.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClinicianSetupResponse {

    /**
     * The key is spelled VISIT_QOUTA_WEEK, as is VISIT_QOUTA_WEEK_ID below. Gson matches keys
     * exactly, so the spelling must follow the JSON.
     */
    @SerializedName("VISIT_QOUTA_WEEK")
    @Expose
    public String VISIT_QOUTA_WEEK;
    @SerializedName("Name")
    @Expose
    public String name;
    @SerializedName("DiciplineCode")
    @Expose
    public String diciplineCode;
    @SerializedName("DiciplineName")
    @Expose
    public String diciplineName;
    @SerializedName("CLR")
    @Expose
    public String CLR;
    @SerializedName("CODE")
    @Expose
    public String cODE;
    @SerializedName("Logo_Profile_Picture")
    @Expose
    public String Logo_Profile_Picture;
    @SerializedName("FOX_PROVIDER_ID")
    @Expose
    public String fOXPROVIDERID;
    @SerializedName("LOC_ID")
    @Expose
    public String lOCID;
    @SerializedName("GENDER")
    @Expose
    public String gENDER;
    @SerializedName("FirstName")
    @Expose
    public String firstName;
    @SerializedName("LastName")
    @Expose
    public String lastName;
    @SerializedName("ACTIVE_CASES")
    @Expose
    public String aCTIVECASES;
    @SerializedName("VISIT_QOUTA_WEEK_ID")
    @Expose
    public String VISIT_QOUTA_WEEK_ID;
    @SerializedName("Profile_Picture")
    @Expose
    public String profilePicture;
    /**
     * A boxed Boolean rather than a boolean, so an absent key leaves null instead of false, and
     * unboxing it without a check throws NullPointerException.
     */
    @SerializedName("IS_Facility")
    @Expose
    public Boolean iSFacility;
    @SerializedName("IS_POINT_ON_MAP")
    @Expose
    public Boolean iSPOINTONMAP;
    @SerializedName("LocalAddress")
    @Expose
    public String localAddress;
    @SerializedName("STATE")
    @Expose
    public String sTATE;
    @SerializedName("CITY")
    @Expose
    public String cITY;
    @SerializedName("Latitude")
    @Expose
    public String latitude;
    @SerializedName("Longitude")
    @Expose
    public String longitude;
    @SerializedName("PRIMARY_POS_DISTANCE")
    @Expose
    public String pRIMARYPOSDISTANCE;
    @SerializedName("PTO_HRS")
    @Expose
    public String pTOHRS;
    @SerializedName("INDIVIDUAL_NPI")
    @Expose
    public String iNDIVIDUALNPI;
}
