/*
 * Gson-mapped reply of the PIN check, with the same nine keys as GeneratePinCode. Only Status is a
 * String; the rest are Object, so a guestID sent as the JSON number 42 arrives as the Double 42.0,
 * and reading it as text needs an instanceof check or String.valueOf.
 */
package com.dalvitro.fox.com.guestLogin.model;

import com.google.gson.annotations.SerializedName;

public class VerifyPin {

    @SerializedName("FirstName")
    public Object firstName;

    @SerializedName("SenderType")
    public Object senderType;

    @SerializedName("sender_typeID")
    public Object senderTypeID;

    @SerializedName("Status")
    public String status;

    @SerializedName("NPI")
    public Object nPI;

    @SerializedName("LastName")
    public Object lastName;

    @SerializedName("message")
    public Object message;

    @SerializedName("guestID")
    public Object guestID;

    @SerializedName("SenderEmail")
    public Object senderEmail;

    /**
     * Prints status first, then the other fields in a fixed order that differs from declaration
     * order; missing values print as null.
     */
    @Override
    public String toString() {
        return
                "VerifyPin{" +
                        "status = '" + status + '\'' +
                        ",sender_typeID = '" + senderTypeID + '\'' +
                        ",firstName = '" + firstName + '\'' +
                        ",nPI = '" + nPI + '\'' +
                        ",senderType = '" + senderType + '\'' +
                        ",lastName = '" + lastName + '\'' +
                        ",message = '" + message + '\'' +
                        ",guestID = '" + guestID + '\'' +
                        ",senderEmail = '" + senderEmail + '\'' +
                        "}";
    }
}
