/*
 * Holds one conversation row read by Gson from JSON: sender and recipient names and roles, the
 * group name and its admin, the message text, the unread total and IDs, plus two flags kept on the
 * client side. IS_MUTE_NOTIFICATIONS and IS_GROUP use boxed Boolean, and every other mapped field
 * is a String.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupMessageList {

    @SerializedName("CREATED_DATE")
    @Expose
    public String cREATEDDATE;
    @SerializedName("SENT_TO_USER_NAME")
    @Expose
    public String sENTTOUSERNAME;
    @SerializedName("GROUP_ADMIN_FIRST_NAME")
    @Expose
    public String gROUPADMINFIRSTNAME;
    @SerializedName("GROUP_ADMIN_LAST_NAME")
    @Expose
    public String gROUPADMINLASTNAME;
    @SerializedName("GROUP_NAME")
    @Expose
    public String gROUPNAME;
    /**
     * A boxed Boolean, so it is null when the key is missing, and unboxing it in an if test or a
     * comparison with true throws NullPointerException.
     */
    @SerializedName("IS_MUTE_NOTIFICATIONS")
    @Expose
    public Boolean iSMUTENOTIFICATIONS;
    @SerializedName("SENT_TO_FULL_NAME")
    @Expose
    public String sENTTOFULLNAME;
    @SerializedName("SENT_TO")
    @Expose
    public String sENTTO;
    @SerializedName("ROLE_From_NAME")
    @Expose
    public String rOLEFromNAME;
    @SerializedName("GROUP_CREATED_DATE")
    @Expose
    public String gROUPCREATEDDATE;
    @SerializedName("MESSAGE_TEXT")
    @Expose
    public String mESSAGETEXT;
    @SerializedName("SENT_FROM")
    @Expose
    public String sENTFROM;
    @SerializedName("SENDBY")
    @Expose
    public String sENDBY;
    @SerializedName("TOTAL_UNREAD")
    @Expose
    public String tOTALUNREAD;
    @SerializedName("IS_GROUP")
    @Expose
    public Boolean iSGROUP;
    @SerializedName("Role_To_Name")
    @Expose
    public String roleToName;
    @SerializedName("CONVERSATION_ID")
    @Expose
    public String cONVERSATIONID;
    @SerializedName("GROUP_ADMIN_ID")
    @Expose
    public String gROUPADMINID;
    @SerializedName("GROUP_MESSAGE_ID")
    @Expose
    public String gROUPMESSAGEID;

    public boolean isVisible = false;
    public boolean isCheck = false;

}
