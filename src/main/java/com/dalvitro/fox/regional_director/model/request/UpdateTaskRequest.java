/*
 * Request body to update a task's type, subtype, priority, due date, comments, recipient and
 * completion state for a patient case.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateTaskRequest {

    @SerializedName("PatientAccount")
    @Expose
    public String patientAccount;
    @SerializedName("CaseID")
    @Expose
    public String caseID;
    @SerializedName("UserName")
    @Expose
    public String userName;

    @SerializedName("TaskTypeID")
    @Expose
    public String taskTypeID;
    @SerializedName("TaskSubTypeID")
    @Expose
    public String TaskSubTypeID;
    @SerializedName("Priority")
    @Expose
    public String priority;
    @SerializedName("DueDate")
    @Expose
    public String dueDate;
    @SerializedName("Comments")
    @Expose
    public String comments;
    @SerializedName("SendToID")
    @Expose
    public String sendToID;
    /**
     * A Boolean wrapper: left null, it is omitted under Gson's default settings, and once set it
     * sends a JSON true or false.
     */
    @SerializedName("IsComplete")
    @Expose
    public Boolean isComplete;
    @SerializedName("TaskID")
    @Expose
    public String taskID;

    /**
     * A string rather than a boolean, so its text is sent unchanged.
     */
    @SerializedName("IsSendToUser")
    @Expose
    public String IsSendToUser;

}
