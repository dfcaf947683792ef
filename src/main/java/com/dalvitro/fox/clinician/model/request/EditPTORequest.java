/*
 * Request body for changing a PTO entry. It names the entry by PTO_ID, carries an
 * OldFromDate/OldToDate and a NewFromDate/NewToDate range, and adds notes, anticipated units and
 * the IsExistingApproved flag. The fields are private and set through plain accessors, while Gson
 * reads the fields themselves and writes each under its SerializedName key.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditPTORequest {

    @SerializedName("PTO_ID")
    @Expose
    private String pTOID;
    @SerializedName("ProviderID")
    @Expose
    private String providerID;
    @SerializedName("UserName")
    @Expose
    private String userName;
    /**
     * A Boolean object, so it stays null rather than false until a caller sets it.
     */
    @SerializedName("IsExistingApproved")
    @Expose
    private Boolean isExistingApproved;
    @SerializedName("Notes")
    @Expose
    private String notes;
    /**
     * Held as a string and written under the plural key AnticipatedUnits.
     */
    @SerializedName("AnticipatedUnits")
    @Expose
    private String AnticipatedUnits;

    /**
     * The old range and the new range are separate string pairs; each pair is written exactly as
     * the caller sets it.
     */
    @SerializedName("OldFromDate")
    @Expose
    private String oldFromDate;

    @SerializedName("OldToDate")
    @Expose
    private String oldToDate;

    @SerializedName("NewFromDate")
    @Expose
    private String newFromDate;

    public String getAnticipatedUnits() {
        return AnticipatedUnits;
    }

    public void setAnticipatedUnits(String anticipatedUnits) {
        AnticipatedUnits = anticipatedUnits;
    }

    public String getPTOID() {
        return pTOID;
    }

    public void setPTOID(String pTOID) {
        this.pTOID = pTOID;
    }

    public String getProviderID() {
        return providerID;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOldFromDate() {
        return oldFromDate;
    }

    public void setOldFromDate(String oldFromDate) {
        this.oldFromDate = oldFromDate;
    }

    public String getOldToDate() {
        return oldToDate;
    }

    public void setOldToDate(String oldToDate) {
        this.oldToDate = oldToDate;
    }

    public String getNewFromDate() {
        return newFromDate;
    }

    public void setNewFromDate(String newFromDate) {
        this.newFromDate = newFromDate;
    }

    public String getNewToDate() {
        return newToDate;
    }

    public void setNewToDate(String newToDate) {
        this.newToDate = newToDate;
    }

    /**
     * Declared below its accessors, but Gson finds fields wherever they sit in the class, so
     * NewToDate is written like the other fields.
     */
    @SerializedName("NewToDate")
    @Expose
    private String newToDate;

    public Boolean getIsExistingApproved() {
        return isExistingApproved;
    }

    public void setIsExistingApproved(Boolean isExistingApproved) {
        this.isExistingApproved = isExistingApproved;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
