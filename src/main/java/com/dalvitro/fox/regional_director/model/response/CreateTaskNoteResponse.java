/*
 * Holds two strings, Status and TaskID, that Gson fills from the JSON keys of the same names.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.SerializedName;

public class CreateTaskNoteResponse{

    @SerializedName("Status")
    public String Status;

    @SerializedName("TaskID")
    public String TaskID;
}
