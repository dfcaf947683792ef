/*
 * Describes one entry of a recurring block as nine String values, each with a JSON key fixed by
 * @SerializedName and its own setter and getter. SLCBlockRecurringRequest carries a list of these
 * entries. Compared with SLCBlock, it adds a provider, an appointment date and an appointment id,
 * and every field starts as an empty string instead of null.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.SerializedName;

public class SLCBlockRecurring {

    /**
     * Because each field starts as "" rather than null, a new instance is written by Gson with
     * every key present, since Gson by default leaves out only null fields. When Gson reads JSON
     * that lacks a key, it builds the object through the implicit no-argument constructor, so the
     * missing field keeps this default. A setter called with null drops that default for its
     * field.
     */
    @SerializedName("VisitTypeID")
    private String VisitTypeID = "";

    @SerializedName("CaseID")
    private String CaseID = "";

    @SerializedName("PatientAccount")
    private String PatientAccount = "";

    @SerializedName("ProviderID")
    private String ProviderID = "";

    @SerializedName("AppointmentDate")
    private String AppointmentDate = "";

    @SerializedName("StartTime")
    private String StartTime = "";

    @SerializedName("EndTime")
    private String EndTime = "";

    @SerializedName("userName")
    private String userName = "";

    @SerializedName("AppointmentID")
    private String AppointmentID = "";

    public void setVisitTypeID(String VisitTypeID){
        this.VisitTypeID = VisitTypeID;
    }

    public String getVisitTypeID(){
        return this.VisitTypeID;
    }

    public void setCaseID(String CaseID){
        this.CaseID = CaseID;
    }

    public String getCaseID(){
        return this.CaseID;
    }

    public void setPatientAccount(String PatientAccount){
        this.PatientAccount = PatientAccount;
    }

    public String getPatientAccount(){
        return this.PatientAccount;
    }

    public void setProviderID(String ProviderID){
        this.ProviderID = ProviderID;
    }

    public String getProviderID(){
        return this.ProviderID;
    }

    public void setAppointmentDate(String AppointmentDate){
        this.AppointmentDate = AppointmentDate;
    }

    public String getAppointmentDate(){
        return this.AppointmentDate;
    }

    public void setStartTime(String StartTime){
        this.StartTime = StartTime;
    }

    public String getStartTime(){
        return this.StartTime;
    }

    public void setEndTime(String EndTime){
        this.EndTime = EndTime;
    }

    public String getEndTime(){
        return this.EndTime;
    }

    public void setUserName(String userName){
        this.userName = userName;
    }

    public String getUserName(){
        return this.userName;
    }

    public void setAppointmentID(String AppointmentID){
        this.AppointmentID = AppointmentID;
    }

    public String getAppointmentID(){
        return this.AppointmentID;
    }
}
