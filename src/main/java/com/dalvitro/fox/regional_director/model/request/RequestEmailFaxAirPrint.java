/*
 * Request body of patient and case details (name, discipline, city, treating provider and region,
 * POS, MRN and case number), all sent as strings under their SerializedName keys.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.SerializedName;

public class RequestEmailFaxAirPrint {

    @SerializedName("FirstName")
    public String firstName;
    @SerializedName("LastName")
    public String lastName;
    @SerializedName("Discipline")
    public String discipline;
    @SerializedName("City")
    public String city;
    @SerializedName("TreatingProvider")
    public String treatingProvider;
    @SerializedName("POS")
    public String pos;
    @SerializedName("TreatingRegion")
    public String treatingRegion;
    @SerializedName("MRN")
    public String mrn;
    @SerializedName("CaseNo")
    public String caseNo;


}
