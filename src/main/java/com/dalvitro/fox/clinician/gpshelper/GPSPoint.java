package com.dalvitro.fox.clinician.gpshelper;

/**
 * One position fix handed to a Workable by Wherebouts.
 */
public class GPSPoint {

    private final Double latitude;
    private final Double longitude;

    public GPSPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
