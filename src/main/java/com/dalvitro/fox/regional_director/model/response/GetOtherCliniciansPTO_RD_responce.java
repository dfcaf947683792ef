/*
 * Holds an appointment date and a clinician count read from JSON, both private behind getters and
 * setters. Gson writes the private fields directly by reflection and never calls the setters.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetOtherCliniciansPTO_RD_responce {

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
