/*
 * Holds one progress-note entry from JSON plus two flags that carry no @SerializedName.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class ProgressNoteResponse {

    @SerializedName("appointment_id")
    public String appointmentId;

    @SerializedName("appointment_date")
    public String appointmentDate;

    @SerializedName("notes")
    public String notes;

    @SerializedName("VisitType")
    public String visitType;

    @SerializedName("VISIT_CRITERIA")
    public String VISIT_CRITERIA;

    @SerializedName("VISIT_FREQUENCY")
    public String VISIT_FREQUENCY;

    @SerializedName("DURATION_DAYS")
    public String DURATION_DAYS;

    /**
     * Gson runs the implicit no-argument constructor, so these start as checked and hidden unless
     * the JSON carries isCheck or isVisible keys.
     */
    public Boolean isCheck = true;
    public Boolean isVisible= false;

}
