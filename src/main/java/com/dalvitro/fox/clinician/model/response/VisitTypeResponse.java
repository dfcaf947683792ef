/*
 * Holds a visit type id and name, as read by Gson.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class VisitTypeResponse {

    @SerializedName("visit_type_id")
    public String visitTypeId;

    @SerializedName("VisitType")
    public String visitType;


    @Override
    public String toString() {
        // Returns only the name, so showing the object as text shows visitType.
        return visitType.toString();
    }
}
