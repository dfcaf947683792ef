/*
 * Holds one appointment record decoded by Gson, with each JSON key mapped by @SerializedName onto
 * a private String field and a plain getter and setter for each field. The fields mix appointment,
 * patient, location, discipline, visit-count and sending details in one flat shape, and every
 * value, including counts, coordinates and flags, is kept as text. Nothing is validated or
 * converted: a setter stores whatever it is given, and the matching getter returns that same
 * reference. Only the provider name starts with a value; every other field is null until Gson or a
 * setter fills it.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-argument constructor, so field initializers run
 * before the JSON values are copied in.
 */
public class Appointments {


    /**
     * Starts as an empty string, so a response with no PROVIDER_NAME key still leaves a non-null
     * value here; none of the other fields has such a default.
     */
    @SerializedName("PROVIDER_NAME")
    private String PROVIDER_NAME = "";
    @SerializedName("CASE_ID")
    private String CASE_ID;
    @SerializedName("PATIENT_ACCOUNT")
    private String PATIENT_ACCOUNT;
    @SerializedName("APPOINTMENT_ID")
    private String APPOINTMENT_ID;
    /**
     * Dates and times are plain strings in whatever form the response carries them; nothing here
     * parses them, so any comparison or sorting must parse them first.
     */
    @SerializedName("APPOINTMENT_DATE")
    private String APPOINTMENT_DATE;
    @SerializedName("VISIT_TYPE_ID")
    private String VISIT_TYPE_ID;
    @SerializedName("TIME_FROM")
    private String TIME_FROM;
    @SerializedName("TIME_TO")
    private String TIME_TO;
    /**
     * The status ID and its display text come from separate keys and are not kept in step, so
     * setting one leaves the other unchanged.
     */
    @SerializedName("APPOINTMENT_STATUS_ID")
    private String APPOINTMENT_STATUS_ID;
    @SerializedName("AppointmentStatus")
    private String AppointmentStatus;
    @SerializedName("VisitType")
    private String VisitType;
    @SerializedName("PROVIDER_ID")
    private String PROVIDER_ID;
    /**
     * Filled only from the upper-case key CASE_NO, because Gson matches names case-sensitively;
     * the "Case_no" key goes to the separate Case_no field, so the two can differ or one can stay
     * null.
     */
    @SerializedName("CASE_NO")
    private String CASE_NO;
    @SerializedName("PatientFirstName")
    private String PatientFirstName;
    @SerializedName("PatientLastName")
    private String PatientLastName;
    /**
     * The key is the lower-case "region", unlike most keys here, so only that exact spelling fills
     * this field.
     */
    @SerializedName("region")
    private String region;
    @SerializedName("LocCode")
    private String LocCode;
    @SerializedName("LocName")
    private String LocName;
    @SerializedName("Address")
    private String Address;
    @SerializedName("City")
    private String City;
    @SerializedName("State")
    private String State;
    @SerializedName("Zip")
    private String Zip;
    /**
     * Coordinates are text: Gson's String adapter turns a JSON number such as 40.75 into "40.75",
     * which must be parsed back with Double.parseDouble before any distance math.
     */
    @SerializedName("Longitude")
    private String Longitude;
    @SerializedName("Latitude")
    private String Latitude;
    /**
     * Counts are strings too: a JSON 12 is stored as "12", while an absent key gives null and a
     * JSON "" gives "", and either of those makes Integer.parseInt throw.
     */
    @SerializedName("TotalVisit")
    private String TotalVisit;
    @SerializedName("ThisWeekAppointment")
    private String ThisWeekAppointment;
    @SerializedName("AllAppointments")
    private String AllAppointments;
    @SerializedName("Discipline_id")
    private String Discipline_id;
    /**
     * Counterpart of CASE_NO, read only from the key "Case_no"; reading one of the two tells
     * nothing about the other.
     */
    @SerializedName("Case_no")
    private String Case_no;
    @SerializedName("Discipline")
    private String Discipline;
    @SerializedName("DisciplineCode")
    private String DisciplineCode;
    /**
     * Filled from the plain "Status" key and separate from AppointmentStatus and
     * APPOINTMENT_STATUS_ID; the three are not reconciled.
     */
    @SerializedName("Status")
    private String Status;
    /**
     * Frequency, criteria and duration are stored as received, and nothing in this class derives
     * one of them from another.
     */
    @SerializedName("VISIT_FREQUENCY")
    private String VISIT_FREQUENCY;
    @SerializedName("VISIT_CRITERIA")
    private String VISIT_CRITERIA;
    @SerializedName("DURATION_DAYS")
    private String DURATION_DAYS;
    @SerializedName("TotalVisitSinceProgressNote")
    private String TotalVisitSinceProgressNote;
    /**
     * Flag values are strings: a JSON boolean true arrives as "true", so callers must compare text
     * rather than test a boolean.
     */
    @SerializedName("IsSend")
    private String IsSend;
    @SerializedName("SendDate")
    private String SendDate;
    @SerializedName("SendToFirstName")
    private String SendToFirstName;
    @SerializedName("SendToLastName")
    private String SendToLastName;
    /**
     * Each ORS-prefixed field comes from its own key, so the group can be partly filled, with any
     * one of them null independently of the others.
     */
    @SerializedName("ORSEmail")
    private String ORSEmail;
    @SerializedName("ORSFax")
    private String ORSFax;
    @SerializedName("ORSFirstName")
    private String ORSFirstName;
    @SerializedName("ORSLastName")
    private String ORSLastName;
    @SerializedName("ORSID")
    private String ORSID;
    /**
     * IsBlocked and ReasonForBlocked are independent fields; nothing here requires a reason when
     * the flag is set, or clears the reason when it is not.
     */
    @SerializedName("IsBlocked")
    private String IsBlocked;
    @SerializedName("ReasonForBlocked")
    private String ReasonForBlocked;

