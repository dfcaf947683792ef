/*
 * Wraps the two lists Gson decodes from one response, appointments and providers, and exposes them
 * through plain getters and setters.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppointmentHistoryResponse_v1 {


    /**
     * Both lists start null and stay null when their key is absent from the JSON, so callers must
     * null-check before iterating.
     */
    @SerializedName("Appointments")
    private List<Appointments> Appointments = null;
    @SerializedName("ProviderList")
    private List<ProviderList> ProviderList = null;

    public void setAppointments(List<Appointments> Appointments) {
        this.Appointments = Appointments;
    }

    public List<Appointments> getAppointments() {
        return Appointments;
    }

    public void setProviderList(List<ProviderList> ProviderList) {
        this.ProviderList = ProviderList;
    }

    public List<ProviderList> getProviderList() {
        return ProviderList;
    }

}
