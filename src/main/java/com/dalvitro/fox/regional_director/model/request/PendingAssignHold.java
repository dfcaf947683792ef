/*
 * Request body for a case, with provider, task, hold and flag fields. The strings stay null until
 * set, while the three booleans are primitives.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.SerializedName;

public class PendingAssignHold {

    @SerializedName("CaseID")
    public String CaseID;
    @SerializedName("PatientAccount")
    public String PatientAccount;
    @SerializedName("UserName")
    public String UserName;
    @SerializedName("ProviderID")
    public String ProviderID;
    @SerializedName("TaskID")
    public String TaskID;
    @SerializedName("TaskSubTypeID")
    public String TaskSubTypeID;
    @SerializedName("Priority")
    public String Priority;
    @SerializedName("DueDate")
    public String DueDate;
    @SerializedName("Comments")
    public String Comments;
    @SerializedName("TaskToID")
    public String TaskToID;
    @SerializedName("HoldWeeks")
    public String HoldWeeks;
    @SerializedName("IsSendToUser")
    public String IsSendToUser;
    /**
     * Primitive booleans default to false and are always written, so the server receives false for
     * any flag the caller never sets; this key also uses snake case, unlike the others.
     */
    @SerializedName("is_non_admit")
    public boolean is_non_admit;
    @SerializedName("IsExtendHold")
    public boolean IsExtendHold;
    @SerializedName("IsGenerateCall")
    public boolean IsGenerateCall;


}
