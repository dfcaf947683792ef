/*
 * Wraps a single OpenTask list that Gson fills from JSON. Each item describes one task: its type,
 * subtype, priority, due time and completion flag, the recipient, the related case, patient and
 * location, the treating provider, and the ORS name and fax fields. Every item field is a String,
 * so dates, IDs and flags need parsing by the reader.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenTaskResponce {

    @SerializedName("OpenTask")
    public List<OpenTaskItem> OpenTask;

    public class OpenTaskItem{
        @SerializedName("Discipline")
        @Expose
        public String Discipline;

        /**
         * Discipline and Discipline_id are distinct keys that fill separate fields, as are Case_id
         * and Case_no.
         */
        @SerializedName("Discipline_id")
        @Expose
        public String disciplineId;

        @SerializedName("LocCode")
        @Expose
        public String LocCode;

        @SerializedName("COMMENTS")
        @Expose
        public String COMMENTS;

        @SerializedName("DUE_DATE_TIME")
        @Expose
        public String DUE_DATE_TIME;

        @SerializedName("IS_COMPLETED")
        @Expose
        public String iSCOMPLETED;

        @SerializedName("IS_SEND_TO_USER")
        @Expose
        public String iSSENDTOUSER;

        @SerializedName("Case_id")
        @Expose
        public String caseId;

        @SerializedName("Case_no")
        @Expose
        public String Case_no;

        @SerializedName("LocName")
        @Expose
        public String LocName;

        @SerializedName("ORSID")
        public String oRSID;

        @SerializedName("Zip")
        @Expose
        public String Zip;

        @SerializedName("PRIORITY")
        @Expose
        public String pRIORITY;

        @SerializedName("SENDTO")
        @Expose
        public String sENDTO;

        @SerializedName("SEND_TO_ID")
        @Expose
        public String sENDTOID;

        @SerializedName("TASK_ID")
        @Expose
        public String tASKID;

        @SerializedName("TASK_TYPE_ID")
        @Expose
        public String tASKTYPEID;

        @SerializedName("TASK_SUB_TYPES_NAME")
        @Expose
        public String TASK_SUB_TYPES_NAME;

        /**
         * TaskType comes from the TaskType key and taskTypeName from TaskTypeName; they are
         * separate keys, and nothing in this class keeps them in step.
         */
        @SerializedName("TaskType")
        @Expose
        public String TaskType;

        @SerializedName("TaskTypeName")
        @Expose
        public String taskTypeName;

        @SerializedName("region")
        @Expose
        public String region;

        @SerializedName("Treating_provider_id")
        @Expose
        public String treatingProviderId;

        @SerializedName("PatientFirstName")
        @Expose
        public String PatientFirstName;

        @SerializedName("PatientLastName")
        @Expose
        public String PatientLastName;

        @SerializedName("created_by")
        @Expose
        public String createdBy;

        @SerializedName("ORS_FIRST_NAME")
        @Expose
        public String ORS_FIRST_NAME;

        @SerializedName("ORS_LAST_NAME")
        @Expose
        public String ORS_LAST_NAME;

        @SerializedName("patient_account")
        @Expose
        public String patientAccount;

        @SerializedName("ORS_FAX")
        @Expose
        public String ORS_FAX;

        @SerializedName("Address")
        @Expose
        public String address;

        @SerializedName("City")
        @Expose
        public String City;

        @SerializedName("State")
        public String State;
    }
}
