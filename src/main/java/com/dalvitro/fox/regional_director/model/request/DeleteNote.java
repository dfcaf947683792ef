/*
 * Request body naming the note to delete by ParentGeneralNoteID and the user making the request.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteNote {
    @SerializedName("ParentGeneralNoteID")
    @Expose
    public String parentGeneralNoteID;
    @SerializedName("UserName")
    @Expose
    public String userName;

}
