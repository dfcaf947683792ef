/*
 * Holds one appointment row as Gson fills it from JSON, each field bound to the key in its
 * SerializedName, and carries that row between Android components as a Parcelable. Every field is
 * a String apart from isCurrentWeek, so dates, times, ids and counts stay as the server sent them,
 * and any parsing happens in the code that reads them. writeToParcel and the Parcel constructor
 * form a pair: they write and read the same forty-two values in the same sequence. That sequence
 * is not the declaration order, because Case_no comes after the four Provider fields. A new field
 * has to go at the same position in both methods.
 */
package com.dalvitro.fox.clinician.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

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
     * Starts false when the no-argument constructor is used. As a boxed Boolean it can also hold
     * null, and the Parcel path keeps a null as null.
     */
    @SerializedName("isCurrentWeek")
    public Boolean isCurrentWeek=false;


    @SerializedName("Case_no")
    public String Case_no;

    /**
     * The four Provider fields start as an empty string rather than null when the no-argument
     * constructor is used, and they keep that value when Gson finds no matching key. The Parcel
     * constructor replaces them with whatever was written, including null.
     */
    @SerializedName("ProviderID")
    public String ProviderID="";

    @SerializedName("ProviderName")
    public String ProviderName="";

    @SerializedName("ProviderFirstName")
    public String ProviderFirstName="";

    @SerializedName("ProviderLastName")
    public String ProviderLastName="";


    /**
     * Gson uses this constructor to create instances, which is why the field initializers above
     * survive for keys that are absent from the JSON.
     */
    public ScheduleResponse() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each readString consumes the
     * next value, so one read out of place shifts every later field.
     */
    protected ScheduleResponse(Parcel in) {
        Appointment_id = in.readString();
        cASEID = in.readString();
        aPPOINTMENTSTATUSID = in.readString();
        aPPOINTMENTDATE = in.readString();
        tIMEFROM = in.readString();
        tIMETO = in.readString();
        ANTICIPATEDUNIT = in.readString();
        DURATION_DAYS = in.readString();
        vISITTYPEID = in.readString();
        VISIT_CRITERIA = in.readString();
        VISIT_FREQUENCY = in.readString();
        zip = in.readString();
        region = in.readString();
        pATIENTACCOUNT = in.readString();
        locName = in.readString();
        Discipline = in.readString();
        visitType = in.readString();
        locCode = in.readString();
        AllAppointments = in.readString();
        DisciplineCode = in.readString();
        patientLastName = in.readString();
        patientFirstName = in.readString();
        ReasonForCancel = in.readString();
        Status = in.readString();
        appointmentStatus = in.readString();
        address = in.readString();
        city = in.readString();
        state = in.readString();
        TotalVisit = in.readString();
        TotalVisitSinceProgressNote = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        Discipline_id = in.readString();
        ReasonForBlocked = in.readString();
        IsBlocked = in.readString();
        ThisWeekAppointment = in.readString();
        ProviderID = in.readString();
        ProviderName = in.readString();
        ProviderFirstName = in.readString();
        ProviderLastName = in.readString();
        // Read after the Provider fields to match where writeToParcel writes it, not where it is
        // declared.
        Case_no = in.readString();
        // readValue reads the type tag that writeValue stored, so true, false and null all come
        // back as they were written.
        isCurrentWeek = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel rebuilds one object, and newArray
     * makes a typed array of the given size whose slots are null.
     */
    public static final Creator<ScheduleResponse> CREATOR = new Creator<ScheduleResponse>() {
        @Override
        public ScheduleResponse createFromParcel(Parcel in) {
            return new ScheduleResponse(in);
        }

        @Override
        public ScheduleResponse[] newArray(int size) {
            return new ScheduleResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parceled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in exactly the order the Parcel constructor reads; any change here must be
        // mirrored there.
        dest.writeString(Appointment_id);
        dest.writeString(cASEID);
        dest.writeString(aPPOINTMENTSTATUSID);
        dest.writeString(aPPOINTMENTDATE);
        dest.writeString(tIMEFROM);
        dest.writeString(tIMETO);
        dest.writeString(ANTICIPATEDUNIT);
        dest.writeString(DURATION_DAYS);
        dest.writeString(vISITTYPEID);
        dest.writeString(VISIT_CRITERIA);
        dest.writeString(VISIT_FREQUENCY);
        dest.writeString(zip);
        dest.writeString(region);
        dest.writeString(pATIENTACCOUNT);
        dest.writeString(locName);
        dest.writeString(Discipline);
        dest.writeString(visitType);
        dest.writeString(locCode);
        dest.writeString(AllAppointments);
        dest.writeString(DisciplineCode);
        dest.writeString(patientLastName);
        dest.writeString(patientFirstName);
        dest.writeString(ReasonForCancel);
        dest.writeString(Status);
        dest.writeString(appointmentStatus);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(TotalVisit);
        dest.writeString(TotalVisitSinceProgressNote);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(Discipline_id);
        dest.writeString(ReasonForBlocked);
        dest.writeString(IsBlocked);
        dest.writeString(ThisWeekAppointment);
        dest.writeString(ProviderID);
        dest.writeString(ProviderName);
        dest.writeString(ProviderFirstName);
        dest.writeString(ProviderLastName);
        dest.writeString(Case_no);
        // writeValue is used because the field is a Boolean; it stores a type tag ahead of the
        // value, so a null can be restored.
        dest.writeValue(isCurrentWeek);
    }
}
