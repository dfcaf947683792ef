/*
 * Holds two figures from JSON, the weekly visit quota and the total appointments to miss, as
 * private Strings behind getter and setter pairs.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTotalAppointment_v1_Responce {


    @SerializedName("VisitQoutaWeek")
    @Expose
    private String visitQoutaWeek;

    /**
     * Kept as text, so parse it before comparing it with visitQoutaWeek.
     */
    @SerializedName("TotalAppointmentsToMiss")
    @Expose
    private String totalAppointmentsToMiss;

    public String getVisitQoutaWeek() {
        return visitQoutaWeek;
    }

    public void setVisitQoutaWeek(String visitQoutaWeek) {
        this.visitQoutaWeek = visitQoutaWeek;
    }

    public String getTotalAppointmentsToMiss() {
        return totalAppointmentsToMiss;
    }

    public void setTotalAppointmentsToMiss(String totalAppointmentsToMiss) {
        this.totalAppointmentsToMiss = totalAppointmentsToMiss;
    }

}
