/*
 * Models map data from JSON as two lists of FacilityMapsDatum, one under FacilityMapsData and one
 * under PointOnMapsData. Each location carries its address, its coordinates as Strings and a
 * nested list of ClinicianDatum records, so callers reach each clinician through the location that
 * holds it. Both lists stay null when their keys are absent.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClinicanListMapResponse {

    @SerializedName("FacilityMapsData")
    @Expose
    public List<FacilityMapsDatum> facilityMapsData = null;

    /**
     * Uses the same element type as facilityMapsData, so code written for the entries of one list
     * works on the other.
     */
    @SerializedName("PointOnMapsData")
    @Expose
    public List<FacilityMapsDatum> pointOnMapsData = null;



    public class FacilityMapsDatum {

        @SerializedName("CODE")
        @Expose
        public String cODE;
        @SerializedName("NAME")
        @Expose
        public String nAME;
        @SerializedName("Address")
        @Expose
        public String address;
        @SerializedName("City")
        @Expose
        public String city;
        @SerializedName("State")
        @Expose
        public String state;
        @SerializedName("Zip")
        @Expose
        public String zip;
        @SerializedName("Latitude")
        @Expose
        public String latitude;
        @SerializedName("Longitude")
        @Expose
        public String longitude;
        @SerializedName("REGION")
        @Expose
        public String rEGION;
        @SerializedName("ClinicianData")
        @Expose
        public List<ClinicianDatum> clinicianData = null;
        public boolean isMapPins = false;

    }

    public class ClinicianDatum {

        @SerializedName("CODE")
        @Expose
        public String cODE;
        @SerializedName("NAME")
        @Expose
        public String nAME;
        @SerializedName("FirstName")
        @Expose
        public String firstName;
        @SerializedName("LastName")
        @Expose
        public String lastName;
        @SerializedName("DiciplineCode")
        @Expose
        public String diciplineCode;
        @SerializedName("DiciplineName")
        @Expose
        public String diciplineName;
        @SerializedName("GENDER")
        @Expose
        public String gENDER;
        @SerializedName("Address")
        @Expose
        public String address;
        @SerializedName("City")
        @Expose
        public String city;
        @SerializedName("State")
        @Expose
        public String state;
        @SerializedName("Zip")
        @Expose
        public String zip;
        @SerializedName("Latitude")
        @Expose
        public String latitude;
        @SerializedName("Longitude")
        @Expose
        public String longitude;
        @SerializedName("REGION")
        @Expose
        public String rEGION;
        @SerializedName("Profile_Picture")
        @Expose
        public String profilePicture;

        /**
         * IS_Facility and IS_POINT_ON_MAP arrive here as Strings, while ClinicianSetupResponse
         * reads the same keys as Boolean. poMLatitude and poMLongitude are a second coordinate
         * pair, kept apart from latitude and longitude.
         */
        @SerializedName("IS_Facility")
        @Expose
        public String iSFacility;
        @SerializedName("IS_POINT_ON_MAP")
        @Expose
        public String iSPOINTONMAP;
        @SerializedName("PoMLatitude")
        @Expose
        public String poMLatitude;
        @SerializedName("PoMLongitude")
        @Expose
        public String poMLongitude;

    }
}
