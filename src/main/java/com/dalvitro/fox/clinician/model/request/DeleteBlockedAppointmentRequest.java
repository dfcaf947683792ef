/*
 * Request body naming a blocked appointment, its provider and the user; the ProviderID field goes
 * out under the key ProviderId.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.SerializedName;

public class DeleteBlockedAppointmentRequest {
    @SerializedName("AppointmentId")
    public String AppointmentId;

    @SerializedName("ProviderId")
    public String ProviderID;

    @SerializedName("UserName")
    public String UserName;
}
