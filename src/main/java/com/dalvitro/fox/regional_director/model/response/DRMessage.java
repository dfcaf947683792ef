/*
 * Holds one message record that Gson fills from JSON, covering the sender, the recipient, group
 * details, the message text and attachments. Every field except IS_GROUP is a String, so dates,
 * counts and flags arrive as text and must be parsed by the reader; a missing key leaves its
 * String null.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DRMessage {

    @SerializedName("SENDBY")
    @Expose
    public String SENDBY;
    @SerializedName("GROUP_MESSAGE_ID")
    @Expose
    public String GROUP_MESSAGE_ID;
    @SerializedName("GROUP_ADMIN_FIRST_NAME")
    @Expose
    public String GROUP_ADMIN_FIRST_NAME;
    @SerializedName("GROUP_CREATED_DATE")
    @Expose
    public String GROUP_CREATED_DATE;
    @SerializedName("ROLE_NAME")
    @Expose
    public String ROLE_NAME;
    @SerializedName("GROUP_ADMIN_LAST_NAME")
    @Expose
    public String GROUP_ADMIN_LAST_NAME;
    @SerializedName("CREATED_DATE")
    @Expose
    public String CREATED_DATE;
    @SerializedName("SENT_TO_USER_NAME")
    @Expose
    public String SENT_TO_USER_NAME;
    /**
     * Kept as a String, unlike IS_GROUP, so any test on it must compare text.
     */
    @SerializedName("IS_ACTIVITY_MESSAGE")
    @Expose
    public String IS_ACTIVITY_MESSAGE;
    @SerializedName("GROUP_NAME")
    @Expose
    public String GROUP_NAME;
    @SerializedName("SENT_TO_FULL_NAME")
    @Expose
    public String SENT_TO_FULL_NAME;
    @SerializedName("TotalCount")
    @Expose
    public String TotalCount;
    /**
     * A primitive boolean, so a missing key or a JSON null leaves it false rather than null.
     */
    @SerializedName("IS_GROUP")
    @Expose
    public boolean IS_GROUP;
    @SerializedName("SENT_FROM")
    @Expose
    public String SENT_FROM;
    @SerializedName("MESSAGE_ID")
    @Expose
    public String MESSAGE_ID;
    @SerializedName("SENT_TO")
    @Expose
    public String SENT_TO;
    @SerializedName("MESSAGE_TEXT")
    @Expose
    public String MESSAGE_TEXT;
    @SerializedName("Attachments")
    @Expose
    public String Attachments;
    @SerializedName("GROUP_ADMIN_ID")
    @Expose
    public String GROUP_ADMIN_ID;
}
