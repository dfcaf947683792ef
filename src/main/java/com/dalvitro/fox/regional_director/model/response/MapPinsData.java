/*
 * Holds one map pin as Gson builds it from a JSON object: each field is bound to the key given in
 * its SerializedName, and the nested Cases type takes one object of the pin's Cases array each.
 * There are only getters, so the values come from deserialization and callers read them unchanged.
 * Coordinates, ids and amounts are all kept as strings, so any caller that places the pin or sums
 * values must parse them and handle null or non-numeric text.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One pin of the regional director's map (GetPinsAndData, GetPinsAndDataOfCase): a patient address
 * or a place of service with the cases found there. Map adds and removes cases in the list.
 */
public class MapPinsData {

    @SerializedName("NAME")
    @Expose
    private String NAME;

    @SerializedName("FacilityCode")
    @Expose
    private String FacilityCode;

    @SerializedName("FacilityName")
    @Expose
    private String FacilityName;

    /**
     * Kept as text as the JSON sends it, and a missing key leaves it null, so parse it with a
     * check before building a map position.
     */
    @SerializedName("Latitude")
    @Expose
    private String Latitude;

    @SerializedName("Longitude")
    @Expose
    private String Longitude;

    @SerializedName("PATIENT_ADDRESS_HISTORY_ID")
    @Expose
    private String PATIENT_ADDRESS_HISTORY_ID;

    @SerializedName("POS_ID")
    @Expose
    private String POS_ID;

    /**
     * Starts as an empty list, so a pin whose JSON has no Cases key still yields a list rather
     * than null.
     */
    @SerializedName("Cases")
    @Expose
    private List<Cases> cases = new ArrayList<>();

    /**
     * Returns the held list itself, not a copy, so cases added or removed through it change this
     * pin.
     */
    public List<Cases> getCases() {
        return cases;
    }

    public String getNAME() {
        return NAME;
    }

    public String getFacilityCode() {
        return FacilityCode;
    }

    public String getFacilityName() {
        return FacilityName;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getPATIENT_ADDRESS_HISTORY_ID() {
        return PATIENT_ADDRESS_HISTORY_ID;
    }

    public String getPOS_ID() {
        return POS_ID;
    }

    /**
     * One entry of the Cases array, bound the same way as the pin itself and, like it, read-only
     * after parsing.
     */
    public static class Cases {

        @SerializedName("Case_id")
        @Expose
        private String Case_id;

        @SerializedName("Case_no")
        @Expose
        private String Case_no;

        @SerializedName("Status")
        @Expose
        private String Status;

        @SerializedName("patient_account")
        @Expose
        private String patient_account;

        @SerializedName("PatientLastName")
        @Expose
        private String PatientLastName;

        @SerializedName("PatientFirstName")
        @Expose
        private String PatientFirstName;

        @SerializedName("FOX_PROVIDER_CODE")
        @Expose
        private String FOX_PROVIDER_CODE;

        /**
         * The pin color arrives as text and is passed on unparsed; turning it into a drawn color
         * is left to the caller.
         */
        @SerializedName("PIN_COLOR")
        @Expose
        private String PIN_COLOR;

        @SerializedName("ADMISSION_DATE")
        @Expose
        private String ADMISSION_DATE;

        @SerializedName("DOS")
        @Expose
        private String DOS;

        @SerializedName("TotalCompletedAppointments")
        @Expose
        private String TotalCompletedAppointments;

        @SerializedName("Amount")
        @Expose
        private String Amount;

        public String getCase_id() {
            return Case_id;
        }

        public String getCase_no() {
            return Case_no;
        }

        public String getStatus() {
            return Status;
        }

        public String getPatient_account() {
            return patient_account;
        }

        public String getPatientLastName() {
            return PatientLastName;
        }

        public String getPatientFirstName() {
            return PatientFirstName;
        }

        public String getFOX_PROVIDER_CODE() {
            return FOX_PROVIDER_CODE;
        }

        public String getPIN_COLOR() {
            return PIN_COLOR;
        }

        public String getADMISSION_DATE() {
            return ADMISSION_DATE;
        }

        public String getDOS() {
            return DOS;
        }

        public String getTotalCompletedAppointments() {
            return TotalCompletedAppointments;
        }

        public String getAmount() {
            return Amount;
        }
    }
}
