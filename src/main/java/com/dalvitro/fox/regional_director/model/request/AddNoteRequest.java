/*
 * Request body for adding a note to a patient account, sent as JSON with the three keys shown.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.SerializedName;

public class AddNoteRequest {
    @SerializedName("PatientAccount")
    public String PatientAccount;
    @SerializedName("Description")
    public String Description;
    @SerializedName("UserName")
    public String UserName;
}
