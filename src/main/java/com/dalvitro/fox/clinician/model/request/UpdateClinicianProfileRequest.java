/*
 * Holds thirteen public String fields for a clinician profile update, each marked @Expose and
 * written by Gson under its @SerializedName key. Flags such as IS_POINT_ON_MAP and IS_Facility are
 * text rather than booleans, so the caller chooses how true and false are written. The mixed
 * casing of the keys must be kept exactly as it is.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateClinicianProfileRequest {

	@Expose
	@SerializedName("ACTIVE_CASES") 
    public String ACTIVE_CASES;

	@Expose
	@SerializedName("CLR") 
	public String CLR;

	@Expose
    @SerializedName("Latitude") 
	public String latitude;

	@Expose
	@SerializedName("Longitude") 
	public String longitude;

	@Expose
	@SerializedName("IS_POINT_ON_MAP") 
	public String iSPOINTONMAP;

	@Expose
	@SerializedName("PRIMARY_POS_DISTANCE") 
	public String PRIMARY_POS_DISTANCE;

	@Expose
	@SerializedName("IS_Facility") 
	public String iSFacility;

	@Expose
	@SerializedName("PTO_HRS") 
	public String PTO_HRS;

	@Expose
	@SerializedName("ProviderId") 
	public String providerId;

	@Expose
	@SerializedName("TREATMENT_LOC_ID") 
	public String tREATMENTLOCID;

	@Expose
	@SerializedName("Profile_Picture") 
	public String profilePicture;

	@Expose
	@SerializedName("UserName") 
	public String userName;

	@Expose
	@SerializedName("VISIT_QOUTA_WEEK_ID") 
	public String VISIT_QOUTA_WEEK_ID;
}
