/*
 * Holds one appointment-history record as Gson fills it from JSON. Each @SerializedName gives the
 * exact key, so field names such as cASEID or tIMEFROM can be renamed freely, but the annotation
 * strings must match the server's keys character for character. Every field is a String, including
 * counts, ids, coordinates and dates, so callers must parse them themselves. A key missing from
 * the JSON leaves its field null.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class GetAppointmentHistoryResponse {

    /**
     * AllAppointments, ThisWeekAppointment and TotalVisit arrive as text, so a caller doing
     * arithmetic must parse them and handle null first.
     */
    @SerializedName("AllAppointments")
    public String allAppointments;

    @SerializedName("PatientFirstName")
    public String patientFirstName;

    @SerializedName("PatientLastName")
    public String patientLastName;

    @SerializedName("ThisWeekAppointment")
    public String thisWeekAppointment;

    @SerializedName("TotalVisit")
    public String totalVisit;

    @SerializedName("CASE_ID")
    public String cASEID;

    @SerializedName("AppointmentStatus")
    public String appointmentStatus;

    @SerializedName("APPOINTMENT_STATUS_ID")
    public String aPPOINTMENTSTATUSID;

    @SerializedName("APPOINTMENT_DATE")
    public String aPPOINTMENTDATE;

    @SerializedName("APPOINTMENT_ID")
    public String aPPOINTMENTID;

    @SerializedName("PATIENT_ACCOUNT")
    public String pATIENTACCOUNT;

    @SerializedName("TIME_FROM")
    public String tIMEFROM;

    @SerializedName("TIME_TO")
    public String tIMETO;

    /**
     * Longitude and Latitude (further down) are separate strings, so a caller building a
     * coordinate needs both present and parseable.
     */
    @SerializedName("Longitude")
    public String longitude;

    @SerializedName("City")
    public String city;

    @SerializedName("VisitType")
    public String visitType;

    @SerializedName("VISIT_TYPE_ID")
    public String vISITTYPEID;

    @SerializedName("State")
    public String state;

    @SerializedName("Address")
    public String address;

    @SerializedName("Zip")
    public String zip;

    @SerializedName("region")
    public String region;

    @SerializedName("LocCode")
    public String locCode;

    @SerializedName("Latitude")
    public String latitude;

    @SerializedName("LocName")
    public String locName;

    @SerializedName("ORSFirstName")
    public String ORSFirstName;

    @SerializedName("ORSLastName")
    public String ORSLastName;

    @SerializedName("ORSID")
    public String ORSID;

    @SerializedName("ORSFax")
    public String ORSFax;

    @SerializedName("ORSEmail")
    public String ORSEmail;

    @SerializedName("IsSend")
    public String IsSend;

    @SerializedName("SendDate")
    public String SendDate;

    @SerializedName("SendToFirstName")
    public String SendToFirstName;

    @SerializedName("SendToLastName")
    public String SendToLastName;
}
