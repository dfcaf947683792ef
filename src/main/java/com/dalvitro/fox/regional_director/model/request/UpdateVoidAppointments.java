/*
 * Request body applying one approve decision and one provider reassignment to a batch of
 * appointments identified by ID.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateVoidAppointments {
    /**
     * Serialized as a JSON array of numbers, for example [12, 15].
     */
    @SerializedName("AppointmentIDs")
    public List<Integer> appointmentIDs;
    @SerializedName("AssignToProviderID")
    public String assignToProviderID;
    @SerializedName("IsApprove")
    public boolean isApprove;
    @SerializedName("UserName")
    public String userName;
}
