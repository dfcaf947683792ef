package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Coordinates of an appointment's place of service, as text like the schedule rows carry them.
 */
public class GetAppointmentCoordinates {

    @SerializedName("Latitude")
    private String latitude;

    @SerializedName("Longitude")
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
