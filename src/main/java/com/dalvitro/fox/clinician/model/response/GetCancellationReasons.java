/*
 * Maps one cancellation reason from JSON: Gson fills the two private fields by their keys, and the
 * upper-case getters and setters read and write them.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCancellationReasons {

    @SerializedName("CANCELLATION_DESCRIPTION")
    @Expose
    private String cancellationDescription;
    @SerializedName("CANCELLATION_REASON_ID")
    @Expose
    private String cancellationReasonId;

    public String getCANCELLATIONREASONID() {
        return cancellationReasonId;
    }

    public void setCANCELLATIONREASONID(String cancellationReasonId) {
        this.cancellationReasonId = cancellationReasonId;
    }

    public String getCANCELLATIONDESCRIPTION() {
        return cancellationDescription;
    }

    public void setCANCELLATIONDESCRIPTION(String cancellationDescription) {
        this.cancellationDescription = cancellationDescription;
    }

}
