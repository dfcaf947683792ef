/*
 * Holds a reply of message, Status and WorkId, all as strings; Gson leaves any key missing from
 * the reply as null.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddNewOrder {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("WorkId")
    @Expose
    public String workId;
}
