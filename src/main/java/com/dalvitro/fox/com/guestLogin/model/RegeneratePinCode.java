/*
 * Gson-mapped reply of the PIN regeneration call, carrying the same nine keys as GeneratePinCode
 * but with every field except Status typed as Object. An Object field takes whatever JSON type
 * arrives: a string as String, a number as Double, an object as a map, and null when the key is
 * missing.
 */
package com.dalvitro.fox.com.guestLogin.model;

import com.google.gson.annotations.SerializedName;

public class RegeneratePinCode {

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
     * Relies on each Object's own toString, so a numeric id prints with a decimal; for example, 12
     * shows as 12.0.
     */
    @Override
    public String toString() {
        return
                "RegeneratePinCode{" +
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
