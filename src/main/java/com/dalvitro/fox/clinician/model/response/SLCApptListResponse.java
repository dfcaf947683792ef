/*
 * Holds one appointment list row from JSON: patient name, date, start time and status, as private
 * Strings.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class SLCApptListResponse {

    /**
     * Each setter assigns through this. because its parameter shares the field's name; without it
     * the field would stay null.
     */
    @SerializedName("PatientName")
    private String PatientName;

    @SerializedName("AppointmentDate")
    private String AppointmentDate;

    @SerializedName("TimeFrom")
    private String TimeFrom;

    @SerializedName("Status")
    private String Status;

    public void setPatientName(String PatientName) {
     this.PatientName = PatientName;
 }

 public String getPatientName() {
     return PatientName;
 }

 public void setAppointmentDate(String AppointmentDate) {
     this.AppointmentDate = AppointmentDate;
 }

 public String getAppointmentDate() {
     return AppointmentDate;
 }

 public void setTimeFrom(String TimeFrom) {
     this.TimeFrom = TimeFrom;
 }

 public String getTimeFrom() {
     return TimeFrom;
 }

 public void setStatus(String Status) {
     this.Status = Status;
 }

 public String getStatus() {
     return Status;
 }


}
