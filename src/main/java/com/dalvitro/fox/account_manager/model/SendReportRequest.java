/*
 * Gson request body for sending a report by fax or email; each field maps to the capitalised JSON
 * key named in its annotation.
 */
package com.dalvitro.fox.account_manager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendReportRequest {

    @Expose
    @SerializedName("CaseID")
    public String caseID;

    @Expose
    @SerializedName("Fax")
    public String fax;

    @Expose
    @SerializedName("Email")
    public String email;

    @Expose
    @SerializedName("Subject")
    public String subject;

    @Expose
    @SerializedName("SendToID")
    public String sendToID;

    @Expose
    @SerializedName("UserName")
    public String userName;

    @Expose
    @SerializedName("FaxNotes")
    public String faxNotes;

    @Expose
    @SerializedName("AppointmentID")
    public String appointmentID;
}
