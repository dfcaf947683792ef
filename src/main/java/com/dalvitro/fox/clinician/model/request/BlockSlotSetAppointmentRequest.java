/*
 * Gson writes each public field under the JSON key named in its SerializedName annotation. The
 * date and the TimeFrom/TimeTo range travel as plain strings, so their format is whatever the
 * caller puts in.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.SerializedName;

public class BlockSlotSetAppointmentRequest {

    @SerializedName("AppointmentDate")
    public String AppointmentDate;

    @SerializedName("CaseID")
    public String CaseID;

    @SerializedName("PatientAccount")
    public String PatientAccount;

    @SerializedName("ProviderID")
    public String ProviderID;

    @SerializedName("ReasonForBlock")
    public String ReasonForBlock;

    @SerializedName("TimeFrom")
    public String TimeFrom;

    @SerializedName("TimeTo")
    public String TimeTo;

    @SerializedName("UserName")
    public String UserName;

    @SerializedName("VisitTypeID")
    public String VisitTypeID;

}
