/*
 * Request body with a provider ID and a group message ID, sent under the "ProviderID" and
 * "GROUP_MESSAGE_ID" keys.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageRList {
    @SerializedName("ProviderID")
    @Expose
    public String mProviderID;
    @SerializedName("GROUP_MESSAGE_ID")
    @Expose
    public String GROUP_MESSAGE_ID;
}
