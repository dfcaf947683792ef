/*
 * A patient-search body with name, full name, DOB, gender, MRN, SSN, MI and practice organization
 * ID strings. It implements Serializable, so the same object can also pass through Java object
 * serialization.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReqPatientSearch implements Serializable {
    @SerializedName("FirstName")
    public String firstName;
    @SerializedName("LastName")
    public String lastName;
    /**
     * FullName is a separate key beside FirstName and LastName and is not derived from them here.
     */
    @SerializedName("FullName")
    public String FullName;
    @SerializedName("DOB")
    public String dOB;
    @SerializedName("Gender")
    public String gender;
    @SerializedName("MRN")
    public String mRN;
    @SerializedName("SSN")
    public String sSN;
    @SerializedName("MI")
    public String mI;
    @SerializedName("PracticeOrganizationID")
    public String PracticeOrganizationID;
}