    /**
     * Passing null replaces the empty-string default, after which getPROVIDER_NAME returns null
     * just as the other getters can.
     */
    public void setPROVIDER_NAME(String PROVIDER_NAME) {
        this.PROVIDER_NAME = PROVIDER_NAME;
    }

    /**
     * Returns "" when neither the JSON nor a setter supplied a name, and null only after an
     * explicit null from the JSON or from the setter.
     */
    public String getPROVIDER_NAME() {
        return PROVIDER_NAME;
    }

    /**
     * Like every setter here, it stores the reference as given, with no trimming, format check or
     * null check.
     */
    public void setCASE_ID(String CASE_ID) {
        this.CASE_ID = CASE_ID;
    }

    /**
     * Like the other getters without a default, it returns null when the key was absent from the
     * response and no setter has run.
     */
    public String getCASE_ID() {
        return CASE_ID;
    }

    public void setPATIENT_ACCOUNT(String PATIENT_ACCOUNT) {
        this.PATIENT_ACCOUNT = PATIENT_ACCOUNT;
    }

    public String getPATIENT_ACCOUNT() {
        return PATIENT_ACCOUNT;
    }

    public void setAPPOINTMENT_ID(String APPOINTMENT_ID) {
        this.APPOINTMENT_ID = APPOINTMENT_ID;
    }

    public String getAPPOINTMENT_ID() {
        return APPOINTMENT_ID;
    }

    public void setAPPOINTMENT_DATE(String APPOINTMENT_DATE) {
        this.APPOINTMENT_DATE = APPOINTMENT_DATE;
    }

    public String getAPPOINTMENT_DATE() {
        return APPOINTMENT_DATE;
    }

    public void setVISIT_TYPE_ID(String VISIT_TYPE_ID) {
        this.VISIT_TYPE_ID = VISIT_TYPE_ID;
    }

    public String getVISIT_TYPE_ID() {
        return VISIT_TYPE_ID;
    }

    public void setTIME_FROM(String TIME_FROM) {
        this.TIME_FROM = TIME_FROM;
    }

    public String getTIME_FROM() {
        return TIME_FROM;
    }

    public void setTIME_TO(String TIME_TO) {
        this.TIME_TO = TIME_TO;
    }

    public String getTIME_TO() {
        return TIME_TO;
    }

    public void setAPPOINTMENT_STATUS_ID(String APPOINTMENT_STATUS_ID) {
        this.APPOINTMENT_STATUS_ID = APPOINTMENT_STATUS_ID;
    }

    public String getAPPOINTMENT_STATUS_ID() {
        return APPOINTMENT_STATUS_ID;
    }

    public void setAppointmentStatus(String AppointmentStatus) {
        this.AppointmentStatus = AppointmentStatus;
    }

    public String getAppointmentStatus() {
        return AppointmentStatus;
    }

    public void setVisitType(String VisitType) {
        this.VisitType = VisitType;
    }

    public String getVisitType() {
        return VisitType;
    }

    public void setPROVIDER_ID(String PROVIDER_ID) {
        this.PROVIDER_ID = PROVIDER_ID;
    }

    public String getPROVIDER_ID() {
        return PROVIDER_ID;
    }

    public void setCASE_NO(String CASE_NO) {
        this.CASE_NO = CASE_NO;
    }

    public String getCASE_NO() {
        return CASE_NO;
    }

    public void setPatientFirstName(String PatientFirstName) {
        this.PatientFirstName = PatientFirstName;
    }

    public String getPatientFirstName() {
        return PatientFirstName;
    }

    public void setPatientLastName(String PatientLastName) {
        this.PatientLastName = PatientLastName;
    }

    public String getPatientLastName() {
        return PatientLastName;
    }

    /**
     * The accessor names use "Region" while the field and JSON key are lower-case; that affects
     * only Java code, not how Gson matches the key.
     */
    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setLocCode(String LocCode) {
        this.LocCode = LocCode;
    }

