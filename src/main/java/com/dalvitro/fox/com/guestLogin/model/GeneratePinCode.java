/*
 * Gson-mapped reply of the PIN generation call: a status and message plus the echoed guest and
 * sender details (names, NPI, sender type and its id, email, guestID), all held as Strings.
 */
package com.dalvitro.fox.com.guestLogin.model;

import com.google.gson.annotations.SerializedName;

public class GeneratePinCode {

    @SerializedName("FirstName")
    public String firstName;

    @SerializedName("SenderType")
    public String senderType;

    /**
     * The JSON key is the snake_case sender_typeID, unlike its PascalCase neighbours, and the
     * annotation must keep that exact spelling for Gson to fill the field.
     */
    @SerializedName("sender_typeID")
    public String senderTypeID;

    @SerializedName("Status")
    public String status;

    @SerializedName("NPI")
    public String nPI;

    @SerializedName("LastName")
    public String lastName;

    @SerializedName("message")
    public String message;

    @SerializedName("guestID")
    public String guestID;

    @SerializedName("SenderEmail")
    public String senderEmail;

    /**
     * Keys print in this method's own order, not declaration order, and absent fields print as the
     * text null.
     */
    @Override
    public String toString() {
        return
                "GeneratePinCode{" +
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
