package com.dalvitro.fox.clinician.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one schedule row. Keys are case-sensitive and must match the server's mixed casing
 * exactly. Every value arrives as a string, including IDs, dates, times, counts and coordinates,
 * so callers parse them before comparing or doing arithmetic.
 */
public class ScheduleResponse implements Parcelable {

    @SerializedName("APPOINTMENT_ID")
    public String Appointment_id;
    @SerializedName("CASE_ID")
    public String cASEID;
    @SerializedName("APPOINTMENT_STATUS_ID")
    public String aPPOINTMENTSTATUSID;
    @SerializedName("APPOINTMENT_DATE")
    public String aPPOINTMENTDATE;
    @SerializedName("TIME_FROM")
    public String tIMEFROM;
    @SerializedName("TIME_TO")
    public String tIMETO;
    @SerializedName("ANTICIPATEDUNIT")
    public String ANTICIPATEDUNIT;
    @SerializedName("DURATION_DAYS")
    public String DURATION_DAYS;
    @SerializedName("VISIT_TYPE_ID")
    public String vISITTYPEID;
    @SerializedName("VISIT_CRITERIA")
    public String VISIT_CRITERIA;
    @SerializedName("VISIT_FREQUENCY")
    public String VISIT_FREQUENCY;
    @SerializedName("Zip")
    public String zip;
    @SerializedName("region")
    public String region;
    @SerializedName("PATIENT_ACCOUNT")
    public String pATIENTACCOUNT;
    @SerializedName("LocName")
    public String locName;
    @SerializedName("Discipline")
    public String Discipline;
    @SerializedName("VisitType")
    public String visitType;
    @SerializedName("LocCode")
    public String locCode;
    @SerializedName("AllAppointments")
    public String AllAppointments;
    @SerializedName("DisciplineCode")
    public String DisciplineCode;
    @SerializedName("PatientLastName")
    public String patientLastName;
    @SerializedName("PatientFirstName")
    public String patientFirstName;
    @SerializedName("ReasonForCancel")
    public String ReasonForCancel;
    @SerializedName("Status")
    public String Status;
    @SerializedName("AppointmentStatus")
    public String appointmentStatus;
    @SerializedName("Address")
    public String address;
    @SerializedName("City")
    public String city;
    @SerializedName("State")
    public String state;
    @SerializedName("TotalVisit")
    public String TotalVisit;
    @SerializedName("TotalVisitSinceProgressNote")
    public String TotalVisitSinceProgressNote;

    @SerializedName("Latitude")
    public String latitude;

    @SerializedName("Longitude")
    public String longitude;

    @SerializedName("Discipline_id")
    public String Discipline_id;

    @SerializedName("ReasonForBlocked")
    public String ReasonForBlocked;

    @SerializedName("IsBlocked")
    public String IsBlocked;

    @SerializedName("ThisWeekAppointment")
    public String ThisWeekAppointment;

    /**
     * Boxed Boolean: the default false holds only when the key is missing from the JSON. An
     * explicit JSON null leaves it null, so unboxing can throw.
     */
    @SerializedName("isCurrentWeek")
    public Boolean isCurrentWeek=false;


    /**
     * These empty-string defaults likewise survive only when the key is missing from the JSON. An
     * explicit null replaces them.
     */
    @SerializedName("ProviderID")
    public String ProviderID="";

    @SerializedName("ProviderName")
    public String ProviderName="";

    @SerializedName("ProviderFirstName")
    public String ProviderFirstName="";

    @SerializedName("ProviderLastName")
    public String ProviderLastName="";


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
