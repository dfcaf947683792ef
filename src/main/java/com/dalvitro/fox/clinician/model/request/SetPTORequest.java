/*
 * Holds six public String fields that Gson writes under the keys in @SerializedName. The dates and
 * the anticipated units are plain text, so the caller chooses their formats.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.SerializedName;

public class SetPTORequest {
	@SerializedName("ANTICIPATED_UNITS")
    public String ANTICIPATED_UNITS;

	@SerializedName("FromDate")
    public String fromDate;
	
    @SerializedName("Notes")
    public String notes;
    
    @SerializedName("ProviderID")
    public String providerID;
    
    @SerializedName("ToDate")
    public String toDate;
    
    @SerializedName("UserName")
    public String userName;

}
