/*
 * Groups three task lists from one JSON response, and all of them use the same OpenTask record
 * shape. A missing key leaves its list null, so each list needs its own null check. Each record
 * keeps task, case, patient, location and sender details as raw strings.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskResponse {

    /**
     * Filled from the OpenTask key. In the generic type, the name refers to the nested class, not
     * to this field.
     */
    @SerializedName("OpenTask")
    public List<OpenTask> OpenTask = null;

    /**
     * Uses the OpenTask shape even though its JSON key is RegionTask.
     */
    @SerializedName("RegionTask")
    public List<OpenTask> RegionTask = null;
    /**
     * Filled from the OpenSentTask key and also parsed into OpenTask records.
     */
    @SerializedName("OpenSentTask")
    public List<OpenTask> OpenSentTask = null;

    public static class OpenTask {
        @SerializedName("Case_id")
        @Expose
        public String Case_id;
        @SerializedName("LocCode")
        @Expose
        public String LocCode;
        @SerializedName("Discipline_id")
        @Expose
        public String Discipline_id;
        @SerializedName("SENDTO")
        @Expose
        public String SENDTO;
        /**
         * The key is lower-case created_by, and Gson matches keys by exact case.
         */
        @SerializedName("created_by")
        @Expose
        public String created_by;
        @SerializedName("TASK_SUB_TYPES_NAME")
        @Expose
        public String TASK_SUB_TYPES_NAME;
        @SerializedName("Case_no")
        @Expose
        public String Case_no;
        @SerializedName("Address")
        @Expose
        public String Address;
        @SerializedName("City")
        @Expose
        public String City;
        @SerializedName("State")
        @Expose
        public String State;
        @SerializedName("Zip")
        @Expose
        public String Zip;
        @SerializedName("Discipline")
        @Expose
        public String Discipline;
        @SerializedName("LocName")
        @Expose
        public String LocName;
        /**
         * Due date and time stay as one unparsed string.
         */
        @SerializedName("DUE_DATE_TIME")
        @Expose
        public String DUE_DATE_TIME;
        @SerializedName("Treating_provider_id")
        @Expose
        public String Treating_provider_id;
        @SerializedName("patient_account")
        @Expose
        public String patient_account;
        @SerializedName("TaskType")
        @Expose
        public String TaskType;
        @SerializedName("TaskTypeName")
        @Expose
        public String TaskTypeName;
        @SerializedName("COMMENTS")
        @Expose
        public String COMMENTS;
        @SerializedName("region")
        @Expose
        public String region;
        @SerializedName("ORS_FAX")
        @Expose
        public String ORS_FAX;
        @SerializedName("PatientLastName")
        @Expose
        public String PatientLastName;
        @SerializedName("PatientFirstName")
        @Expose
        public String PatientFirstName;
        @SerializedName("TASK_ID")
        @Expose
        public String TASK_ID;
        @SerializedName("TASK_TYPE_ID")
        @Expose
        public String TASK_TYPE_ID;
        @SerializedName("ORSID")
        @Expose
        public String ORSID;
        @SerializedName("ORS_FIRST_NAME")
        @Expose
        public String ORS_FIRST_NAME;
        @SerializedName("ORS_LAST_NAME")
        @Expose
        public String ORS_LAST_NAME;
        /**
         * Completion and send-to-user flags arrive as strings, so test them against the server's
         * values instead of treating them as booleans.
         */
        @SerializedName("IS_COMPLETED")
        @Expose
        public String IS_COMPLETED;
        @SerializedName("IS_SEND_TO_USER")
        @Expose
        public String IS_SEND_TO_USER;
        @SerializedName("PRIORITY")
        @Expose
        public String PRIORITY;
        @SerializedName("SEND_TO_ID")
        @Expose
        public String SEND_TO_ID;
    }
}
