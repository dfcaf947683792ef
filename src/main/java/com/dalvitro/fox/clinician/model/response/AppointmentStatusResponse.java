/*
 * Pairs an appointment status id with its label from JSON. toString returns only the label and
 * throws NullPointerException when the label is null.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class AppointmentStatusResponse {

    @SerializedName("APPOINTMENT_STATUS_ID")
    public String APPOINTMENT_STATUS_ID;

    @SerializedName("AppointmentStatus")
    public String AppointmentStatus;

    @Override
    public String toString(){
        return  AppointmentStatus.toString();
    }

}
