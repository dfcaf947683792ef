/*
 * Holds a response made of a nested status carrying ReturnStatus and an OverLapAppointment list
 * whose elements Gson supplies as generic values.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseNewResurring {

    @SerializedName("Status")
    public Status status;

    @SerializedName("OverLapAppointment")
    private List<Object> overLapAppointment ;

    public static class Status {

        @SerializedName("ReturnStatus")
        public String returnStatus;
    }

}
