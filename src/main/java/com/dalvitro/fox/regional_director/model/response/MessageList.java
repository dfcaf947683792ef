/*
 * Holds one conversation row read by Gson, with sender and recipient names, roles, region, message
 * text, the unread total and the conversation ID. Four fields are primitive booleans for deleted
 * and active state on each side; the rest, including TOTAL_UNREAD, are Strings.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageList {
    @SerializedName("CREATED_DATE")
    @Expose
    public String CREATED_DATE;
    @SerializedName("SENT_TO_USER_NAME")
    @Expose
    public String SENT_TO_USER_NAME;
    @SerializedName("GROUP_NAME")
    @Expose
    public String GROUP_NAME;
    @SerializedName("SENT_TO_FULL_NAME")
    @Expose
    public String SENT_TO_FULL_NAME;
    /**
     * Like the other three booleans here, a missing key or a JSON null leaves it false, so an
     * absent value reads the same as an explicit false.
     */
    @SerializedName("DELETED_From_User")
    @Expose
    public boolean DELETED_From_User;
    @SerializedName("SENT_TO")
    @Expose
    public String SENT_TO;
    @SerializedName("ROLE_From_NAME")
    @Expose
    public String ROLE_From_NAME;
    @SerializedName("MESSAGE_TEXT")
    @Expose
    public String MESSAGE_TEXT;
    @SerializedName("SENT_FROM")
    @Expose
    public String SENT_FROM;
    @SerializedName("IS_ACTIVE_TO_User")
    @Expose
    public boolean IS_ACTIVE_TO_User;
    @SerializedName("SENDBY")
    @Expose
    public String SENDBY;
    @SerializedName("TOTAL_UNREAD")
    @Expose
    public String TOTAL_UNREAD;
    @SerializedName("Role_To_Name")
    @Expose
    public String Role_To_Name;
    @SerializedName("CONVERSATION_ID")
    @Expose
    public String CONVERSATION_ID;
    @SerializedName("USER_REGION")
    @Expose
    public String USER_REGION;
    @SerializedName("DELETED_TO_User")
    @Expose
    public boolean DELETED_TO_User;
    @SerializedName("IS_ACTIVE_From_User")
    @Expose
    public boolean IS_ACTIVE_From_User;


}
