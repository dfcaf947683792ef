/*
 * Holds a patient contact entry from JSON and formats it for display.
 */
package com.dalvitro.fox.clinician.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PatientDemographicResponse {

    @SerializedName("FirstName")
    public String FirstName;

    @SerializedName("LastName")
    public String LastName;

    @SerializedName("Type")
    public String Type;

    /**
     * Returns Type alone when both names are null or empty; otherwise it returns "Last, First -
     * Type", e.g. "Lee, Ana - Home", and a single null name prints as "null".
     */
    @Override
    public String toString() {
        return TextUtils.isEmpty(this.LastName) && TextUtils.isEmpty(this.FirstName)?Type: this.LastName + ", " + this.FirstName + " - " + this.Type;
    }
}
