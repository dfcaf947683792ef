/*
 * Decodes a case's details from JSON through Gson into public String fields matched by
 * @SerializedName, covering the case itself, its certifying contact, and patient, provider and
 * place-of-service data. Three inner classes model the repeated entries: one per insurance record,
 * one per patient contact and one per case note. The lists stay null when their key is absent, so
 * callers must null-check them before iterating. Every scalar, including dates, counts and flags,
 * is kept as text without any parsing.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Public fields let callers read and overwrite values directly; there are no accessors or checks
 * between them and the JSON.
 */
public class CaseDetailResponse {

    @SerializedName("CASE_ID")
    public String CASE_ID;
    @SerializedName("CASE_NO")
    public String CASE_NO;
    @SerializedName("PATIENT_ACCOUNT")
    public String PATIENT_ACCOUNT;
    @SerializedName("CaseStatus")
    public String CaseStatus;
    @SerializedName("CaseStatusName")
    public String CaseStatusName;
    @SerializedName("ADMISSION_DATE")
    public String ADMISSION_DATE;
    @SerializedName("END_CARE_DATE")
    public String END_CARE_DATE;
    @SerializedName("Discipline")
    public String Discipline;
    /**
     * Visit and week counts are strings: a JSON 3 arrives as "3" and must be parsed before any
     * arithmetic, and it is null when the key is missing.
     */
    @SerializedName("VISIT_PER_WEEK")
    public String VISIT_PER_WEEK;
    @SerializedName("TOTAL_VISITS")
    public String TOTAL_VISITS;
    @SerializedName("CaseType")
    public String CaseType;
    @SerializedName("WORK_ID")
    public String WORK_ID;
    @SerializedName("PRACTICE_CODE")
    public String PRACTICE_CODE;
    @SerializedName("NO_OF_WEEK")
    public String NO_OF_WEEK;
    @SerializedName("START_CARE_DATE")
    public String START_CARE_DATE;
    @SerializedName("HHH_Name")
    public String HHH_Name;
    @SerializedName("SNF_Name")
    public String SNF_Name;
    @SerializedName("HI_Name")
    public String HI_Name;
    @SerializedName("ACO_Name")
    public String ACO_Name;
    @SerializedName("CertifyingRSFirstName")
    public String CertifyingRSFirstName;
    @SerializedName("CertifyingRSLastName")
    public String CertifyingRSLastName;
    @SerializedName("CertifyingRSPhone")
    public String CertifyingRSPhone;
    @SerializedName("CertifyingRSCell")
    public String CertifyingRSCell;
    @SerializedName("CertifyingRSFax")
    public String CertifyingRSFax;
    @SerializedName("RFOEffectiveDate")
    public String RFOEffectiveDate;
    @SerializedName("RFOEndDate")
    public String RFOEndDate;
    @SerializedName("PatientFirstName")
    public String PatientFirstName;
    @SerializedName("PatientLastName")
    public String PatientLastName;
    @SerializedName("PatientAddress")
    public String PatientAddress;
    @SerializedName("PatientCity")
    public String PatientCity;
    @SerializedName("PatientState")
    public String PatientState;
    @SerializedName("PatientZip")
    public String PatientZip;
    @SerializedName("PatientHomePhone")
    public String PatientHomePhone;
    @SerializedName("PatientCellPhone")
    public String PatientCellPhone;
    @SerializedName("ProviderFirstName")
    public String ProviderFirstName;
    @SerializedName("ProviderLastName")
    public String ProviderLastName;
    @SerializedName("ProviderAddress")
    public String ProviderAddress;
    @SerializedName("ProviderCity")
    public String ProviderCity;
    @SerializedName("ProviderState")
    public String ProviderState;
    @SerializedName("ProviderZip")
    public String ProviderZip;
    @SerializedName("ProviderPhone")
    public String ProviderPhone;
    @SerializedName("ProviderOrganization")
    public String ProviderOrganization;
    @SerializedName("PosName")
    public String PosName;
    @SerializedName("PosAddress")
    public String PosAddress;
    @SerializedName("PosCity")
    public String PosCity;
    @SerializedName("PosState")
    public String PosState;
    @SerializedName("PosZip")
    public String PosZip;
    @SerializedName("PosRegion")
    public String PosRegion;
    @SerializedName("PosPhone")
    public String PosPhone;
    @SerializedName("PosCode")
    public String PosCode;
    @SerializedName("ProviderReferralRegion")
    public String ProviderReferralRegion;
    /**
     * Null rather than empty when the response has no CaseNotes key; an empty JSON array gives an
     * empty list instead.
     */
    @SerializedName("CaseNotes")
    public ArrayList<CaseNote> arrayListCaseNotes = null;

