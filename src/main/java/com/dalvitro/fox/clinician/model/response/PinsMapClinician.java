package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One pin of the clinician's (and the account manager's) case map: a place of service with its
 * coordinates and the cases seen there. Keys follow the other map models' casing; every value is
 * text, coordinates included.
 */
public class PinsMapClinician {

    @SerializedName("NAME")
    public String nAME;
    @SerializedName("FacilityCode")
    public String FacilityCode;
    @SerializedName("FacilityName")
    public String facilityName;
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("Cases")
    public List<Case> cases;

    public String getnAME() {
        return nAME;
    }

    public String getFacilityCode() {
        return FacilityCode;
    }

    public List<Case> getCases() {
        return cases;
    }

    /**
     * One case at the pin. The three map-icon flags are not sent: the map sets them while it
     * picks each case's icon.
     */
    public static class Case {
        @SerializedName("Patient_account")
        public String patientAccount;
        @SerializedName("PatientFirstName")
        public String patientFirstName;
        @SerializedName("PatientLastName")
        public String patientLastName;
        @SerializedName("Case_id")
        public String caseId;
        @SerializedName("Case_no")
        public String caseNo;
        @SerializedName("Discipline_id")
        public String disciplineId;
        @SerializedName("VISIT_TYPE_ID")
        public String VISIT_TYPE_ID;
        @SerializedName("VisitType")
        public String visitType;
        @SerializedName("Status")
        public String status;
        @SerializedName("Latitude")
        public String latitude;
        @SerializedName("Longitude")
        public String longitude;
        @SerializedName("Address")
        public String address;
        @SerializedName("FOX_PROVIDER_CODE")
        public String FOX_PROVIDER_CODE;
        @SerializedName("ADMISSION_DATE")
        public String ADMISSION_DATE;
        @SerializedName("DOS")
        public String DOS;
        @SerializedName("APPOINTMENT_DATE")
        public String appointmentDate;
        @SerializedName("TotalCompletedAppointments")
        public String totalCompletedAppointments;
        @SerializedName("Amount")
        public String amount;
        @SerializedName("PIN_COLOR")
        public String PIN_COLOR;

        public boolean isRedmap_icon = false;
        public boolean isPurpleMapicon = false;
        public boolean isOrangeMapIcon = false;

        public String getPatientFirstName() {
            return patientFirstName;
        }

        public String getPatientLastName() {
            return patientLastName;
        }

        public String getCaseNo() {
            return caseNo;
        }

        public String getFOX_PROVIDER_CODE() {
            return FOX_PROVIDER_CODE;
        }

        public String getPIN_COLOR() {
            return PIN_COLOR;
        }
    }
}
