/*
 * Carries a regional PTO summary from JSON: the region code and quota, the requested PTO range,
 * the clinician's anticipated units and weekly visit quota, two percentage figures, and a list of
 * per-date clinician counts. All figures arrive as Strings, so a caller must parse them before
 * comparing or computing. Gson writes the private fields by their keys, and the getters and
 * setters expose them in pairs. Any key absent from the JSON leaves its field null.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetOtherCliniciansPTO_RDResponce {

    /**
     * The field name starts with an upper-case letter, but the JSON key decides the mapping, not
     * the field name.
     */
    @SerializedName("RegionCode")
    @Expose
    private String RegionCode;

    /**
     * Stays null, not empty, when PTOLst is missing, so iterate only after a null check.
     */
    @SerializedName("PTOLst")
    @Expose
    private ArrayList<PTOLst> ptoLst = null;

    @SerializedName("RegionQouta")
    @Expose
    private String regionQouta;

    @SerializedName("PTO_FROM")
    @Expose
    private String ptoFrom;

    @SerializedName("PTO_TO")
    @Expose
    private String ptoTo;

    @SerializedName("ClinicianAnticipatedUnits")
    @Expose
    private String clinicianAnticipatedUnits;

    @SerializedName("ClinicianVistQoutaPerweek")
    @Expose
    private String clinicianVistQoutaPerweek;

    @SerializedName("ExpectedPercentIncreaseIfApproved")
    @Expose
    private String expectedPercentIncreaseIfApproved;

    @SerializedName("PercentApprovedOfRegionQouta")
    @Expose
    private String percentApprovedOfRegionQouta;

    public String getRegionCode() {
        return RegionCode;
    }

    /**
     * Assigns without this. because the parameter regionCode and the field RegionCode differ in
     * case.
     */
    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    /**
     * Returns the stored list itself, so changes made through the result show up in this object.
     */
    public ArrayList<PTOLst> getpTOLst() {
        return ptoLst;
    }

    public void setpTOLst(ArrayList<PTOLst> ptoLst) {
        this.ptoLst = ptoLst;
    }

    public String getRegionQouta() {
        return regionQouta;
    }

    public void setRegionQouta(String regionQouta) {
        this.regionQouta = regionQouta;
    }

    public String getPercentApprovedOfRegionQouta() {
        return percentApprovedOfRegionQouta;
    }

    public void setPercentApprovedOfRegionQouta(String percentApprovedOfRegionQouta) {
        this.percentApprovedOfRegionQouta = percentApprovedOfRegionQouta;
    }

    public String getClinicianVistQoutaPerweek() {
        return clinicianVistQoutaPerweek;
    }

    public void setClinicianVistQoutaPerweek(String clinicianVistQoutaPerweek) {
        this.clinicianVistQoutaPerweek = clinicianVistQoutaPerweek;
    }

    public String getClinicianAnticipatedUnits() {
        return clinicianAnticipatedUnits;
    }

    public void setClinicianAnticipatedUnits(String clinicianAnticipatedUnits) {
        this.clinicianAnticipatedUnits = clinicianAnticipatedUnits;
    }

    public String getExpectedPercentIncreaseIfApproved() {
        return expectedPercentIncreaseIfApproved;
    }

    public void setExpectedPercentIncreaseIfApproved(String expectedPercentIncreaseIfApproved) {
        this.expectedPercentIncreaseIfApproved = expectedPercentIncreaseIfApproved;
    }

    public String getPtoFrom() {
        return ptoFrom;
    }

    public void setPtoFrom(String ptoFrom) {
        this.ptoFrom = ptoFrom;
    }

    public String getPtoTo() {
        return ptoTo;
    }

    public void setPtoTo(String ptoTo) {
        this.ptoTo = ptoTo;
    }

    /**
     * One row per appointment date, with the count of clinicians on that date; both values are
     * text. Being a non-static inner class, it is tied to an enclosing instance.
     */
    public class PTOLst {

        @SerializedName("appointment_date")
        @Expose
        private String appointmentDate;
        @SerializedName("countOfClinicians")
        @Expose
        private String countOfClinicians;

        public String getAppointmentDate() {
            return appointmentDate;
        }

        public void setAppointmentDate(String appointmentDate) {
            this.appointmentDate = appointmentDate;
        }

        public String getCountOfClinicians() {
            return countOfClinicians;
        }

        public void setCountOfClinicians(String countOfClinicians) {
            this.countOfClinicians = countOfClinicians;
        }

    }

}
