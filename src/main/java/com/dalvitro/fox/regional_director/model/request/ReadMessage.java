/*
 * Request body identifying a conversation, its sender and its group, each written under its
 * SerializedName key.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReadMessage {

    @SerializedName("CONVERSATION_ID")
    @Expose
    public String mConversationID;
    @SerializedName("Sender_Provider_ID")
    @Expose
    public String mSenderProviderID;
    @SerializedName("GroupID")
    @Expose
    public String GroupID;
}
