/*
 * A new-patient body made of one PatientInformation object plus lists of addresses, insurances and
 * contact entries. The list element types are nested classes of the response model
 * PatientInsuranceInfo, so their JSON shape is shared with that model. A change there changes this
 * request too. Lists start as null and are left out under Gson's defaults until the caller assigns
 * them.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;

import java.util.List;

public class ReqNewPatient {
    @SerializedName("Patient_Information")
    @Expose
    public PatientInformation patientInformation;
    @SerializedName("Patient_Address")
    @Expose
    public List<PatientInsuranceInfo.PatientAddress> patientAddress = null;
    @SerializedName("Patient_Insurance")
    @Expose
    public List<PatientInsuranceInfo.PatientInsurance> patientInsurance = null;
    /**
     * The field name matches the element type's simple name. The element type is therefore spelled
     * fully as PatientInsuranceInfo.PatientContactInfo.
     */
    @SerializedName("PatientContactInfo")
    @Expose
    public List<PatientInsuranceInfo.PatientContactInfo> PatientContactInfo = null;

    /**
     * This is a static nested class, so it can be created with new
     * ReqNewPatient.PatientInformation() without an outer ReqNewPatient. All of its fields are
     * strings.
     */
    public static class PatientInformation {
        @SerializedName("First_Name")
        @Expose
        public String firstName;
        @SerializedName("Last_Name")
        @Expose
        public String lastName;
        @SerializedName("Date_Of_Birth")
        @Expose
        public String dateOfBirth;
        @SerializedName("Email")
        @Expose
        public String email;
        @SerializedName("Gender")
        @Expose
        public String gender;
        @SerializedName("MI")
        @Expose
        public String mI;
        @SerializedName("HomePhone")
        @Expose
        public String homePhone;
        @SerializedName("WorkPhone")
        @Expose
        public String workPhone;
        @SerializedName("MobilePhone")
        @Expose
        public String mobilePhone;
        @SerializedName("MRN")
        @Expose
        public String mRN;
        @SerializedName("SSN")
        @Expose
        public String sSN;
        @SerializedName("PatientAccount")
        @Expose
        public String patientAccount;
        @SerializedName("CreatedBy")
        @Expose
        public String createdBy;
        @SerializedName("ProviderCode")
        @Expose
        public String providerCode;
        @SerializedName("PracticeOrganizationID")
        @Expose
        public String practiceOrganizationId;
        /**
         * The _PI suffix on the three financial-class fields exists only in Java. The JSON keys
         * stay FinancialClassID, FinancialClassCode and FinancialClassName.
         */
        @SerializedName("FinancialClassID")
        @Expose
        public String financialClassID_PI;
        @SerializedName("FinancialClassCode")
        @Expose
        public String financialClassCode_PI;
        @SerializedName("FinancialClassName")
        @Expose
        public String financialClassName_PI;

    }
}
