/*
 * Request body that identifies a PTO entry by its PTO_ID and its from and to dates, along with the
 * provider and the user. The fields are private and reached only through plain getters and
 * setters. Gson reads the fields themselves and writes them under the SerializedName keys, so the
 * accessor names have no effect on the JSON.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeletePTORequest {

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
     * A Boolean object rather than a primitive, so it stays null, not false, until a caller sets
     * it.
     */
    @SerializedName("IsExistingApproved")
    @Expose
    private Boolean isExistingApproved;
    /**
     * The PTO dates are strings, so their format is whatever the caller puts in.
     */
    @SerializedName("PTOFromDate")
    @Expose
    private String pTOFromDate;

    @SerializedName("PTOToDate")
    @Expose
    private String pTOToDate;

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

    public Boolean getIsExistingApproved() {
        return isExistingApproved;
    }

    public void setIsExistingApproved(Boolean isExistingApproved) {
        this.isExistingApproved = isExistingApproved;
    }

    public String getPTOFromDate() {
        return pTOFromDate;
    }

    public void setPTOFromDate(String pTOFromDate) {
        this.pTOFromDate = pTOFromDate;
    }

    public String getPTOToDate() {
        return pTOToDate;
    }

    public void setPTOToDate(String pTOToDate) {
        this.pTOToDate = pTOToDate;
    }


}
