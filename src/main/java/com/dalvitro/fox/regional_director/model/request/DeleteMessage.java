/*
 * Request body with conversation, message, participant and group fields. Unset fields stay null,
 * and Gson omits null fields by default, so one object can carry any subset of them.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteMessage {
    @SerializedName("UserName")
    @Expose
    public String UserName;

    @SerializedName("GROUP_MESSAGE_ID")
    @Expose
    public String GROUP_MESSAGE_ID;

    /**
     * A separate key from "UserName" above; JSON keys are case-sensitive, so both can be sent.
     */
    @SerializedName("USER_NAME")
    @Expose
    public String USER_NAME;

    @SerializedName("GROUP_ADMIN")
    @Expose
    public String GROUP_ADMIN;

    @SerializedName("Sender_Provider_ID")
    @Expose
    public String senderProviderID;

    @SerializedName("CONVERSATION_ID")
    @Expose
    public String cONVERSATIONID;
    @SerializedName("ParticipantID")
    @Expose
    public String ParticipantID;
    @SerializedName("IsAdmin")
    @Expose
    public String IsAdmin;
    @SerializedName("GroupID")
    @Expose
    public String GroupID;

}
