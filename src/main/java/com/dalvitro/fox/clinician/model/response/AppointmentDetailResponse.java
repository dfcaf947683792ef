/*
 * Holds one appointment's details as Gson reads them from JSON: each annotated public field takes
 * the value of the JSON key named in its @SerializedName, and the ProgressNotes array fills a list
 * of the nested progressNotes records. Every scalar arrives as a String, including dates, times,
 * coordinates and durations, so callers parse them themselves.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppointmentDetailResponse {

    /**
     * The JSON key is spelled AppointmentSatus, and Gson matches keys exactly, so a reply that
     * spells the key any other way leaves this field null.
     */
    @SerializedName("AppointmentSatus")
    public String appointmentSatus;
    @SerializedName("APPOINTMENT_DATE")
    public String aPPOINTMENTDATE;
    @SerializedName("TIME_FROM")
    public String tIMEFROM;
    @SerializedName("TIME_TO")
    public String tIMETO;
    @SerializedName("VisitType")
    public String visitType;
    @SerializedName("Reason")
    public String reason;
    @SerializedName("Notes")
    public String notes;
    @SerializedName("PatientFirstName")
    public String patientFirstName;
    @SerializedName("PatientLastName")
    public String patientLastName;
    @SerializedName("DisciplineCode")
    public String disciplineCode;
    @SerializedName("LONGITUDE")
    public String lONGITUDE;
    @SerializedName("LATITUDE")
    public String lATITUDE;
    @SerializedName("DURATION_DAYS")
    public String dURATIONDAYS;
    @SerializedName("MODIFIED_DATE")
    public String mODIFIEDDATE;
    @SerializedName("SIGNATURE_PATH")
    public String sIGNATUREPATH;
    @SerializedName("SIGNED_BY")
    public String sIGNEDBY;
    @SerializedName("REASON_FOR_SIGNING")
    public String rEASONFORSIGNING;
    @SerializedName("VISIT_CRITERIA")
    public String vISITCRITERIA;
    @SerializedName("VISIT_FREQUENCY")
    public String vISITFREQUENCY;
    @SerializedName("ImageBase64")
    public String ImageBase64;
    /**
     * Stays null when the reply has no ProgressNotes key, so callers check for null before
     * iterating.
     */
    @SerializedName("ProgressNotes")
    public ArrayList<progressNotes> arrayList = null;

    /**
     * Static nested, so Gson and callers can create entries without an enclosing
     * AppointmentDetailResponse. Each entry carries its own date, time range, visit type and
     * notes.
     */
    public static class progressNotes{
        @SerializedName("APPOINTMENT_DATE")
        public String APPOINTMENT_DATE;
        @SerializedName("TIME_FROM")
        public String TIME_FROM;
        @SerializedName("TIME_TO")
        public String TIME_TO;
        @SerializedName("VisitType")
        public String VisitType;
        @SerializedName("Notes")
        public String Notes;

    }

}
