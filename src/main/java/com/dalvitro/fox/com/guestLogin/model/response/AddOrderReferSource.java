/*
 * Holds a reply's Status and SenderID, both as strings that stay null when the JSON lacks them.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddOrderReferSource {
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("SenderID")
    @Expose
    public String senderID;

}
