/*
 * Request body for sending a chat message. Every field is a string written under its
 * SerializedName key, so IDs and flags such as IS_GROUP travel as text rather than as JSON numbers
 * or booleans.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CMessage {

    @SerializedName("CONVERSATION_ID")
    @Expose
    public String CONVERSATION_ID;
    @SerializedName("Sender_Provider_ID")
    @Expose
    public String Sender_Provider_ID;

    @SerializedName("TEXT_MESSAGE")
    @Expose
    public String tEXTMESSAGE;
    @SerializedName("SEND_TO_PROVIDER_ID")
    @Expose
    public String sENDTOPROVIDERID;
    @SerializedName("SENT_BY_PROVIDER_ID")
    @Expose
    public String sENTBYPROVIDERID;

    @SerializedName("GroupID")
    @Expose
    public String GroupID;
    @SerializedName("DEVICE_NAME")
    @Expose
    public String dEVICENAME;

    /**
     * The receiver gets whatever text the caller sets here, not a JSON boolean.
     */
    @SerializedName("IS_GROUP")
    @Expose
    public String IS_GROUP;

    @SerializedName("Attachments")
    @Expose
    public String Attachments;
}
