/*
 * Request body that Gson writes under the SerializedName keys. It carries an appointment's status,
 * a signature as Base64 text with its signer and reason, a latitude, longitude and accuracy
 * reading, and visit-plan values such as frequency, duration and anticipated units.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CaseAcitveToCompleteRequest {

    @SerializedName("AppointmentID")
    public String appointmentID;
    @SerializedName("AppointmentStatusID")
    public String appointmentStatusID;
    @SerializedName("CaseID")
    public String CaseID;
    @SerializedName("PatientAccount")
    public String PatientAccount;
    @SerializedName("ProviderID")
    public String ProviderID;
    @SerializedName("SignatureBase64")
    public String signatureBase64;
    @SerializedName("SignedBy")
    public String signedBy;
    @SerializedName("TimeZone")
    public String TimeZone;
    @SerializedName("UserName")
    public String userName;
    @SerializedName("VisitTypeID")
    public String visitTypeID;
    @SerializedName("VisitFrequency")
    public String visitFrequency;

    @SerializedName("ReasonForSign")
    public String reasonForSign;

    /**
     * Latitude, longitude and accuracy are strings, so they go out as quoted JSON values, not
     * numbers.
     */
    @SerializedName("Latitude")
    public String latitude;

    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("Accuracy")
    public String Accuracy;

    @SerializedName("AnticipatedUnit")
    public String AnticipatedUnit;

    @SerializedName("DurationDays")
    public String durationDays;

    @SerializedName("FromDate")
    public String FromDate;

    /**
     * Starts as an empty list, so callers can add IDs without a null check, and an empty JSON
     * array goes out when none are added.
     */
    @SerializedName("ProgressNoteAppointmentIDs")
    public ArrayList<Long> ProgressNoteAppointmentIDs = new ArrayList<Long>();

    @SerializedName("VisitCriteria")
    public String visitCriteria;

    @SerializedName("Notes")
    public String notes;

}
