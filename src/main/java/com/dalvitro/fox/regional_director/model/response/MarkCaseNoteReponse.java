/*
 * Holds a general note record read by Gson from JSON, with camel-case Java names and @Expose on
 * each field. It shares most of its keys with GeneralNoteResponse, adds PatientAccount, and lacks
 * CreatedByName and IS_COMPLETED. Every field is a String.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarkCaseNoteReponse {


    @SerializedName("CreatedBy")
    @Expose
    public String createdBy;
    @SerializedName("POS")
    @Expose
    public String pOS;
    @SerializedName("ParentGeneralNoteID")
    @Expose
    public String parentGeneralNoteID;
    @SerializedName("CreatedByRole")
    @Expose
    public String createdByRole;
    @SerializedName("GeneralNoteID")
    @Expose
    public String generalNoteID;
    @SerializedName("RegionCode")
    @Expose
    public String regionCode;
    @SerializedName("PracticeCode")
    @Expose
    public String practiceCode;
    @SerializedName("CreatedDate")
    @Expose
    public String createdDate;
    @SerializedName("PatientFirstName")
    @Expose
    public String patientFirstName;
    @SerializedName("PatientLastName")
    @Expose
    public String patientLastName;
    @SerializedName("HistoryCount")
    @Expose
    public String historyCount;
    @SerializedName("Region")
    @Expose
    public String region;
    @SerializedName("ModifiedBy")
    @Expose
    public String modifiedBy;
    @SerializedName("CaseID")
    @Expose
    public String caseID;
    @SerializedName("CaseStatus")
    @Expose
    public String caseStatus;
    @SerializedName("ModifiedDate")
    @Expose
    public String modifiedDate;
    @SerializedName("Discipline")
    @Expose
    public String discipline;
    /**
     * The one key this class has that GeneralNoteResponse lacks; Gson ignores JSON keys that have
     * no matching field, so CreatedByName and IS_COMPLETED are dropped when the same JSON is read
     * into this class.
     */
    @SerializedName("PatientAccount")
    @Expose
    public String patientAccount;
    @SerializedName("Description")
    @Expose
    public String description;
    @SerializedName("CaseNo")
    @Expose
    public String caseNo;
    @SerializedName("TaskID")
    @Expose
    public String taskID;

}
