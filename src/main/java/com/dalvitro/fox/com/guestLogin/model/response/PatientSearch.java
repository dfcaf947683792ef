/*
 * Gson target for a patient search result: a single "Patients" array whose elements map onto the
 * static nested Patient class. A missing or JSON null array leaves patients null, while an empty
 * array yields an empty list, so callers need both checks. Every patient field is a plain String
 * taken as-is, including date of birth, SSN and phone numbers.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PatientSearch {

    @SerializedName("Patients")
    @Expose
    public List<Patient> patients = null;

    /**
     * Static nested, so Gson builds each element without an enclosing PatientSearch; any key the
     * server omits leaves its field null.
     */
    public static class Patient {

        @SerializedName("ProviderCode")
        @Expose
        public String providerCode;
        @SerializedName("PracticeOrganizationID")
        @Expose
        public String practiceOrganizationId;
        @SerializedName("FinancialClassName")
        @Expose
        public String financialClassName;
        @SerializedName("POAContact")
        @Expose
        public String pOAContact;
        @SerializedName("EmergencyContact")
        @Expose
        public String emergencyContact;
        @SerializedName("MRN")
        @Expose
        public String mRN;
        @SerializedName("First_Name")
        @Expose
        public String firstName;
        @SerializedName("MI")
        @Expose
        public String mI;
        @SerializedName("Last_Name")
        @Expose
        public String lastName;
        /**
         * Kept as the server's text; no date parsing or format check happens during
         * deserialization.
         */
        @SerializedName("Date_Of_Birth")
        @Expose
        public String dateOfBirth;
        @SerializedName("Gender")
        @Expose
        public String gender;
        @SerializedName("SSN")
        @Expose
        public String sSN;
        @SerializedName("MobilePhone")
        @Expose
        public String mobilePhone;
        @SerializedName("WorkPhone")
        @Expose
        public String workPhone;
        @SerializedName("HomePhone")
        @Expose
        public String homePhone;
        @SerializedName("Email")
        @Expose
        public String email;
        @SerializedName("PatientAccount")
        @Expose
        public String patientAccount;
        @SerializedName("CreatedBy")
        @Expose
        public String createdBy;

    }

}
