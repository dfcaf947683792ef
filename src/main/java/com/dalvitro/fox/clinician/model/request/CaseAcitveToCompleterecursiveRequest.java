/*
 * Request body that pairs one case-completion payload with a list of recurring appointments; Gson
 * writes it as an object with SetActiveCaseComplete and RecurringAppt keys.
 * SetActiveCaseCompleteRecusrive uses the same JSON keys as CaseAcitveToCompleteRequest. Its
 * progress note IDs are Integer rather than Long, so an ID above Integer.MAX_VALUE cannot be
 * stored there. Each RecursiveList entry describes one recurring appointment by its date, time
 * range, provider, patient account, case and visit type.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CaseAcitveToCompleterecursiveRequest {

    @SerializedName("SetActiveCaseComplete")
    public SetActiveCaseCompleteRecusrive SetActiveCaseComplete;

    /**
     * Starts as null, unlike the ID list inside the payload, so a caller must assign a list before
     * adding entries.
     */
    @SerializedName("RecurringAppt")
    public ArrayList<RecursiveList> setRecursiveAppointmentRequests = null;

    /**
     * One recurring appointment; the date and the timeFrom/timeTo range are plain strings whose
     * format the caller sets.
     */
    public static class RecursiveList{

        @SerializedName("AppointmentDate")
        public String appointmentDate;
        @SerializedName("AppointmentID")
        public String appointmentID;

        @SerializedName("PatientAccount")
        public String PatientAccount;
        @SerializedName("ProviderID")
        public String ProviderID;
        @SerializedName("TimeFrom")
        public String timeFrom;

        @SerializedName("CaseID")
        public String CaseID;

        @SerializedName("TimeTo")
        public String timeTo;
        @SerializedName("VisitTypeID")
        public String VisitTypeID;
        @SerializedName("UserName")
        public String userName;

    }

    public static class SetActiveCaseCompleteRecusrive {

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
         * Starts empty, so IDs can be added without a null check and an empty array goes out when
         * there are none.
         */
        @SerializedName("ProgressNoteAppointmentIDs")
        public ArrayList<Integer> ProgressNoteAppointmentIDs = new ArrayList<Integer>();

        @SerializedName("VisitCriteria")
        public String visitCriteria;

        @SerializedName("Notes")
        public String notes;

    }

}
