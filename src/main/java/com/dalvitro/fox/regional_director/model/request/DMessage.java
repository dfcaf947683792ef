/*
 * Message request with conversation, sender, task type and group IDs.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DMessage {
    @SerializedName("CONVERSATION_ID")
    @Expose
    public String mConversation_ID;
    @SerializedName("Sender_Provider_ID")
    @Expose
    public String Sender_Provider_ID;
    @SerializedName("TASK_TYPE_ID")
    @Expose
    public String TASK_TYPE_ID;
    @SerializedName("TASK_TYPE")
    @Expose
    public String TASK_TYPE;

    @SerializedName("GroupID")
    @Expose
    public String GroupID;

    @Override
    public String toString() {
        return TASK_TYPE;
    }

    /**
     * Has no SerializedName or Expose, so Gson writes it under the key "userName", and drops it
     * when configured to require Expose.
     */
    public String userName;
}
