/*
 * Holds ten public String fields for one appointment, assigned directly with no accessors or
 * checks. Gson writes each field under the PascalCase key in its @SerializedName, whatever the
 * casing of the Java field name.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.SerializedName;

public class SetAppointmentRequest {

    @SerializedName("VisitTypeID")
    public String visitTypeID;

    @SerializedName("AppointmentStatusID")
    public String AppointmentStatusID;

    @SerializedName("CaseID")
    public String caseID;

    @SerializedName("AppointmentID")
    public String AppointmentID;

    @SerializedName("PatientAccount")
    public String patientAccount;

    @SerializedName("ProviderID")
    public String providerID;

    @SerializedName("TimeFrom")
    public String timeFrom;

    @SerializedName("TimeTo")
    public String timeTo;

    @SerializedName("AppointmentDate")
    public String appointmentDate;

    @SerializedName("UserName")
    public String userName;

}
