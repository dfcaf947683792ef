/*
 * Pairs a date with a total, both kept as strings read by Gson.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class SelectedDatesResponse {

    @SerializedName("appointment_date")
    public String appointmentDate;

    @SerializedName("Total")
    public String total;
}
