/*
 * Holds a provider's first and last name, ID, discipline and end-of-care date, all as Strings that
 * Gson fills from the matching JSON keys, including the lower-case last_name and first_name.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.SerializedName;

public class LastKnowProviderResponse {

    @SerializedName("END_CARE_DATE")
    public String END_CARE_DATE;

    @SerializedName("TREATING_PROVIDER_ID")
    public String TREATING_PROVIDER_ID;

    @SerializedName("Discipline")
    public String Discipline;

    @SerializedName("last_name")
    public String last_name;

    @SerializedName("first_name")
    public String first_name;
}
