package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of User/ResetPassword: the emailed link's address and security key, the device, and the new
 * (encrypted) password.
 */
public class RequestForgetPassword {

    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("SecurityKey")
    @Expose
    private String securityKey;
    @SerializedName("DeviceName")
    @Expose
    private String deviceName;
    @SerializedName("DeviceToken")
    @Expose
    private String deviceToken;
    @SerializedName("DeviceInfo")
    @Expose
    private String deviceInfo;
    @SerializedName("Password")
    @Expose
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
