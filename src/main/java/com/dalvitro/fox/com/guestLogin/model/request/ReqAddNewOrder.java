/*
 * A new-order body. It holds sender details, discipline and document type IDs, reason and urgency
 * text, health-plan fields, flags, treatment location, programs, and patient account and work IDs.
 * All values except Diag_Dict are Strings written under the upper-case or camel-case keys in the
 * annotations. Diag_Dict is a nested object whose class declares no fields.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqAddNewOrder {
    @SerializedName("SenderTypeId")
    @Expose
    public String senderTypeId;

    @SerializedName("DisciplineId")
    @Expose
    public String disciplineId;

    @SerializedName("REASON_FOR_VISIT")
    @Expose
    public String rEASONFORVISIT;

    @SerializedName("REASON_FOR_THE_URGENCY")
    @Expose
    public String rEASONFORTHEURGENCY;

    @SerializedName("HEALTH_NUMBER")
    @Expose
    public String hEALTHNUMBER;

    @SerializedName("HEALTH_NAME")
    @Expose
    public String hEALTHNAME;

    @SerializedName("EXPECTED_DISCHARGE_DATE")
    @Expose
    public String eXPECTEDDISCHARGEDATE;

    /**
     * IS_EVALUATE_TREAT, IS_EMERGENCY_ORDER and IS_POST_ACUTE are Strings rather than booleans, so
     * whatever text the caller stores is what the server receives.
     */
    @SerializedName("IS_EVALUATE_TREAT")
    @Expose
    public String iSEVALUATETREAT;

    @SerializedName("IS_EMERGENCY_ORDER")
    @Expose
    public String iSEMERGENCYORDER;

    @SerializedName("IS_POST_ACUTE")
    @Expose
    public String iSPOSTACUTE;

    @SerializedName("DocumentTypeId")
    @Expose
    public String documentTypeId;

    @SerializedName("TreatmentLocation")
    @Expose
    public String treatmentLocation;

    @SerializedName("SpecialityPrograms")
    @Expose
    public String specialityPrograms;

    @SerializedName("PatientAccount")
    @Expose
    public String patientAccount;

    @SerializedName("WorkID")
    @Expose
    public String workID;

    @SerializedName("SenderID")
    @Expose
    public String senderID;

    @SerializedName("SenderName")
    @Expose
    public String senderName;

    @SerializedName("SenderEmail")
    @Expose
    public String senderEmail;

    @SerializedName("SenderType")
    @Expose
    public String senderType;

    /**
     * If left null, this key is omitted under Gson's defaults. A non-null DiagDict is written as
     * the empty object {}.
     */
    @SerializedName("Diag_Dict")
    @Expose
    public DiagDict diagDict;

    /**
     * DiagDict is a non-static inner class, so an instance must be created through an enclosing
     * order, as in order.new DiagDict().
     */
    public class DiagDict{

    }
}
