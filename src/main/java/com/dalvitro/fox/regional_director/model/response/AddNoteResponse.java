/*
 * Holds the fields Gson decodes from an add-note reply: the saved text, its ID, and who created it
 * and when, all kept as strings.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.SerializedName;

public class AddNoteResponse {

    @SerializedName("Description")
    public String Description;

    @SerializedName("GeneralNoteID")
    public String GeneralNoteID;

    @SerializedName("CreatedDate")
    public String CreatedDate;

    @SerializedName("CreatedBy")
    public String CreatedBy;

    @SerializedName("CreatedByName")
    public String CreatedByName;

    @SerializedName("CreatedByRole")
    public String CreatedByRole;

}
