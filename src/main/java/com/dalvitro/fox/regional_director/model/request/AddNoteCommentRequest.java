/*
 * Request body for a comment under an existing note, linked to it by ParentGeneralNoteID; each
 * field is written under the JSON key named in its SerializedName.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.SerializedName;

public class AddNoteCommentRequest {

    @SerializedName("CaseID")
    public String CaseID;
    @SerializedName("Description")
    public String Description;
    @SerializedName("ParentGeneralNoteID")
    public String ParentGeneralNoteID;
    @SerializedName("PatientAccount")
    public String PatientAccount;
    @SerializedName("UserName")
    public String UserName;
}
