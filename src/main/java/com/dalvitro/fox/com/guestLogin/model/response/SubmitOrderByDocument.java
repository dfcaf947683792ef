/*
 * Gson model for the reply to a document order submission, giving a message, the work ID, and
 * email and overall status strings.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitOrderByDocument {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("WorkId")
    @Expose
    public String workId;
    @SerializedName("EmailStatus")
    @Expose
    public String EmailStatus;
    @SerializedName("Status")
    @Expose
    public String status;

}
