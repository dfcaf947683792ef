/*
 * Holds a patient's name and up to five phone numbers from JSON; any number the server omits stays
 * null, so a caller picking one to dial must check each.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class GetPatientNumberResponse {
    @SerializedName("First_Name")
    public String firstName;

    @SerializedName("Last_Name")
    public String lastName;

    @SerializedName("PRIMARY_PHONE")
    public String pRIMARYPHONE;

    @SerializedName("ALTERNATE_PHONE")
    public String aLTERNATEPHONE;

    @SerializedName("cell_phone")
    public String cellPhone;

    @SerializedName("Business_Phone")
    public String businessPhone;

    @SerializedName("Home_Phone")
    public String homePhone;
}
