/*
 * A PIN-code request body carrying phone, device token and email strings. Each string is sent
 * under its capitalised key, and a field left null is dropped under Gson's defaults.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqGPINCode {

    @SerializedName("Phone")
    @Expose
    public String phone;
    @SerializedName("DeviceToken")
    @Expose
    public String deviceToken;
    @SerializedName("Email")
    @Expose
    public String email;
}
