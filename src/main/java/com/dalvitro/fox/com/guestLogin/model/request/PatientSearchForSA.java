/*
 * A search body with name, SSN, DOB, gender and an Is_SA number. Unlike the other request classes
 * here, its fields are private and wrapped in accessors. Gson still reads the fields themselves,
 * so the accessors serve Java callers only.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientSearchForSA {
    @Expose
    @SerializedName("FIRST_NAME")
    private String FIRST_NAME;
    @Expose
    @SerializedName("LAST_NAME")
    private String LAST_NAME;
    @Expose
    @SerializedName("SSN")
    private String SSN;
    @Expose
    @SerializedName("DOB")
    private String DOB;
    @Expose
    @SerializedName("Gender")
    private String Gender;
    /**
     * Is_SA is a primitive int, so it defaults to 0 and is always written, even if setIs_SA is
     * never called. The String fields are left out while null under Gson's default settings.
     */
    @Expose
    @SerializedName("Is_SA")
    private int Is_SA;

    public void setFIRST_NAME(String FIRST_NAME) {
        this.FIRST_NAME = FIRST_NAME;
    }

    public String getFIRST_NAME() {
        return FIRST_NAME;
    }

    public void setLAST_NAME(String LAST_NAME) {
        this.LAST_NAME = LAST_NAME;
    }

    public String getLAST_NAME() {
        return LAST_NAME;
    }

    public void setSSN(String SSN) {
        this.SSN = SSN;
    }

    public String getSSN() {
        return SSN;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getDOB() {
        return DOB;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getGender() {
        return Gender;
    }

    public void setIs_SA(int Is_SA) {
        this.Is_SA = Is_SA;
    }

    public int getIs_SA() {
        return Is_SA;
    }

}