    /**
     * Several phone fields come from differently spelled keys (cell_phone, CellPhone, HomePhone,
     * PatientHomePhone, PatientCellPhone); Gson matches names case-sensitively, so each one is
     * filled only from its own key and none are merged.
     */
    @SerializedName("cell_phone")
    public String cell_phone;
    @SerializedName("HomePhone")
    public String HomePhone;
    @SerializedName("Business_Phone")
    public String Business_Phone;
    @SerializedName("CellPhone")
    public String CellPhone;

    @SerializedName("Gender")
    public String Gender;

    @SerializedName("Marital_Status")
    public String Marital_Status;

    @SerializedName("Date_Of_Birth")
    public String Date_Of_Birth;
    @SerializedName("PatientNumber")
    public String PatientNumber;
    /**
     * The key is the lower-camel "patientEmail", unlike the neighbouring keys, and only that exact
     * spelling fills it.
     */
    @SerializedName("patientEmail")
    public String patientEmail;


    /**
     * Contact entries decode into PatientContactDetail, and the list is null when the key is
     * missing.
     */
    @SerializedName("PatientContactDetail")
    public ArrayList<PatientContactDetail> patientContactDetailArrayList = null;

    /**
     * The four insurance lists share the PatientInsurance shape and are kept apart only by their
     * JSON key; any of them can be null independently of the others.
     */
    @SerializedName("PatientTertiaryInsuranceDetail")
    public ArrayList<PatientInsurance> PatientTertiaryInsuranceDetailIist = null;

    @SerializedName("PatientSecondaryInsuranceDetail")
    public ArrayList<PatientInsurance> PatientSecondaryInsuranceDetailList = null;

    @SerializedName("PatientPrimaryInsuranceDetail")
    public ArrayList<PatientInsurance> PatientPrimaryInsuranceDetailList = null;

    @SerializedName("PatientPrivatePayInsuranceDetail")
    public ArrayList<PatientInsurance> PatientPrivatePayInsuranceDetail = null;



    /**
     * One insurance record, where amounts, deductibles and co-pay values are strings, so "150.00"
     * must be parsed before it is summed or compared.
     */
    public class PatientInsurance{
        @SerializedName("YEARLY_DED_AMT")
        public String YEARLY_DED_AMT;
        @SerializedName("DED_REMAINING")
        public String DED_REMAINING;
        @SerializedName("Co_Payment")
        public String Co_Payment;
        @SerializedName("SHOW_PERCENT_COPAY")
        public String SHOW_PERCENT_COPAY;
        @SerializedName("OT_TOT_AMT_USED")
        public String OT_TOT_AMT_USED;
        @SerializedName("PT_ST_TOT_AMT_USED")
        public String PT_ST_TOT_AMT_USED;
        @SerializedName("BENEFIT_COMMENTS")
        public String BENEFIT_COMMENTS;
        @SerializedName("GENERAL_COMMENTS")
        public String GENERAL_COMMENTS;
        /**
         * This value is read from the entry itself; which parent list holds the entry is decided
         * by the JSON key, not by this value.
         */
        @SerializedName("Pri_Sec_Oth_Type")
        public String Pri_Sec_Oth_Type;
        /**
         * The authorization flag is text, so a JSON boolean false arrives as "false" and must be
         * compared as a string.
         */
        @SerializedName("Is_Authorization_Required")
        public String Is_Authorization_Required;
        @SerializedName("modified_date")
        public String modified_date;
        @SerializedName("INSURANCE_NAME")
        public String INSURANCE_NAME;

}

    /**
     * One contact person; both flags are strings and must be compared as text.
     */
    public class PatientContactDetail{

        @SerializedName("ContactType")
        public String ContactType;
        @SerializedName("Home_phone")
        public String Home_phone;
        @SerializedName("Work_Phone")
        public String Work_Phone;
        @SerializedName("Cell_Phone")
        public String Cell_Phone;
        /**
         * The key "Address" maps to PCDAddress, which keeps it apart from the outer class's
         * patient, provider and place-of-service address fields.
         */
        @SerializedName("Address")
        public String PCDAddress;
        @SerializedName("Flag_Financially_Responsible_Party")
        public String Flag_Financially_Responsible_Party;
        @SerializedName("Flag_Preferred_Contact")
        public String Flag_Preferred_Contact;
        @SerializedName("First_Name")
        public String First_Name;
        @SerializedName("Last_Name")
        public String Last_Name;
    }

    /**
     * One entry from the CaseNotes array, holding the note text and its type.
     */
    public class CaseNote {
        @SerializedName("notes")
        public String notes;

        @SerializedName("NoteType")
        public String NoteType;

        /**
         * Joins type and text with " - ": NoteType "Visit" and notes "Called" give "Visit -
         * Called", and a missing NoteType yields "null - Called" because string concatenation
         * prints null.
         */
        @Override
        public String toString() {
            return NoteType+" - "+notes;
        }
    }



}
