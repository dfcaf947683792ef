/*
 * Gson target for a user account response carrying identity, sender, role, region, practice and
 * access fields alongside a "Status" and "message" pair. Gson writes the private fields by
 * reflection from their @SerializedName keys, so the getters and setters are used only by code
 * that reads or changes the object afterwards. Every value, flags included, is a String. Absent
 * keys leave the matching getter returning null, and nothing checks that the fields agree with one
 * another.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponceForgetPassword {


    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("NPI")
    @Expose
    private String nPI;
    /**
     * SenderID, SenderType and SenderTypeID are three independent keys; nothing here checks that
     * the type name and its id match.
     */
    @SerializedName("SenderID")
    @Expose
    private String senderID;
    @SerializedName("SenderType")
    @Expose
    private String senderType;
    @SerializedName("SenderTypeID")
    @Expose
    private String senderTypeID;
    @SerializedName("UserID")
    @Expose
    private String userID;
    /**
     * Status and message share the object with the account fields, and nothing ties them together,
     * so a response that omits the account keys leaves those getters null regardless of status.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("UserName")
    @Expose
    private String userName;
    /**
     * The "USER_TYPE" key maps to uSERTYPE and is reached through getUSERTYPE and setUSERTYPE;
     * other code depends on those accessor names, not on the key.
     */
    @SerializedName("USER_TYPE")
    @Expose
    private String uSERTYPE;
    @SerializedName("FAX")
    @Expose
    private String fAX;
    @SerializedName("State")
    @Expose
    private String state;

    @SerializedName("PracticeOrganizationID")
    @Expose
    private String practiceOrganizationID;
    /**
     * A JSON boolean here still parses as text, e.g. true becomes "true", so callers compare
     * strings rather than booleans.
     */
    @SerializedName("EnforcePassword")
    @Expose
    private String enforcePassword;

    @SerializedName("PhoneNo")
    @Expose
    private String phoneNo;


    @SerializedName("Role")
    @Expose
    private String role;

    /**
     * Kept as the server's text; no date or clock parsing happens here.
     */
    @SerializedName("CurrentDate")
    @Expose
    private String currentDate;

    @SerializedName("REFERRAL_REGION")
    @Expose
    private String rEFERRALREGION;

    @SerializedName("ProviderID")
    @Expose
    private String providerID;

    /**
     * Arrives as plain text; nothing here checks that it forms a usable link.
     */
    @SerializedName("RT_LINK")
    @Expose
    private String rTLINK;

    @SerializedName("PracticeCode")
    @Expose
    private String practiceCode;


    /**
     * Flag stored as a string with no conversion, so callers decide which string values count as
     * set.
     */
    @SerializedName("IS_FULL_ACCESS_OVER_APP")
    @Expose
    private String iSFULLACCESSOVERAPP;

    @SerializedName("AlternateRole")
    @Expose
    private String alternateRole;


    /**
     * Each accessor from here on reads or replaces one field with no validation; passing null to a
     * setter is allowed and simply clears the value.
     */
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNPI() {
        return nPI;
    }

    public void setNPI(String nPI) {
        this.nPI = nPI;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getSenderTypeID() {
        return senderTypeID;
    }

    public void setSenderTypeID(String senderTypeID) {
        this.senderTypeID = senderTypeID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUSERTYPE() {
        return uSERTYPE;
    }

    public void setUSERTYPE(String uSERTYPE) {
        this.uSERTYPE = uSERTYPE;
    }

    public String getFAX() {
        return fAX;
    }

    public void setFAX(String fAX) {
        this.fAX = fAX;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPracticeOrganizationID() {
        return practiceOrganizationID;
    }

    public void setPracticeOrganizationID(String practiceOrganizationID) {
        this.practiceOrganizationID = practiceOrganizationID;
    }

    public String getEnforcePassword() {
        return enforcePassword;
    }

    public void setEnforcePassword(String enforcePassword) {
        this.enforcePassword = enforcePassword;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    /**
     * Returns the value read from the "REFERRAL_REGION" key.
     */
    public String getREFERRALREGION() {
        return rEFERRALREGION;
    }

    public void setREFERRALREGION(String rEFERRALREGION) {
        this.rEFERRALREGION = rEFERRALREGION;
    }

    public String getProviderID() {
        return providerID;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public String getRTLINK() {
        return rTLINK;
    }

    public void setRTLINK(String rTLINK) {
        this.rTLINK = rTLINK;
    }

    public String getPracticeCode() {
        return practiceCode;
    }

    public void setPracticeCode(String practiceCode) {
        this.practiceCode = practiceCode;
    }

    public String getISFULLACCESSOVERAPP() {
        return iSFULLACCESSOVERAPP;
    }

    public void setISFULLACCESSOVERAPP(String iSFULLACCESSOVERAPP) {
        this.iSFULLACCESSOVERAPP = iSFULLACCESSOVERAPP;
    }

    public String getAlternateRole() {
        return alternateRole;
    }

    public void setAlternateRole(String alternateRole) {
        this.alternateRole = alternateRole;
    }
}
