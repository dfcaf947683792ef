/*
 * Gson target for a patient lookup response: the top-level object carries lists of addresses,
 * insurances, auto-populate records and contacts, plus one locality string, and each list element
 * maps onto one of the static nested classes below. Gson fills each field by matching its
 * @SerializedName key case-sensitively. Any key absent from the JSON, or sent as JSON null, leaves
 * its field null, so every list and string here may be null after parsing and must be checked
 * before use. Nothing is computed or validated here; every scalar value, including dates, flags
 * and identifiers, arrives as a raw string for callers to interpret.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PatientInsuranceInfo {

    /**
     * Stays null rather than empty when "PatientAddresses" is missing or JSON null, while an empty
     * JSON array gives an empty list, so callers need both a null check and an empty check.
     */
    @SerializedName("PatientAddresses")
    @Expose
    public List<PatientAddress> patientAddresses = null;
    @SerializedName("PatientInsurances")
    @Expose
    public List<PatientInsurance> patientInsurances = null;

    @SerializedName("AutoPopulate")
    @Expose
    public List<AutoPopulate> autoPopulate = null;

    /**
     * Single value at the top level, separate from the per-address Locality field in
     * PatientAddress; the two are never reconciled here.
     */
    @SerializedName("PatientLocality")
    @Expose
    public String PatientLocality;


    /**
     * The annotation value must match the server's "PatientConacts" spelling exactly; changing it
     * to any other spelling would leave this list silently null.
     */
    @SerializedName("PatientConacts")
    @Expose
    public List<PatientContactInfo> PatientConacts = null;

    /**
     * Static nested, so Gson can create each element without an enclosing PatientInsuranceInfo.
     * Every field is a String, including the one bound to "IS_ORS_REGISTERED", so a JSON boolean
     * or number arrives as its text, e.g. true becomes "true".
     */
    public static class AutoPopulate {

        @SerializedName("SENDER_ID")
        @Expose
        public String sENDERID;
        @SerializedName("FIRST_NAME")
        @Expose
        public String fIRSTNAME;
        @SerializedName("LAST_NAME")
        @Expose
        public String lASTNAME;
        @SerializedName("ADDRESS")
        @Expose
        public String aDDRESS;
        @SerializedName("PHONE")
        @Expose
        public String pHONE;
        @SerializedName("FAX")
        @Expose
        public String fAX;
        /**
         * The field name differs from its key: the JSON value under "REFERRAL_REGION" lands in
         * oRSRegion, so trace this value by the key rather than by the field name.
         */
        @SerializedName("REFERRAL_REGION")
        @Expose
        public String oRSRegion;
        @SerializedName("CODE")
        @Expose
        public String cODE;
        @SerializedName("NPI")
        @Expose
        public String nPI;
        @SerializedName("IS_ORS_REGISTERED")
        @Expose
        public String IS_ORS_REGISTERED;
        @SerializedName("PATIENT_ACCOUNT")
        @Expose
        public String pATIENTACCOUNT;
        @SerializedName("WORK_ID")
        @Expose
        public String wORKID;
        @SerializedName("NOTES")
        @Expose
        public String NOTES;
        @SerializedName("UserEmail")
        @Expose
        public String UserEmail;
        @SerializedName("TreatmentLocation")
        @Expose
        public String treatmentLocation;
    }


    public static class PatientAddress {

        @SerializedName("CODE")
        public String code;
        @SerializedName("NAME")
        public String name;
        @SerializedName("Region")
        public String region;
        @SerializedName("POSID")
        public String posID;
        @SerializedName("AddressType")
        @Expose
        public String addressType;
        @SerializedName("City")
        @Expose
        public String city;
        @SerializedName("State")
        @Expose
        public String state;
        @SerializedName("ZIP")
        @Expose
        public String zIP;
        @SerializedName("Address")
        @Expose
        public String address;
        public String Locality;
        @SerializedName("PATIENT_ADDRESS_HISTORY_ID")
        @Expose
        public String pATIENTADDRESSHISTORYID;


    }

    public static class PatientContactInfo {

        @SerializedName("ContactTypeName")
        @Expose
        public String ContactTypeName;
        @SerializedName("LastName")
        @Expose
        public String LastName;
        @SerializedName("FirstName")
        @Expose
        public String FirstName;
        @SerializedName("MI")
        @Expose
        public String MI;
        @SerializedName("Address")
        public String Address;
        @SerializedName("City")
        public String City;
        @SerializedName("State")
        public String State;
        @SerializedName("Zip")
        @Expose
        public String Zip;
        @SerializedName("ContactTypeID")
        @Expose
        public String ContactTypeID;
        @SerializedName("CellPhone")
        public String CellPhone;
        @SerializedName("HomePhone")
        public String HomePhone;
        @SerializedName("WorkPhone")
        public String WorkPhone;
        /**
         * The general "Flags" string and the separate Flag_* strings come from different keys, and
         * nothing here keeps them consistent with one another.
         */
        @SerializedName("Flags")
        public String Flags;
        @SerializedName("PreferredContact")
        public String PreferredContact;
        @SerializedName("EmailAddress")
        public String EmailAddress;
        @SerializedName("Country_ID")
        public String Country_ID;
        @SerializedName("Country_CODE")
        public String Country_CODE;
        @SerializedName("Country_NAME")
        public String Country_NAME;
        @SerializedName("Flag_Service_Location")
        public String Flag_Service_Location;
        @SerializedName("Flag_Preferred_Contact")
        public String Flag_Preferred_Contact;
        @SerializedName("Flag_Emergency_Contact")
        public String Flag_Emergency_Contact;
        @SerializedName("Flag_Power_Of_Attorney")
        public String Flag_Power_Of_Attorney;
        @SerializedName("Flag_Financially_Responsible_Party")
        public String Flag_Financially_Responsible_Party;
        @SerializedName("Flag_Lives_In_Household_SLC")
        public String Flag_Lives_In_Household_SLC;
        @SerializedName("Flag_Power_Of_Attorney_Financial")
        public String Flag_Power_Of_Attorney_Financial;
        @SerializedName("Flag_Power_Of_Attorney_Medical")
        public String Flag_Power_Of_Attorney_Medical;
        @SerializedName("PatientContactID")
        @Expose
        public String PatientContactID;
        @SerializedName("Patient_Account")
        @Expose
        public String Patient_Account;


    }

    /**
     * One insurance entry; the effective-from and effective-to values stay unparsed strings, so
     * any date comparison or range check belongs to the caller.
     */
    public static class PatientInsurance {

        @SerializedName("NAME")
        @Expose
        public String name;
        @SerializedName("CODE")
        @Expose
        public String code;
        @SerializedName("Insurance_Type")
        @Expose
        public String insuranceType;
        @SerializedName("FINANCIAL_CLASS_ID")
        @Expose
        public String financialClassId;
        @SerializedName("Group_Number")
        @Expose
        public String groupNumber;
        @SerializedName("Policy_Number")
        @Expose
        public String policyNumber;
        @SerializedName("Insurance_ID")
        @Expose
        public String insuranceID;
        @SerializedName("Insurance_Name")
        @Expose
        public String insuranceName;
        @SerializedName("Patient_Insurance_ID")
        @Expose
        public String patientInsuranceID;
        @SerializedName("Relationship")
        @Expose
        public String relationship;
        @SerializedName("Effective_From")
        @Expose
        public String effectiveFrom;
        @SerializedName("Effective_To")
        @Expose
        public String effectiveTo;
        /**
         * Nested object read from "SubscriberInfo"; it is null when that key is absent, so
         * dereferencing subscriber needs a null check.
         */
        @SerializedName("SubscriberInfo")
        @Expose
        public Subscriber subscriber;

    }

    /**
     * Static nested, so it can be parsed on its own or as PatientInsurance.subscriber; DOB is kept
     * as text in whatever format the server sends.
     */
    public static class Subscriber {

        @SerializedName("SubscriberCode")
        @Expose
        public String SubscriberCode;
        @SerializedName("LastName")
        @Expose
        public String LastName;
        @SerializedName("FirstName")
        @Expose
        public String FirstName;
        @SerializedName("MI")
        @Expose
        public String MI;
        @SerializedName("Gender")
        @Expose
        public String Gender;
        @SerializedName("DOB")
        @Expose
        public String DOB;
        @SerializedName("Address")
        @Expose
        public String Address;
        @SerializedName("Zip")
        @Expose
        public String Zip;
        @SerializedName("City")
        @Expose
        public String City;
        @SerializedName("State")
        @Expose
        public String State;
        @SerializedName("Phone")
        @Expose
        public String Phone;

    }

}
