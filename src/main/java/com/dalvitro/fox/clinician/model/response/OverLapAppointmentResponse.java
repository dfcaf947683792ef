/*
 * Holds one overlapping appointment from JSON: patient and provider names, case number and id,
 * date and time range, visit type, a blocked flag, and a location with coordinates. Every value is
 * a String. Field names follow their JSON keys closely, but the @SerializedName string is what
 * decides the mapping.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class OverLapAppointmentResponse {

    @SerializedName("Latitude")
    public String Latitude;

    @SerializedName("CASE_NO")
    public String CASE_NO;

    @SerializedName("Address")
    public String Address;

    @SerializedName("LocCode")
    public String LocCode;

    @SerializedName("LocName")
    public String LocName;

    @SerializedName("APPOINTMENT_DATE")
    public String APPOINTMENT_DATE;

    @SerializedName("APPOINTMENT_ID")
    public String APPOINTMENT_ID;

    @SerializedName("PatientFirstName")
    public String PatientFirstName;

    @SerializedName("PatientLastName")
    public String PatientLastName;

    /**
     * ISBLOCKED is text whose exact values come from the server, so compare the string as
     * received.
     */
    @SerializedName("ISBLOCKED")
    public String ISBLOCKED;

    @SerializedName("Longitude")
    public String Longitude;

    @SerializedName("City")
    public String City;

    @SerializedName("VISIT_TYPE")
    public String VISIT_TYPE;

    @SerializedName("State")
    public String State;

    @SerializedName("region")
    public String region;

    @SerializedName("time_from")
    public String timeFrom;

    @SerializedName("time_to")
    public String timeTo;

    @SerializedName("Zip")
    public String Zip;

    @SerializedName("ProviderFirstName")
    public String providerFirstName;

    @SerializedName("ProviderLastName")
    public String providerLastName;

    @SerializedName("CASE_ID")
    public String CASE_ID;
}
