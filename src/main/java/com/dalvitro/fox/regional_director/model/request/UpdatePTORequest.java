/*
 * Request body to update a PTO entry, carrying new dates, notes, provider, the previous and
 * current PTO IDs, and approve or deny flags.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.SerializedName;

public class UpdatePTORequest {
    @SerializedName("PTOFromDate")
    public String pTOFromDate;
    @SerializedName("PTOToDate")
    public String pTOToDate;
    @SerializedName("Notes")
    public String notes;
    @SerializedName("ProviderID")
    public String providerID;
    @SerializedName("PREVIOUS_PTOID")
    public String PREVIOUS_PTOID;
    @SerializedName("PToID")
    public String pToID;
    /**
     * Primitive booleans, so both are sent as false unless set.
     */
    @SerializedName("IsApprove")
    public boolean isApprove;
    @SerializedName("IsDeny")
    public boolean isDeny;
    @SerializedName("UserName")
    public String userName;
}
