/*
 * Holds the credentials and device details for a login request; Gson writes each field under the
 * capitalized key named in its annotation, such as UserName.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqUserLogin{

    @SerializedName("DeviceName")
    @Expose
    public String DeviceName;
    @SerializedName("DeviceToken")
    @Expose
    public String DeviceToken;
    @SerializedName("DeviceInfo")
    @Expose
    public String DeviceInfo;
    @SerializedName("Password")
    @Expose
    public String Password;
    @SerializedName("UserName")
    @Expose
    public String UserName;

}
