/*
 * Holds one clinician entry from JSON, keyed by ProviderID.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class GetClinciansResponse {

    @SerializedName("ProviderID")
    public String providerID;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    /**
     * Formats the name as "last, first", e.g. "Lee, Ana"; a null part prints as "null".
     */
    @Override
    public String toString() {
        return lastName + ", " + firstName;
    }
}
