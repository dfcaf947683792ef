/*
 * Gson model for a login reply carrying the user's status, practice, roles, sender and provider
 * IDs, contact details, NPI, region, and password-enforcement and link values, all as strings.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLogin {
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("PracticeCode")
    @Expose
    public String PracticeCode;
    @SerializedName("Role")
    @Expose
    public String Role;
    @SerializedName("UserID")
    @Expose
    public String userID;
    /**
     * Flags such as this and EnforcePassword are strings, not booleans, so callers compare their
     * text.
     */
    @SerializedName("IS_FULL_ACCESS_OVER_APP")
    @Expose
    public String IS_FULL_ACCESS_OVER_APP;
    @SerializedName("SenderTypeID")
    @Expose
    public String senderTypeID;
    @SerializedName("SenderID")
    @Expose
    public String senderID;
    @SerializedName("AlternateRole")
    @Expose
    public String AlternateRole;
    @SerializedName("FAX")
    @Expose
    public String fAX;
    /**
     * Field names do not always follow their keys: PhoneNo fills phone, and REFERRAL_REGION fills
     * oRSRegion as in SearchOrderRef.
     */
    @SerializedName("PhoneNo")
    @Expose
    public String phone;
    @SerializedName("SenderType")
    @Expose
    public String senderType;
    @SerializedName("USER_TYPE")
    @Expose
    public String uSERTYPE;
    @SerializedName("ProviderID")
    @Expose
    public String ProviderID;
    @SerializedName("SecProviderID")
    @Expose
    public String SecProviderID;
    @SerializedName("FirstName")
    @Expose
    public String firstName;
    @SerializedName("LastName")
    @Expose
    public String lastName;
    @SerializedName("Email")
    @Expose
    public String email;
    @SerializedName("State")
    @Expose
    public String state;
    /**
     * The date arrives as text and is not parsed into a date type here.
     */
    @SerializedName("CurrentDate")
    @Expose
    public String currentDate;
    @SerializedName("NPI")
    @Expose
    public String nPI;
    @SerializedName("UserName")
    @Expose
    public String userName;
    @SerializedName("REFERRAL_REGION")
    @Expose
    public String oRSRegion;
    /**
     * Filled only when the reply carries a message key; otherwise it stays null like every other
     * field.
     */
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("EnforcePassword")
    @Expose
    public String enForcePassword;
    @SerializedName("RT_LINK")
    @Expose
    public String RT_LINK;

}
