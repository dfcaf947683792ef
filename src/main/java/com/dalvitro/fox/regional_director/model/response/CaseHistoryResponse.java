/*
 * Decodes one case-history row from JSON through Gson into public String fields, each bound to a
 * key by @SerializedName. It combines task, patient, provider, case status, care dates, discipline
 * and location values in one flat record that has no methods. Every value, including dates,
 * coordinates and the completion flag, stays as text and is null when its key is absent.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.SerializedName;

public class CaseHistoryResponse {
        @SerializedName("TaskType")
        public String TaskType ;
        /**
         * Keys here use mixed case ("Case_id", "patient_account", "region"); Gson matches them
         * case-sensitively, so a key spelled differently leaves the field null.
         */
        @SerializedName("Case_id")
        public String Case_id;
        @SerializedName("patient_account")
        public String patient_account;
        @SerializedName("PatientFirstName")
        public String PatientFirstName;
        @SerializedName("PatientLastName")
        public String PatientLastName;
        @SerializedName("ProviderFirstName")
        public String ProviderFirstName ;
        @SerializedName("ProviderLastName")
        public String ProviderLastName;
        @SerializedName("Treating_provider_id")
        public String Treating_provider_id;
        @SerializedName("Case_no")
        public String Case_no;
        @SerializedName("Status")
        public String Status ;
        @SerializedName("CaseStatusName")
        public String CaseStatusName;
        @SerializedName("CaseStatus")
        public String CaseStatus;
        @SerializedName("START_CARE_DATE")
        public String START_CARE_DATE;
        @SerializedName("END_CARE_DATE")
        public String END_CARE_DATE;
        @SerializedName("ADMISSION_DATE")
        public String ADMISSION_DATE ;
        /**
         * Hold, discharge and care dates are independent strings, and nothing here checks that one
         * comes before another.
         */
        @SerializedName("HOLD_DATE")
        public String HOLD_DATE;
        @SerializedName("HOLD_TILL_DATE")
        public String HOLD_TILL_DATE;
        @SerializedName("DISCHARGE_DATE")
        public String DISCHARGE_DATE;
        @SerializedName("Discipline")
        public String Discipline ;
        @SerializedName("Discipline_id")
        public String Discipline_id;
        @SerializedName("region")
        public String region;
        @SerializedName("LocCode")
        public String LocCode;
        @SerializedName("LocName")
        public String LocName;
        @SerializedName("Address")
        public String Address;
        @SerializedName("City")
        public String City ;
        @SerializedName("State")
        public String State ;
        @SerializedName("Zip")
        public String Zip ;
        @SerializedName("Longitude")
        public String Longitude ;
        @SerializedName("Latitude")
        public String Latitude;
        /**
         * The completion flag is text: a JSON boolean true becomes "true", so callers must compare
         * strings rather than test a boolean.
         */
        @SerializedName("IsCompletedTask")
        public String IsCompletedTask;

}
