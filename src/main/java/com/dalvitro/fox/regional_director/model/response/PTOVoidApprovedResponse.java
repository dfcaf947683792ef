/*
 * Holds one record that Gson fills from JSON, bringing together a patient case, its location, the
 * PTO start and end dates, the current and pending provider, and a list of appointments. All
 * values, including coordinates and IDs, are kept as strings exactly as received. Any key missing
 * from the JSON leaves its field null.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PTOVoidApprovedResponse {

    @SerializedName("Address")
    public String address;
    @SerializedName("CurrentProviderID")
    public String currentProviderID;
    /**
     * Latitude and Longitude arrive as strings, so any map or distance use must parse them first
     * and handle null or malformed values.
     */
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("CurrentProviderFirstName")
    public String currentProviderFirstName;
    @SerializedName("patient_account")
    public String patientAccount;
    @SerializedName("TREATING_REGION_ID")
    public String TREATING_REGION_ID;
    @SerializedName("PatientLastName")
    public String patientLastName;
    @SerializedName("LocCode")
    public String locCode;
    @SerializedName("IsClinicianAssignHisOwnAppt")
    public String isClinicianAssignHisOwnAppt;
    @SerializedName("PTO_START_DATE")
    public String pTOSTARTDATE;
    @SerializedName("CurrentProviderLastName")
    public String currentProviderLastName;
    @SerializedName("CASE_NO")
    public String cASENO;
    @SerializedName("DISCIPLINE_ID")
    public String dISCIPLINEID;
    @SerializedName("DisciplineCode")
    public String disciplineCode;
    /**
     * Null when the JSON has no VoidApptInternalList key; an empty JSON array gives an empty list.
     */
    @SerializedName("VoidApptInternalList")
    public List<VoidApptInternalListItem> voidApptInternalList = null;
    @SerializedName("PendingProviderLastName")
    public String pendingProviderLastName;
    @SerializedName("case_id")
    public String caseId;
    @SerializedName("LocName")
    public String locName;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("PatientFirstName")
    public String patientFirstName;
    @SerializedName("City")
    public String city;
    @SerializedName("region")
    public String region;
    @SerializedName("Zip")
    public String zip;
    @SerializedName("State")
    public String state;
    @SerializedName("Discipline")
    public String discipline;
    @SerializedName("PendingProviderID")
    public String pendingProviderID;
    @SerializedName("PendingProviderFirstName")
    public String pendingProviderFirstName;
    @SerializedName("PTO_END_DATE")
    public String pTOENDDATE;

    /**
     * One appointment in the list: ID, date, start and end times, and visit type, all as raw
     * strings. It is a non-static inner class, so every instance is bound to an enclosing object.
     */
    public class VoidApptInternalListItem {

        @SerializedName("AppointmentID")
        public String appointmentID;
        @SerializedName("APPOINTMENT_DATE")
        public String aPPOINTMENTDATE;
        @SerializedName("TIME_FROM")
        public String tIMEFROM;
        @SerializedName("TIME_TO")
        public String tIMETO;
        @SerializedName("VisitType")
        public String visitType;

    }


}
