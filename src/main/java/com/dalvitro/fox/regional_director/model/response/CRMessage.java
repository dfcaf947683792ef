/*
 * Maps one conversation message from JSON through Gson, with the Conversation_ID and Status keys
 * landing in the m-prefixed fields.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CRMessage {
    @Expose
    @SerializedName("NOTES_ID")
    public String NOTES_ID;

    @Expose
    @SerializedName("Conversation_ID")
    public String mMessageID;

    @Expose
    @SerializedName("Status")
    public String mStatus;

    @Expose
    @SerializedName("NOTES")
    public String NOTES;

    @Expose
    @SerializedName("CreatedDate")
    public String CreatedDate;

    /**
     * Returns only the note text, so anything that turns a message into a string shows just NOTES,
     * or null if that key was absent.
     */
    @Override
    public String toString() {
        return NOTES;
    }
}
