/*
 * Carries the same ten String values and the same JSON keys as RescheduleBlockAppointmentRequest:
 * appointment date, id, visit type, time range, provider, case, patient account, user name and
 * block reason. It is built through its all-argument constructor, and the setters can replace any
 * value afterwards. Gson writes each field under its @SerializedName key, and @Expose matters only
 * when the Gson instance is set to require it.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScheduleNextWeekAppointmentRequest {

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

    /**
     * Declaring this constructor removes the implicit no-argument one, so new instances need all
     * ten values in exactly this order; null is accepted for any of them. Because every parameter
     * is a String, swapping two arguments, for example timeFrom and timeTo, still compiles and
     * sends the values under the wrong keys.
     */
    public ScheduleNextWeekAppointmentRequest(String appointmentDate,
                                              String appointmentID, String visitTypeID, String timeFrom, String timeTo,
                                              String providerID, String caseID, String patientAccount, String userName, String reasonForBlock) {
        // super() calls Object's constructor, which the compiler would insert anyway. The
        // assignments below copy references only, with no trimming or checks.
        super();
        this.appointmentDate = appointmentDate;
        this.appointmentID = appointmentID;
        this.visitTypeID = visitTypeID;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
        this.providerID = providerID;
        this.caseID = caseID;
        this.patientAccount = patientAccount;
        this.userName = userName;
        this.reasonForBlock = reasonForBlock;
    }
}
