/*
 * A two-string JSON body pairing a guest ID with a PIN code. Neither field carries @Expose.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.SerializedName;

public class EnterPinCodeRequest {
    @SerializedName("guestID")
    public String guestID;
    @SerializedName("pinCode")
    public String pinCode;
}
