/*
 * Serializable holder for a sender's first and last names, email, type, type id and a combined
 * sender name, set and read through plain getters and setters. The fields carry no Gson
 * annotations and are package-private, so a Gson mapping would use the field names as written,
 * such as SenderLastName.
 */
package com.dalvitro.fox.com.guestLogin.model;

import java.io.Serializable;

public class SenderInfo implements Serializable {

    String SenderLastName;
    String SenderFirstName;
    String SenderEmail;
    String SenderType;
    String SenderTypeId;
    /**
     * SenderName is stored on its own; nothing in this class builds it from the first and last
     * names.
     */
    String SenderName;

    public String getSenderTypeId() {
        return SenderTypeId;
    }

    public void setSenderTypeId(String senderTypeId) {
        SenderTypeId = senderTypeId;
    }

    public String getSenderLastName() {
        return SenderLastName;
    }

    public void setSenderLastName(String senderLastName) {
        SenderLastName = senderLastName;
    }

    public String getSenderFirstName() {
        return SenderFirstName;
    }

    public void setSenderFirstName(String senderFirstName) {
        SenderFirstName = senderFirstName;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public String getSenderEmail() {
        return SenderEmail;
    }

    public void setSenderEmail(String senderEmail) {
        SenderEmail = senderEmail;
    }

    public String getSenderType() {
        return SenderType;
    }

    public void setSenderType(String senderType) {
        SenderType = senderType;
    }
}
