/*
 * A body that submits an order by document. It holds notes, discipline and document type IDs, an
 * emergency flag with its urgency reason, the patient account and sender details. Every field is a
 * String sent under its annotated key.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqSubmitOrderByDocument {
    /**
     * The Java field is named notes, but its JSON key is "AdditionalNotes".
     */
    @SerializedName("AdditionalNotes")
    @Expose
    public String notes;
    @SerializedName("DisciplineId")
    @Expose
    public String disciplineId;
    @SerializedName("DocumentTypeId")
    @Expose
    public String documentTypeId;
    @SerializedName("IS_EMERGENCY_ORDER")
    @Expose
    public String IS_EMERGENCY_ORDER;
    @SerializedName("REASON_FOR_THE_URGENCY")
    @Expose
    public String REASON_FOR_THE_URGENCY;
    @SerializedName("PatientAccount")
    @Expose
    public String patientAccount;
    @SerializedName("SenderEmail")
    @Expose
    public String senderEmail;
    @SerializedName("SenderName")
    @Expose
    public String senderName;
    @SerializedName("SenderTypeId")
    @Expose
    public String senderTypeId;
    /**
     * Unlike the camel-case "SenderTypeId" key above, this key is written as "SENDER_ID".
     */
    @SerializedName("SENDER_ID")
    @Expose
    public String sENDERID;
}
