/*
 * Holds one task subtype, its name, description and ID, that Gson reads from JSON.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTaskSubtypesResponse {

    @Expose
    @SerializedName("SubTypeName")
    public String SubTypeName;
    @Expose
    @SerializedName("SubTypeDescription")
    public String SubTypeDescription;
    @Expose
    @SerializedName("SubTypeID")
    public String SubTypeID;

    /**
     * Returns only SubTypeName, which is null when that key was absent.
     */
    @Override
    public String toString() {
        return SubTypeName;
    }
}
