/*
 * Request body for cancelling or deleting appointments, which Gson writes under the SerializedName
 * keys. The two cancel flags are primitive booleans, so they start as false and always have a
 * value, while IsDeleteAll and IsDeleteOne are Boolean objects that stay null until a caller sets
 * them.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.SerializedName;

public class CancalAppointmentRequest {

    @SerializedName("AppointmentID")
    public String appointmentID;
    @SerializedName("AppointmentStatusID")
    public String appointmentStatusID;
    @SerializedName("CaseID")
    public String CaseID;
    @SerializedName("FromDate")
    public String fromDate;
    @SerializedName("IsCancelAll")
    public boolean isCancelAll;
    @SerializedName("IsCancelUpcoming")
    public boolean isCancelUpcoming;
    @SerializedName("IsDeleteAll")
    public Boolean IsDeleteAll;
    @SerializedName("IsDeleteOne")
    public Boolean IsDeleteOne;
    @SerializedName("Notes")
    public String notes;
    @SerializedName("PatientAccount")
    public String patientAccount;
    @SerializedName("ProviderID")
    public String providerID;
    @SerializedName("Reason")
    public String Reason;
    @SerializedName("ToDate")
    public String toDate;
    @SerializedName("UserName")
    public String userName;
    @SerializedName("VisitTypeID")
    public String visitTypeID;

}
