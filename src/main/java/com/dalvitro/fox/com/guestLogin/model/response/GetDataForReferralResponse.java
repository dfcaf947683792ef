/*
 * Holds one referral record parsed by Gson, with sections for the patient, addresses and
 * insurance, two referring parties, diagnoses, the work referral and the treatment location. Gson
 * fills each section into its own nested class by matching JSON keys to the @SerializedName values
 * exactly and case-sensitively. Every leaf value is a String, including ids, dates and yes/no
 * flags, so readers parse or compare the text themselves. The sections are not checked against
 * each other; for example, a patient account can appear in Patient, WorkReferral, AutoPopulate and
 * each contact without any link between them. A section or list that the JSON lacks stays null.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDataForReferralResponse {

    /**
     * This is null when the response has no "Patient" key or gives it as JSON null; every
     * nested-object field below behaves the same way.
     */
    @SerializedName("Patient")
    @Expose
    public Patient patient;
    @SerializedName("PatientAddressInsuranceInfo")
    @Expose
    public PatientAddressInsuranceInfo patientAddressInsuranceInfo;
    /**
     * ORS and OnBehalfOf are separate classes that declare the same keys, so changing one of them
     * does not change the other.
     */
    @SerializedName("ORS")
    @Expose
    public ORS oRS;
    @SerializedName("OnBehalfOf")
    @Expose
    public OnBehalfOf onBehalfOf;
    /**
     * An absent "Diag" key leaves this null, while an empty JSON array gives an empty list, so
     * callers must handle both before iterating. The list keeps the order of the JSON array.
     */
    @SerializedName("Diag")
    @Expose
    public List<Diag> diag = null;
    @SerializedName("WorkReferral")
    @Expose
    public WorkReferral workReferral;
    @SerializedName("TreatmentLoc")
    @Expose
    public TreatmentLoc treatmentLoc;
    /**
     * Here SpecialityPrograms is a single String, while NewOrderDropDown parses the same key as a
     * list of objects; the two shapes are not interchangeable.
     */
    @SerializedName("SpecialityPrograms")
    @Expose
    public String specialityPrograms;
    /**
     * This is text here but an Integer in NewOrderDropDown.SpecialityProgram, so matching the two
     * needs a conversion such as Integer.parseInt or a comparison of string forms.
     */
    @SerializedName("SpecialityID")
    @Expose
    public String specialityID;

    /**
     * Like every nested class in this file, this one is a non-static inner class, so code other
     * than Gson must create it through an outer instance, as in response.new AutoPopulate(). Each
     * element of PatientAddressInsuranceInfo.autoPopulate is a flat record of a party's contact
     * fields plus related ids.
     */
    public class AutoPopulate {

        @SerializedName("CODE")
        @Expose
        public String cODE;
        @SerializedName("LAST_NAME")
        @Expose
        public String lASTNAME;
        @SerializedName("FIRST_NAME")
        @Expose
        public String fIRSTNAME;
        @SerializedName("PHONE")
        @Expose
        public String pHONE;
        @SerializedName("FAX")
        @Expose
        public String fAX;
        @SerializedName("NPI")
        @Expose
        public String nPI;
        @SerializedName("ADDRESS")
        @Expose
        public String aDDRESS;
        /**
         * The key here is SENDER_ID, while ORS and OnBehalfOf use SOURCE_ID, so moving values
         * between these classes needs explicit copying.
         */
        @SerializedName("SENDER_ID")
        @Expose
        public String sENDERID;
        @SerializedName("NOTES")
        @Expose
        public String nOTES;
        @SerializedName("REFERRAL_REGION")
        @Expose
        public String rEFERRALREGION;
        @SerializedName("WORK_ID")
        @Expose
        public String wORKID;
        @SerializedName("PATIENT_ACCOUNT")
        @Expose
        public String pATIENTACCOUNT;
        @SerializedName("TreatmentLocation")
        @Expose
        public String treatmentLocation;
        @SerializedName("UserEmail")
        @Expose
        public String userEmail;

    }

    /**
     * Each entry holds one code and its description; either one can be null if the JSON omits it.
     */
    public class Diag {

        @SerializedName("Diagnosis_Code")
        @Expose
        public String diagnosisCode;
        @SerializedName("Diagnosis_Desc")
        @Expose
        public String diagnosisDesc;

    }

    /**
     * The key casing is mixed within this class, with "Phone" and "Notes" next to upper-case keys.
     * Each annotation string must stay exactly as written, or that field silently stays null.
     */
    public class ORS {

        @SerializedName("CODE")
        @Expose
        public String cODE;
        @SerializedName("NAME")
        @Expose
        public String nAME;
        @SerializedName("LAST_NAME")
        @Expose
        public String lASTNAME;
        @SerializedName("FIRST_NAME")
        @Expose
        public String fIRSTNAME;
        @SerializedName("Phone")
        @Expose
        public String phone;
        @SerializedName("FAX")
        @Expose
        public String fAX;
        @SerializedName("NPI")
        @Expose
        public String nPI;
        @SerializedName("UserEmail")
        @Expose
        public String userEmail;
        @SerializedName("SOURCE_ID")
        @Expose
        public String sOURCEID;
        @SerializedName("Notes")
        @Expose
        public String notes;
        @SerializedName("REFERRAL_REGION")
        @Expose
        public String rEFERRALREGION;

    }

    /**
     * WorkReferral.onBehalfOfID is stored on its own and is not tied to this object's CODE
     * anywhere in this class.
     */
    public class OnBehalfOf {

        @SerializedName("CODE")
        @Expose
        public String cODE;
        @SerializedName("NAME")
        @Expose
        public String nAME;
        @SerializedName("LAST_NAME")
        @Expose
        public String lASTNAME;
        @SerializedName("FIRST_NAME")
        @Expose
        public String fIRSTNAME;
        @SerializedName("Phone")
        @Expose
        public String phone;
        @SerializedName("FAX")
        @Expose
        public String fAX;
        @SerializedName("NPI")
        @Expose
        public String nPI;
        @SerializedName("UserEmail")
        @Expose
        public String userEmail;
        @SerializedName("SOURCE_ID")
        @Expose
        public String sOURCEID;
        @SerializedName("Notes")
        @Expose
        public String notes;
        @SerializedName("REFERRAL_REGION")
        @Expose
        public String rEFERRALREGION;

    }

    /**
     * Date_Of_Birth and the phone numbers are kept as raw text with no format enforced, so any
     * date logic must parse them first.
     */
    public class Patient {

        @SerializedName("PatientAccount")
        @Expose
        public String patientAccount;
        @SerializedName("MobilePhone")
        @Expose
        public String mobilePhone;
        @SerializedName("HomePhone")
        @Expose
        public String homePhone;
        @SerializedName("WorkPhone")
        @Expose
        public String workPhone;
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
        @SerializedName("Gender")
        @Expose
        public String gender;
        @SerializedName("Date_Of_Birth")
        @Expose
        public String dateOfBirth;
        @SerializedName("SSN")
        @Expose
        public String sSN;
        @SerializedName("POAContact")
        @Expose
        public String pOAContact;
        @SerializedName("EmergencyContact")
        @Expose
        public String emergencyContact;
        @SerializedName("Email")
        @Expose
        public String email;
        @SerializedName("PracticeOrganizationID")
        @Expose
        public String practiceOrganizationID;
        @SerializedName("CreatedBy")
        @Expose
        public String createdBy;
        @SerializedName("ProviderCode")
        @Expose
        public String providerCode;
        @SerializedName("FinancialClassCode")
        @Expose
        public String financialClassCode;

    }

    /**
     * Each element of PatientAddressInsuranceInfo.patientAddresses keeps CODE and
     * PATIENT_ADDRESS_HISTORY_ID as two separate strings.
     */
    public class PatientAddress {

        @SerializedName("PATIENT_ADDRESS_HISTORY_ID")
        @Expose
        public String pATIENTADDRESSHISTORYID;
        @SerializedName("CODE")
        @Expose
        public String cODE;
        @SerializedName("AddressType")
        @Expose
        public String addressType;
        @SerializedName("Address")
        @Expose
        public String address;
        @SerializedName("City")
        @Expose
        public String city;
        @SerializedName("State")
        @Expose
        public String state;
        @SerializedName("ZIP")
        @Expose
        public String zIP;
        @SerializedName("NAME")
        @Expose
        public String nAME;
        @SerializedName("Region")
        @Expose
        public String region;
        @SerializedName("ManualRegion")
        @Expose
        public String manualRegion;
        @SerializedName("POSID")
        @Expose
        public String pOSID;

    }

    /**
     * This groups four lists and a locality string. Each list can independently be null (key
     * absent) or empty (empty JSON array).
     */
    public class PatientAddressInsuranceInfo {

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
         * The annotation value must equal the JSON key exactly as the service sends it. Renaming
         * the Java field or class is harmless, but editing this string leaves the list null.
         */
        @SerializedName("PatientConacts")
        @Expose
        public List<PatientConact> patientConacts = null;
        @SerializedName("PatientLocality")
        @Expose
        public String patientLocality;

    }

    /**
     * The Flag_ and preferred-contact values are not interpreted here. They stay text, so a check
     * such as "is emergency contact" must compare strings.
     */
    public class PatientConact {

        @SerializedName("PatientContactID")
        @Expose
        public String patientContactID;
        @SerializedName("ContactTypeID")
        @Expose
        public String contactTypeID;
        @SerializedName("ContactTypeName")
        @Expose
        public String contactTypeName;
        @SerializedName("FirstName")
        @Expose
        public String firstName;
        @SerializedName("LastName")
        @Expose
        public String lastName;
        @SerializedName("MI")
        @Expose
        public String mI;
        @SerializedName("Address")
        @Expose
        public String address;
        @SerializedName("City")
        @Expose
        public String city;
        @SerializedName("State")
        @Expose
        public String state;
        @SerializedName("Zip")
        @Expose
        public String zip;
        @SerializedName("HomePhone")
        @Expose
        public String homePhone;
        @SerializedName("CellPhone")
        @Expose
        public String cellPhone;
        @SerializedName("WorkPhone")
        @Expose
        public String workPhone;
        @SerializedName("EmailAddress")
        @Expose
        public String emailAddress;
        @SerializedName("Patient_Account")
        @Expose
        public String patientAccount;
        @SerializedName("Flag_Service_Location")
        @Expose
        public String flagServiceLocation;
        @SerializedName("Flag_Emergency_Contact")
        @Expose
        public String flagEmergencyContact;
        @SerializedName("Flag_Financially_Responsible_Party")
        @Expose
        public String flagFinanciallyResponsibleParty;
        @SerializedName("Flag_Power_Of_Attorney")
        @Expose
        public String flagPowerOfAttorney;
        @SerializedName("Flag_Power_Of_Attorney_Financial")
        @Expose
        public String flagPowerOfAttorneyFinancial;
        @SerializedName("Flag_Power_Of_Attorney_Medical")
        @Expose
        public String flagPowerOfAttorneyMedical;
        @SerializedName("Country_NAME")
        @Expose
        public String countryNAME;
        @SerializedName("Country_CODE")
        @Expose
        public String countryCODE;
        @SerializedName("Flag_Lives_In_Household_SLC")
        @Expose
        public String flagLivesInHouseholdSLC;
        @SerializedName("PreferredContact")
        @Expose
        public String preferredContact;
        @SerializedName("Country_ID")
        @Expose
        public String countryID;
        @SerializedName("Flag_Preferred_Contact")
        @Expose
        public String flagPreferredContact;

    }

    /**
     * This holds a nested SubscriberInfo object, the only second level of objects under
     * PatientAddressInsuranceInfo; it is null if the JSON omits it.
     */
    public class PatientInsurance {

        @SerializedName("Patient_Insurance_ID")
        @Expose
        public String patientInsuranceID;
        @SerializedName("NAME")
        @Expose
        public String nAME;
        @SerializedName("CODE")
        @Expose
        public String cODE;
        @SerializedName("Policy_Number")
        @Expose
        public String policyNumber;
        /**
         * Effective_From and Effective_To are kept as text, so a check of whether coverage is
         * active must parse both first.
         */
        @SerializedName("Effective_From")
        @Expose
        public String effectiveFrom;
        @SerializedName("Effective_To")
        @Expose
        public String effectiveTo;
        @SerializedName("Insurance_ID")
        @Expose
        public String insuranceID;
        @SerializedName("Group_Number")
        @Expose
        public String groupNumber;
        @SerializedName("FINANCIAL_CLASS_ID")
        @Expose
        public String fINANCIALCLASSID;
        @SerializedName("Insurance_Name")
        @Expose
        public String insuranceName;
        @SerializedName("Insurance_Type")
        @Expose
        public String insuranceType;
        @SerializedName("Relationship")
        @Expose
        public String relationship;
        @SerializedName("SubscriberInfo")
        @Expose
        public SubscriberInfo subscriberInfo;

    }

    /**
     * These fields are parsed independently of the enclosing Patient, so subscriber and patient
     * details can differ.
     */
    public class SubscriberInfo {

        @SerializedName("SubscriberCode")
        @Expose
        public String subscriberCode;
        @SerializedName("FirstName")
        @Expose
        public String firstName;
        @SerializedName("LastName")
        @Expose
        public String lastName;
        @SerializedName("DOB")
        @Expose
        public String dOB;
        @SerializedName("Gender")
        @Expose
        public String gender;
        @SerializedName("Address")
        @Expose
        public String address;
        @SerializedName("City")
        @Expose
        public String city;
        @SerializedName("State")
        @Expose
        public String state;
        @SerializedName("Zip")
        @Expose
        public String zip;
        @SerializedName("MI")
        @Expose
        public String mI;
        @SerializedName("Phone")
        @Expose
        public String phone;

    }

    /**
     * LOC_ID and LocCode are separate values. WorkReferral.treatmentLocID and
     * WorkReferral.treatmentLocation are further separate strings and are not linked to this
     * object here.
     */
    public class TreatmentLoc {

        @SerializedName("LOC_ID")
        @Expose
        public String lOCID;
        @SerializedName("LocCode")
        @Expose
        public String locCode;
        @SerializedName("LocName")
        @Expose
        public String locName;
        @SerializedName("Address")
        @Expose
        public String address;
        @SerializedName("City")
        @Expose
        public String city;
        @SerializedName("State")
        @Expose
        public String state;
        @SerializedName("ZIP")
        @Expose
        public String zIP;
        @SerializedName("FacilityName")
        @Expose
        public String facilityName;

    }

    /**
     * The IS_ and IsVerbalOrder flags are Strings that are null when absent, so a test written as
     * "value".equals(field) avoids a NullPointerException that field.equals(...) would throw.
     */
    public class WorkReferral {

        @SerializedName("Treatment_LocID")
        @Expose
        public String treatmentLocID;
        @SerializedName("EXPECTED_DISCHARGE_DATE")
        @Expose
        public String eXPECTEDDISCHARGEDATE;
        @SerializedName("IS_POST_ACUTE")
        @Expose
        public String iSPOSTACUTE;
        @SerializedName("IS_EVALUATE_TREAT")
        @Expose
        public String iSEVALUATETREAT;
        @SerializedName("REASON_FOR_VISIT")
        @Expose
        public String rEASONFORVISIT;
        @SerializedName("DateTime")
        @Expose
        public String dateTime;
        @SerializedName("HEALTH_NAME_ID")
        @Expose
        public String hEALTHNAMEID;
        @SerializedName("HEALTH_NAME")
        @Expose
        public String hEALTHNAME;
        @SerializedName("HEALTH_NUMBER")
        @Expose
        public String hEALTHNUMBER;
        @SerializedName("PatientAccount")
        @Expose
        public String patientAccount;
        @SerializedName("TreatmentLocation")
        @Expose
        public String treatmentLocation;
        @SerializedName("IS_EMERGENCY_ORDER")
        @Expose
        public String iSEMERGENCYORDER;
        @SerializedName("OnBehalfOfID")
        @Expose
        public String onBehalfOfID;
        @SerializedName("REASON_FOR_THE_URGENCY")
        @Expose
        public String rEASONFORTHEURGENCY;
        @SerializedName("SenderTypeId")
        @Expose
        public String senderTypeId;
        @SerializedName("SenderTypeName")
        @Expose
        public String senderTypeName;
        @SerializedName("SenderID")
        @Expose
        public String senderID;
        @SerializedName("SenderEmail")
        @Expose
        public String senderEmail;
        @SerializedName("DocumentTypeId")
        @Expose
        public String documentTypeId;
        @SerializedName("DocumentTypeName")
        @Expose
        public String documentTypeName;
        @SerializedName("DisciplineId")
        @Expose
        public String disciplineId;
        @SerializedName("DisciplineName")
        @Expose
        public String disciplineName;
        @SerializedName("IsVerbalOrder")
        @Expose
        public String isVerbalOrder;
        /**
         * The Java field mirrors the key's spelling, and the annotation string must keep matching
         * the service's key for the value to be filled.
         */
        @SerializedName("RecievedBy")
        @Expose
        public String recievedBy;

    }

}
