/*
 * Bundles ten String values for one appointment, including date, time range, visit type, provider,
 * case, patient account and a block reason, which Gson writes under PascalCase keys. Instances
 * start empty through the implicit no-argument constructor and are filled through the setters.
 * Nothing checks the values, so date and time formats, and whether TimeFrom comes before TimeTo,
 * are left to the caller. ScheduleNextWeekAppointmentRequest uses the same key set, but a change
 * to one class's keys does not carry over to the other.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RescheduleBlockAppointmentRequest {
    /**
     * The Java fields are camelCase while the keys are PascalCase with an uppercase ID suffix; the
     * annotations, not the field names, decide what appears in the JSON.
     */
    @SerializedName("AppointmentDate")
    @Expose
    private String appointmentDate;
    @SerializedName("AppointmentID")
    @Expose
    private String appointmentID;
    @SerializedName("VisitTypeID")
    @Expose
    private String visitTypeID;
    @SerializedName("TimeFrom")
    @Expose
    private String timeFrom;
    @SerializedName("TimeTo")
    @Expose
    private String timeTo;
    @SerializedName("ProviderID")
    @Expose
    private String providerID;
    @SerializedName("CaseID")
    @Expose
    private String caseID;
    @SerializedName("PatientAccount")
    @Expose
    private String patientAccount;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("ReasonForBlock")
    @Expose
    private String reasonForBlock;

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentID() {
        return appointmentID;
    }

    public void setAppointmentID(String appointmentID) {
        this.appointmentID = appointmentID;
    }

    public String getVisitTypeID() {
        return visitTypeID;
    }

    public void setVisitTypeID(String visitTypeID) {
        this.visitTypeID = visitTypeID;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public String getProviderID() {
        return providerID;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public String getPatientAccount() {
        return patientAccount;
    }

    public void setPatientAccount(String patientAccount) {
        this.patientAccount = patientAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReasonForBlock() {
        return reasonForBlock;
    }

    public void setReasonForBlock(String reasonForBlock) {
        this.reasonForBlock = reasonForBlock;
    }
}
