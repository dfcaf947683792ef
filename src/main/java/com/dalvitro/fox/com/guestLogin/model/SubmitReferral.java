/*
 * Gson-mapped reply to a referral submission, with a status, a message and a WorkId kept as Object
 * so that any JSON type is accepted.
 */
package com.dalvitro.fox.com.guestLogin.model;

import com.google.gson.annotations.SerializedName;

public class SubmitReferral {

    @SerializedName("Status")
    public String status;

    @SerializedName("WorkId")
    public Object workId;

    @SerializedName("message")
    public String message;
}
