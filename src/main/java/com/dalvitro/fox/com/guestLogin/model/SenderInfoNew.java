/*
 * Flat Gson-mapped record whose field names match the JSON keys, covering provider and sender
 * names, sender type and id, email, document type, discipline, NPI, FirstName, LastName, DOB and
 * guestID, all held as Strings with no parsing or validation.
 */
package com.dalvitro.fox.com.guestLogin.model;

import com.google.gson.annotations.SerializedName;

public class SenderInfoNew {

    @SerializedName("ProviderFirstName")
    public String ProviderFirstName;

    @SerializedName("ProviderLastName")
    public String ProviderLastName;

    @SerializedName("SenderEmail")
    public String SenderEmail;

    /**
     * Ids here are Strings while SenderInfoDropDowns holds them as ints, so a value of 5 must
     * become "5" when copied across.
     */
    @SerializedName("DocumentTypeId")
    public String DocumentTypeId;

    @SerializedName("SenderLastName")
    public String SenderLastName;

    @SerializedName("SenderType")
    public String SenderType;

    @SerializedName("DOB")
    public String DOB;

    @SerializedName("FirstName")
    public String FirstName;

    @SerializedName("SenderFirstName")
    public String SenderFirstName;

    @SerializedName("SenderName")
    public String SenderName;

    @SerializedName("LastName")
    public String LastName;

    @SerializedName("NPI")
    public String NPI;

    @SerializedName("DisciplineId")
    public String DisciplineId;

    @SerializedName("SenderTypeId")
    public String SenderTypeId;

    @SerializedName("guestID")
    public String guestID;

}
