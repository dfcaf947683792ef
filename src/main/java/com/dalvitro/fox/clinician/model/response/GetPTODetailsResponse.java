/*
 * Holds one PTO request's details from JSON: the id, start and end dates, approval and denial
 * flags, comments, notes, weekly visit quota and anticipated units, all as Strings.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class GetPTODetailsResponse {

    @SerializedName("PTO_ID")
    public String pTOID;

    @SerializedName("PTO_START_DATE")
    public String pTOSTARTDATE;

    @SerializedName("PTO_END_DATE")
    public String pTOENDDATE;

    /**
     * Approval and denial arrive as two independent strings.
     */
    @SerializedName("IS_APPROVED")
    public String iSAPPROVED;

    @SerializedName("RDComments")
    public String rDComments;

    @SerializedName("VISIT_QOUTA_PER_WEEK")
    public String VisitQoutaPerWeek;

    @SerializedName("ANTICIPATED_UNITS")
    public String AnticipatedUnits;

    @SerializedName("Notes")
    public String notes;

    @SerializedName("IsDenied")
    public String isDenied;

}
