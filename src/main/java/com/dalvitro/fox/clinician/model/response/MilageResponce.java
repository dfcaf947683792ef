/*
 * Holds one appointment row for mileage work, filled field by field by callers, and offers a
 * comparator that sorts rows by appintmentdate_splited.
 */
package com.dalvitro.fox.clinician.model.response;

import java.util.Comparator;

public class MilageResponce {
    public String appintmentdate;
    public String POSID;
    public String caseid;
    public String TIME_FROM;
    public String appointmentid;
    public String latitude;
    public String longitude;
    public String city;
    public String visitType;
    public String PATIENT_ADDRESS_HISTORY_ID;
    public String LOCID;
    public String appointmentStatus;
    public String address, appintmentdate_splited;
    public String state;
    public String patientFirstName;
    public String patientLastName;
    public String zip;
    public String region;
    public String LocCode;
    public String LocName, facilityName, facilityCode, TIME_TO;

    /**
     * Compares upper-cased strings character by character, so "10" sorts before "9". A null
     * appintmentdate_splited on either side makes compare throw NullPointerException.
     */
    public static Comparator<MilageResponce> sortAppointDateComparator = new Comparator<MilageResponce>() {

        public int compare(MilageResponce s1, MilageResponce s2) {
            return s1.appintmentdate_splited.toUpperCase().compareTo( s2.appintmentdate_splited.toUpperCase());
        }
    };
}
