package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to moving a block slot: Status.ReturnStatus is "SUCCESS" when it moved; otherwise
 * OverLapAppointment lists the appointments it would overlap. Same keys as
 * BlockSlotSetAppointmentResponce.
 */
public class RescheduleBlockAppointmentResponse {

    @SerializedName("Status")
    @Expose
    public Status status;

    @SerializedName("OverLapAppointment")
    @Expose
    public List<BlockSlotSetAppointmentResponce.OverLapAppointment> overLapAppointment;

    public static class Status {

        @SerializedName("ReturnStatus")
        @Expose
        private String ReturnStatus;

        public String getReturnStatus() {
            return ReturnStatus;
        }
    }
}
