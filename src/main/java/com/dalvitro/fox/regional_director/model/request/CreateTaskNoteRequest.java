/*
 * Request body for creating a task from a note, carrying patient, case, task and recipient IDs
 * plus an optional file; each field is serialized under its SerializedName key.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.SerializedName;

public class CreateTaskNoteRequest {
    @SerializedName("PatientAccount")
    public String PatientAccount;
    @SerializedName("CaseID")
    public String CaseID;
    @SerializedName("UserName")
    public String UserName;
    @SerializedName("TaskTypeID")
    public String TaskTypeID;
    @SerializedName("Priority")
    public String Priority;
    @SerializedName("DueDate")
    public String DueDate;
    @SerializedName("Comments")
    public String Comments;
    @SerializedName("SendToID")
    public String SendToID;
    @SerializedName("GeneralNoteID")
    public String GeneralNoteID;
    /**
     * File content as a Base64 string, so the JSON grows by about four characters for every three
     * bytes of the file.
     */
    @SerializedName("FileBase64")
    public String FileBase64;
    @SerializedName("IsSendToUser")
    public String IsSendToUser;
    @SerializedName("TaskID")
    public String TaskID;
}
