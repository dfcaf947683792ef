/*
 * Holds one send-to match from JSON, with case details and a group ID and name, all as strings.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.SerializedName;

public class SearchSendTo {

    @SerializedName("CaseID")
    public String CaseID;
    @SerializedName("CaseNo")
    public String CaseNo;
    @SerializedName("GROUP_ID")
    public String GROUP_ID;
    @SerializedName("CaseDiscipline")
    public String CaseDiscipline;
    @SerializedName("CaseType")
    public String CaseType;
    @SerializedName("CasePOS")
    public String CasePOS;
    @SerializedName("CaseStatus")
    public String CaseStatus;
    @SerializedName("GROUP_NAME")
    public String GROUP_NAME;
    @SerializedName("IsSendToUser")
    public String IsSendToUser;
    /**
     * The serialized name ends in a space, so only a JSON key with that exact trailing space fills
     * this field; the IsSendToUser key fills the one above.
     */
    @SerializedName("IS_SEND_TO_USER ")
    public String IS_SEND_TO_USER;
}
