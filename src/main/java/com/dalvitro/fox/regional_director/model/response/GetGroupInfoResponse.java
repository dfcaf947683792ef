/*
 * Holds one group participant record read by Gson, with name, role, practice and mute fields, plus
 * a nested Response that carries a status string and an error list. The Java field names differ
 * from the JSON keys, so the annotations decide which key fills each field.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGroupInfoResponse {

    @SerializedName("DELETED")
    @Expose
    public String DELETED;
    @SerializedName("GROUP_MESSAGE_PARTICIPANT_ID")
    @Expose
    public String gROUPMESSAGEPARTICIPANTID;
    @SerializedName("GENDER")
    @Expose
    public String gENDER;
    @SerializedName("FIRST_NAME")
    @Expose
    public String fIRSTNAME;
    @SerializedName("PRACTICE_CODE")
    @Expose
    public String pRACTICECODE;
    @SerializedName("IS_ACTIVE")
    @Expose
    public String IS_ACTIVE;
    @SerializedName("PARTICIPANT_ID")
    @Expose
    public String pARTICIPANTID;
    @SerializedName("MIDDLE_NAME")
    @Expose
    public String mIDDLENAME;
    @SerializedName("USER_NAME")
    @Expose
    public String uSERNAME;
    @SerializedName("IS_MUTE_NOTIFICATIONS")
    @Expose
    public String iSMUTENOTIFICATIONS;
    @SerializedName("ROLE_NAME")
    @Expose
    public String rOLENAME;
    @SerializedName("GROUP_MESSAGE_ID")
    @Expose
    public String gROUPMESSAGEID;
    @SerializedName("LAST_NAME")
    @Expose
    public String lASTNAME;

    @SerializedName("Response")
    @Expose
    public Response response;

    /**
     * A non-static inner class, so outside code can create it only through an outer
     * GetGroupInfoResponse instance.
     */
    public class Response {

        @SerializedName("Status")
        @Expose
        public String status;
        /**
         * Starts null and stays null when the JSON has no Errors key, so check it before
         * iterating.
         */
        @SerializedName("Errors")
        @Expose
        public List<String> errors = null;

    }

}
