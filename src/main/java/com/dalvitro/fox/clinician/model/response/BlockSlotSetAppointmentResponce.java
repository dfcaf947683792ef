/*
 * Models a JSON reply made of a Status object, which carries a ReturnStatus string, and a list of
 * overlapping appointments. Gson fills the public fields by their @SerializedName keys, and
 * @Expose marks them for a Gson instance built to require that annotation. The overlap list can be
 * read through the field or through its getter and setter, because both touch the same reference.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlockSlotSetAppointmentResponce {

    /**
     * The field shares its name with the nested type, and where both could apply Java reads Status
     * as the field. It stays null when the reply has no Status key.
     */
    @SerializedName("Status")
    @Expose
    public Status Status = null;

    /**
     * Each instance holds its own list of overlapping appointments.
     */
    @SerializedName("OverLapAppointment")
    @Expose
    public List<OverLapAppointment> OverLapAppointment;

    /**
     * The nested type is written out in full because it shares its simple name with the
     * field.
     */
    public List<com.dalvitro.fox.clinician.model.response.BlockSlotSetAppointmentResponce.OverLapAppointment> getOverLapAppointment() {
        return OverLapAppointment;
    }

    public void setOverLapAppointment(List<com.dalvitro.fox.clinician.model.response.BlockSlotSetAppointmentResponce.OverLapAppointment> overLapAppointment) {
        OverLapAppointment = overLapAppointment;
    }

    /**
     * A non-static inner class, so code that builds one with new needs an enclosing
     * BlockSlotSetAppointmentResponce instance. Each entry carries the patient, case, provider,
     * location and coordinates of one appointment, all as Strings.
     */
    public class OverLapAppointment{
        @SerializedName("APPOINTMENT_ID")
        @Expose
        public String APPOINTMENT_ID;
        @SerializedName("PatientFirstName")
        @Expose
        public String PatientFirstName;
        @SerializedName("PatientLastName")
        @Expose
        public String PatientLastName;
        @SerializedName("CASE_NO")
        @Expose
        public String CASE_NO;
        @SerializedName("CASE_ID")
        @Expose
        public String CASE_ID;

        @SerializedName("APPOINTMENT_DATE")
        @Expose
        public String APPOINTMENT_DATE;
        @SerializedName("time_from")
        @Expose
        public String time_from;
        @SerializedName("time_to")
        @Expose
        public String time_to;
        @SerializedName("ProviderFirstName")
        @Expose
        public String ProviderFirstName;
        @SerializedName("ProviderLastName")
        @Expose
        public String ProviderLastName;

        @SerializedName("LocCode")
        @Expose
        public String LocCode;
        @SerializedName("LocName")
        @Expose
        public String LocName;
        @SerializedName("Address")
        @Expose
        public String Address;
        @SerializedName("City")
        @Expose
        public String City;
        @SerializedName("State")
        @Expose
        public String State;
        @SerializedName("region")
        @Expose
        public String region;
        @SerializedName("Zip")
        @Expose
        public String Zip;
        @SerializedName("Latitude")
        @Expose
        public String Latitude;
        @SerializedName("Longitude")
        @Expose
        public String Longitude;
        @SerializedName("VISIT_TYPE")
        @Expose
        public String VISIT_TYPE;
        /**
         * ISBLOCKED is a String, not a boolean, so callers compare its text rather than test it
         * directly.
         */
        @SerializedName("ISBLOCKED")
        @Expose
        public String ISBLOCKED;

    }

    public class Status {

        @SerializedName("ReturnStatus")
        @Expose
        public String ReturnStatus;

    }

}
