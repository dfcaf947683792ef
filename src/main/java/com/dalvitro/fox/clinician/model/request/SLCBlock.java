/*
 * Holds six String values for a single block: visit type, case, patient account, start time, end
 * time and user name. Gson writes each one under the key given in its @SerializedName.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.SerializedName;

public class SLCBlock {

    @SerializedName("VisitTypeID")
    private String VisitTypeID;
    @SerializedName("CaseID")
    private String CaseID;
    @SerializedName("PatientAccount")
    private String PatientAccount;
    @SerializedName("StartTime")
    private String StartTime;
    @SerializedName("EndTime")
    private String EndTime;
    /**
     * This key is the camelCase "userName", while the other keys in this class start with an
     * uppercase letter; the receiving side sees exactly this spelling.
     */
    @SerializedName("userName")
    private String userName;


    public void setVisitTypeID(String VisitTypeID) {
        this.VisitTypeID = VisitTypeID;
    }

    public String getVisitTypeID() {
        return this.VisitTypeID;
    }

    public void setCaseID(String CaseID) {
        this.CaseID = CaseID;
    }

    public String getCaseID() {
        return this.CaseID;
    }

    public void setPatientAccount(String PatientAccount) {
        this.PatientAccount = PatientAccount;
    }

    public String getPatientAccount() {
        return this.PatientAccount;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getStartTime() {
        return this.StartTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getEndTime() {
        return this.EndTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return this.userName;
    }
}
