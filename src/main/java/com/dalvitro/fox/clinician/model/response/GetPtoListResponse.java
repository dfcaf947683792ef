/*
 * Holds one row of a PTO list from JSON, with the same keys as GetPTODetailsResponse minus the
 * quota and units fields, all as Strings.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class GetPtoListResponse {

    @SerializedName("PTO_ID")
    public String pTOID;

    @SerializedName("PTO_START_DATE")
    public String pTOSTARTDATE;

    @SerializedName("PTO_END_DATE")
    public String pTOENDDATE;

    @SerializedName("IS_APPROVED")
    public String iSAPPROVED;

    @SerializedName("RDComments")
    public String rDComments;

    @SerializedName("Notes")
    public String notes;

    @SerializedName("IsDenied")
    public String isDenied;
}
