/*
 * Carries one appointment's id, date, time range, location, patient name, address and coordinates,
 * all as strings read by Gson from the keys in each SerializedName.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class VoidAppointmentResponse {

    @SerializedName("appointment_id")
    public String appointmentId;

    @SerializedName("appointment_date")
    public String appointmentDate;

    @SerializedName("time_from")
    public String timeFrom;

    @SerializedName("time_to")
    public String timeTo;

    @SerializedName("Zip")
    public String zip;

    @SerializedName("region")
    public String region;

    @SerializedName("LocName")
    public String locName;

    @SerializedName("LocCode")
    public String locCode;

    @SerializedName("PatientLastName")
    public String PatientLastName;

    @SerializedName("PatientFirstName")
    public String PatientFirstName;

    @SerializedName("Address")
    public String address;

    @SerializedName("City")
    public String city;

    @SerializedName("State")
    public String state;

    @SerializedName("IsSendForApproval")
    public String isSendForApproval;

    @SerializedName("Latitude")
    public String latitude;

    @SerializedName("Longitude")
    public String longitude;

    /**
     * Has no SerializedName, so Gson binds it by its Java name, isCheck; if the JSON has no such
     * key it stays false.
     */
    public boolean isCheck = false;
}
