/*
 * Two-field Gson result; the keys differ in case, with lowercase "message" and capitalized
 * "Status", and each must match the server exactly.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationStatus{


    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("Status")
    @Expose
    public String status;


}
