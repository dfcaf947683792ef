/*
 * Combines three parts in one Gson model. The first is a list of RecursiveList entries, each
 * holding one appointment's values; the second is a Status holding a single return-status string;
 * the third is a list of OverLapAppointment records with patient, provider, location and time
 * details. Both lists start as null, so unless a caller assigns them, Gson by default leaves them
 * out of the JSON.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SetRecursiveAppointmentRequest {

    public ArrayList<RecursiveList> setRecursiveAppointmentRequests = null;

    @SerializedName("Status")
    public Status status;

    @SerializedName("OverLapAppointment")
    public ArrayList<OverLapAppointment> OverLapAppointment = null;


    /**
     * Status and OverLapAppointment are inner classes rather than static ones, so creating one
     * with new needs an existing SetRecursiveAppointmentRequest, as in outer.new Status().
     * RecursiveList is static and can be created on its own.
     */
    public class Status {

        @SerializedName("ReturnStatus")
        public String returnStatus;

    }


    public  class OverLapAppointment {

        @SerializedName("City")
        public String City;

        @SerializedName("CASE_NO")
        public String CASE_NO;

        @SerializedName("PatientFirstName")
        public String PatientFirstName;

        @SerializedName("Latitude")
        public String Latitude;

        @SerializedName("Longitude")
        public String Longitude;

        @SerializedName("time_from")
        public String time_from;

        @SerializedName("time_to")
        public String time_to;

        @SerializedName("APPOINTMENT_DATE")
        public String APPOINTMENT_DATE;

        @SerializedName("PatientLastName")
        public String PatientLastName;

        @SerializedName("VISIT_TYPE")
        public String VISIT_TYPE;

        @SerializedName("ProviderFirstName")
        public String ProviderFirstName;

        @SerializedName("ProviderLastName")
        public String ProviderLastName;

        @SerializedName("LocName")
        public String LocName;

        @SerializedName("LocCode")
        public String LocCode;

        @SerializedName("Zip")
        public String Zip;

        @SerializedName("State")
        public String State;

        @SerializedName("region")
        public String region;
    }

    public static class RecursiveList {

        @SerializedName("VisitTypeID")
        public String VisitTypeID;

        @SerializedName("CaseID")
        public String CaseID;

        @SerializedName("PatientAccount")
        public String PatientAccount;

        @SerializedName("ProviderID")
        public String ProviderID;

        @SerializedName("AppointmentDate")
        public String appointmentDate;

        @SerializedName("TimeFrom")
        public String timeFrom;

        @SerializedName("TimeTo")
        public String timeTo;

        @SerializedName("UserName")
        public String userName;

        @SerializedName("AppointmentID")
        public String appointmentID;
    }

}
