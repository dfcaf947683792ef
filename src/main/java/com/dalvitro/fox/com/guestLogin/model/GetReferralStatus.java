/*
 * Gson-mapped referral status reply with a status, a message and a WorkId of unfixed JSON type.
 * WorkId holds whatever Gson produced, such as a Double for a number, or null when the key is
 * absent.
 */
package com.dalvitro.fox.com.guestLogin.model;

import com.google.gson.annotations.SerializedName;

public class GetReferralStatus {

    @SerializedName("Status")
    public String status;

    @SerializedName("WorkId")
    public Object workId;

    @SerializedName("message")
    public String message;

    @Override
    public String toString() {
        return
                "GetReferralStatus{" +
                        "status = '" + status + '\'' +
                        ",workId = '" + workId + '\'' +
                        ",message = '" + message + '\'' +
                        "}";
    }
}
