/*
 * Request body filled through setters only and turned into JSON by Gson. Each SerializedName gives
 * the JSON key, which matches the field name, and @Expose lets a Gson built to honour that
 * annotation include the field.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reset-password body: the new (encrypted) password for the email and its security key.
 */
public class RequestForgetPassword {

    /**
     * Gson by default leaves out fields that are still null, so any key whose setter was never
     * called is absent from the body.
     */
    @SerializedName("Email")
    @Expose
    private String Email;
    @SerializedName("SecurityKey")
    @Expose
    private String SecurityKey;
    @SerializedName("DeviceName")
    @Expose
    private String DeviceName;
    @SerializedName("DeviceToken")
    @Expose
    private String DeviceToken;
    @SerializedName("DeviceInfo")
    @Expose
    private String DeviceInfo;
    /**
     * Stored and sent as given; nothing in this class encrypts or checks the string.
     */
    @SerializedName("Password")
    @Expose
    private String Password;

    public void setEmail(String email) { Email = email; }
    public void setSecurityKey(String securityKey) { SecurityKey = securityKey; }
    public void setDeviceName(String deviceName) { DeviceName = deviceName; }
    public void setDeviceToken(String deviceToken) { DeviceToken = deviceToken; }
    public void setDeviceInfo(String deviceInfo) { DeviceInfo = deviceInfo; }
    public void setPassword(String password) { Password = password; }
}
