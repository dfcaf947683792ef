/*
 * Holds mileage details between a "from" point and a "to" point: a time and distance pair, a
 * second pair (time1, distance1), and a name, location detail and address string for each end.
 * Every setter returns this, so values can be chained, e.g. new
 * GetMileage().setTime(t).setDistance(d).setTime1(t1). Nothing is computed here: all values are
 * strings set by the caller, and each stays null until set.
 */
package com.dalvitro.fox.clinician.model.response;

public class GetMileage {

    /**
     * time and distance are public as well as having accessors, so code can also write them
     * directly without going through the setters.
     */
    public  String time;
    public  String distance;
    /**
     * The From fields describe the start end; the matching To fields further down describe the
     * other end.
     */
    private String timeNameFrom;
    private String locDetialFrom;
    private String address_mileage_from;
    private String distance1;
    private String time1;
    private String address_mileage_to;
    private String timeNameTo;
    private String locDetialetialTo;

    public String getTime() {
        return time;
    }

    public GetMileage setTime(String time) {
        this.time = time;
        return this;
    }

    public String getDistance() {
        return distance;
    }

    public GetMileage setDistance(String distance) {
        this.distance = distance;
        return this;
    }



    public String getTimeNameFrom() {
        return timeNameFrom;
    }

    public GetMileage setTimeNameFrom(String timeNameFrom) {
        this.timeNameFrom = timeNameFrom;
        return this;
    }

    public String getLocDetialFrom() {
        return locDetialFrom;
    }

    public GetMileage setLocDetialFrom(String locDetialFrom) {
        this.locDetialFrom = locDetialFrom;
        return this;
    }

   
    public String getAddress_mileage_from() {
        return address_mileage_from;
    }

    public GetMileage setAddress_mileage_from(String address_mileage_from) {
        this.address_mileage_from = address_mileage_from;
        return this;
    }

    /**
     * distance1 and time1 are separate from distance and time, and each setter touches only its
     * own field.
     */
    public String getDistance1() {
        return distance1;
    }

    public GetMileage setDistance1(String distance1) {
        this.distance1 = distance1;
        return this;
    }

    public String getTime1() {
        return time1;
    }

    public GetMileage setTime1(String time1) {
        this.time1 = time1;
        return this;
    }

   
    public String getAddress_mileage_to() {
        return address_mileage_to;
    }

    public GetMileage setAddress_mileage_to(String address_mileage_to) {
        this.address_mileage_to = address_mileage_to;
        return this;
    }

    public String getTimeNameTo() {
        return timeNameTo;
    }

    public GetMileage setTimeNameTo(String timeNameTo) {
        this.timeNameTo = timeNameTo;
        return this;
    }


    public String getLocDetialetialTo() {
        return locDetialetialTo;
    }

    public GetMileage setLocDetialetialTo(String locDetialetialTo) {
        this.locDetialetialTo = locDetialetialTo;
        return this;
    }
}
