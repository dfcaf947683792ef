/*
 * Gson maps the JSON fields Status and SenderID onto this object; senderID is typed Object, so it
 * accepts whatever JSON type arrives, and toString prints both fields.
 */
package com.dalvitro.fox.com.guestLogin.common;

import com.google.gson.annotations.SerializedName;

public class ResetPassword {

    @SerializedName("Status")
    public String status;
    @SerializedName("SenderID")
    public Object senderID;

    public ResetPassword() {

    }

    @Override
    public String toString(){
        return "ResetPassword{" +
                "status = '" + status + '\'' +
                ",senderID = '" + senderID + '\'' +
                "}";
    }
}