    public String getLocCode() {
        return LocCode;
    }

    public void setLocName(String LocName) {
        this.LocName = LocName;
    }

    public String getLocName() {
        return LocName;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getAddress() {
        return Address;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCity() {
        return City;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getState() {
        return State;
    }

    public void setZip(String Zip) {
        this.Zip = Zip;
    }

    public String getZip() {
        return Zip;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    /**
     * There is no check that the text is numeric: "abc" is stored as it is and fails only when a
     * caller parses it.
     */
    public void setTotalVisit(String TotalVisit) {
        this.TotalVisit = TotalVisit;
    }

    public String getTotalVisit() {
        return TotalVisit;
    }

    public void setThisWeekAppointment(String ThisWeekAppointment) {
        this.ThisWeekAppointment = ThisWeekAppointment;
    }

    public String getThisWeekAppointment() {
        return ThisWeekAppointment;
    }

    public void setAllAppointments(String AllAppointments) {
        this.AllAppointments = AllAppointments;
    }

    public String getAllAppointments() {
        return AllAppointments;
    }

    public void setDiscipline_id(String Discipline_id) {
        this.Discipline_id = Discipline_id;
    }

    public String getDiscipline_id() {
        return Discipline_id;
    }

    /**
     * Sets only the "Case_no" field; setCASE_NO must be called separately if both fields are meant
     * to match.
     */
    public void setCase_no(String Case_no) {
        this.Case_no = Case_no;
    }

    public String getCase_no() {
        return Case_no;
    }

    public void setDiscipline(String Discipline) {
        this.Discipline = Discipline;
    }

    public String getDiscipline() {
        return Discipline;
    }

    public void setDisciplineCode(String DisciplineCode) {
        this.DisciplineCode = DisciplineCode;
    }

    public String getDisciplineCode() {
        return DisciplineCode;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getStatus() {
        return Status;
    }

    public void setVISIT_FREQUENCY(String VISIT_FREQUENCY) {
        this.VISIT_FREQUENCY = VISIT_FREQUENCY;
    }

    public String getVISIT_FREQUENCY() {
        return VISIT_FREQUENCY;
    }

    public void setVISIT_CRITERIA(String VISIT_CRITERIA) {
        this.VISIT_CRITERIA = VISIT_CRITERIA;
    }

    public String getVISIT_CRITERIA() {
        return VISIT_CRITERIA;
    }

    public void setDURATION_DAYS(String DURATION_DAYS) {
        this.DURATION_DAYS = DURATION_DAYS;
    }

    public String getDURATION_DAYS() {
        return DURATION_DAYS;
    }

    /**
     * Same as the other counts: stored as text, with parsing and range checks left to the caller.
     */
    public void setTotalVisitSinceProgressNote(String TotalVisitSinceProgressNote) {
        this.TotalVisitSinceProgressNote = TotalVisitSinceProgressNote;
    }

    public String getTotalVisitSinceProgressNote() {
        return TotalVisitSinceProgressNote;
    }

    public void setIsSend(String IsSend) {
        this.IsSend = IsSend;
    }

    public String getIsSend() {
        return IsSend;
    }

    public void setSendDate(String SendDate) {
        this.SendDate = SendDate;
    }

    public String getSendDate() {
        return SendDate;
    }

    public void setSendToFirstName(String SendToFirstName) {
        this.SendToFirstName = SendToFirstName;
    }

    public String getSendToFirstName() {
        return SendToFirstName;
    }

    public void setSendToLastName(String SendToLastName) {
        this.SendToLastName = SendToLastName;
    }

    public String getSendToLastName() {
        return SendToLastName;
    }

    public void setORSEmail(String ORSEmail) {
        this.ORSEmail = ORSEmail;
    }

    public String getORSEmail() {
        return ORSEmail;
    }

    public void setORSFax(String ORSFax) {
        this.ORSFax = ORSFax;
    }

    public String getORSFax() {
        return ORSFax;
    }

    public void setORSFirstName(String ORSFirstName) {
        this.ORSFirstName = ORSFirstName;
    }

    public String getORSFirstName() {
        return ORSFirstName;
    }

    public void setORSLastName(String ORSLastName) {
        this.ORSLastName = ORSLastName;
    }

    public String getORSLastName() {
        return ORSLastName;
    }

    public void setORSID(String ORSID) {
        this.ORSID = ORSID;
    }

    public String getORSID() {
        return ORSID;
    }

    /**
     * Takes any string; callers decide which text means blocked, because this class treats every
     * value alike.
     */
    public void setIsBlocked(String IsBlocked) {
        this.IsBlocked = IsBlocked;
    }

    public String getIsBlocked() {
        return IsBlocked;
    }

    public void setReasonForBlocked(String ReasonForBlocked) {
        this.ReasonForBlocked = ReasonForBlocked;
    }

    public String getReasonForBlocked() {
        return ReasonForBlocked;
    }
}
