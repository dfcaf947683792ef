/*
 * Models one order submission as three top-level JSON keys: NewOrder, SubmitOrder and
 * Base64Images. Gson writes each field under the key given in its @SerializedName, so the Java
 * field names never reach the wire and the keys must stay spelled exactly as the server reads
 * them. NewOrder carries the order details, including a nested Diag_Dict of ICD codes. SubmitOrder
 * carries patient, sender, fax and home-address details, and Base64Images carries encoded images
 * as strings.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvitro.fox.com.guestLogin.model.response.SearchICD;

import java.util.ArrayList;
import java.util.List;

public class ReqSubmitSendOrder {

    @SerializedName("NewOrder")
    @Expose
    public NewOrder newOrder;
    @SerializedName("SubmitOrder")
    @Expose
    public SubmitOrder submitOrder;
    /**
     * Null until set; under Gson's default settings a null field is left out of the output, so no
     * Base64Images key is sent at all rather than an empty array.
     */
    @SerializedName("Base64Images")
    @Expose
    public ArrayList<String> Base64Images = null;


    /**
     * Exists only to nest the code list one level down: a NewOrder whose diagDict holds two codes
     * is written as "Diag_Dict":{"Diagnosis":[{...},{...}]}, each element taken from its own
     * SearchICD.ICDcode fields.
     */
    public static class DiagDict {

        @SerializedName("Diagnosis")
        @Expose
        public List<SearchICD.ICDcode> icdList = null;

    }

    /**
     * Written as the value of the NewOrder key; each String field stays null, and so is left out
     * by default, until the caller fills it.
     */
    public static class NewOrder {

        @SerializedName("DateTime")
        @Expose
        public String dateTime;
        @SerializedName("Diag_Dict")
        @Expose
        public DiagDict diagDict;
        @SerializedName("DisciplineId")
        @Expose
        public String disciplineId;
        @SerializedName("DocumentTypeId")
        @Expose
        public String documentTypeId;
        @SerializedName("EXPECTED_DISCHARGE_DATE")
        @Expose
        public String eXPECTEDDISCHARGEDATE;
        @SerializedName("HEALTH_NAME")
        @Expose
        public String hEALTHNAME;
        @SerializedName("HEALTH_NUMBER")
        @Expose
        public String hEALTHNUMBER;
        /**
         * Flags like this one are Strings, not booleans, so whatever text is set is sent verbatim,
         * and an unset flag is omitted rather than sent as false.
         */
        @SerializedName("IS_EMERGENCY_ORDER")
        @Expose
        public String iSEMERGENCYORDER;
        @SerializedName("IS_EVALUATE_TREAT")
        @Expose
        public String iSEVALUATETREAT;
        @SerializedName("IS_POST_ACUTE")
        @Expose
        public String iSPOSTACUTE;
        @SerializedName("Is_Temp_ORS")
        @Expose
        public String Is_Temp_ORS;
        @SerializedName("Is_Temp_OnBehalfOf")
        @Expose
        public String Is_Temp_OnBehalfOf;
        @SerializedName("IsVerbalOrder")
        @Expose
        public String isVerbalOrder;
        @SerializedName("OnBehalfOfID")
        @Expose
        public String onBehalfOfId;
        @SerializedName("PatientAccount")
        @Expose
        public String patientAccount;
        @SerializedName("REASON_FOR_THE_URGENCY")
        @Expose
        public String rEASONFORTHEURGENCY;
        @SerializedName("REASON_FOR_VISIT")
        @Expose
        public String rEASONFORVISIT;
        /**
         * Key spellings such as RecievedBy are part of the wire format; renaming the Java field is
         * harmless, but changing the annotation changes the JSON key.
         */
        @SerializedName("RecievedBy")
        @Expose
        public String recievedBy;
        @SerializedName("SenderID")
        @Expose
        public String senderID;
        @SerializedName("SenderType")
        @Expose
        public String senderType;
        @SerializedName("SenderTypeId")
        @Expose
        public String senderTypeId;
        @SerializedName("SpecialityPrograms")
        @Expose
        public String specialityPrograms;
        @SerializedName("TreatmentLocation")
        @Expose
        public String treatmentLocation;
        @SerializedName("Treatment_LocID")
        @Expose
        public String treatmentLocationID;
        @SerializedName("WorkID")
        @Expose
        public String workID;
        @SerializedName("SenderName")
        @Expose
        public String senderName;

        @SerializedName("SenderEmail")
        @Expose
        public String senderEmail;

        @SerializedName("NoChangeInDemoAndIns")
        @Expose
        public String NoChangeInDemoAndIns;


    }

    /**
     * Written under the SubmitOrder key; mixes Strings, primitive booleans and string lists, each
     * following the null and default rules noted on its fields.
     */
    public static class SubmitOrder {

        @SerializedName("AccountNumber")
        @Expose
        public String accountNumber;
        /**
         * A primitive boolean cannot be null, so this key is always written, as false when never
         * set; the same holds for IsAddedinScanning and IsPrivateHome.
         */
        @SerializedName("ApplySignature")
        @Expose
        public boolean ApplySignature;
        @SerializedName("CaseNumber")
        @Expose
        public String caseNumber;
        @SerializedName("DOB")
        @Expose
        public String dOB;
        @SerializedName("EmailAddress")
        @Expose
        public String emailAddress;
        @SerializedName("FaxNotes")
        @Expose
        public String faxNotes;
        @SerializedName("FaxNumber")
        @Expose
        public String faxNumber;
        @SerializedName("Fax_SenderName")
        @Expose
        public String faxSenderName;
        @SerializedName("Gender")
        @Expose
        public String gender;
        @SerializedName("InsuranceNotes")
        @Expose
        public String InsuranceNotes;
        @SerializedName("MRN")
        @Expose
        public String mRN;
        @SerializedName("MobileNumber")
        @Expose
        public String mobileNumber;
        @SerializedName("NPI")
        @Expose
        public String nPI;
        @SerializedName("PatientFirstName")
        @Expose
        public String patientFirstName;
        @SerializedName("RefferalFirstName")
        @Expose
        public String refferalFirstName;
        @SerializedName("RefferalLastName")
        @Expose
        public String refferalLastName;

        @SerializedName("PrimaryInsurance")
        @Expose
        public String primaryInsurance;
        @SerializedName("SignedBy")
        @Expose
        public String signedBy;
        @SerializedName("PatientLastName")
        @Expose
        public String patientLastName;
        @SerializedName("Subject")
        @Expose
        public String subject;
        @SerializedName("Sourcename")
        @Expose
        public String sourcename;
        @SerializedName("IsAddedinScanning")
        @Expose
        public boolean IsAddedinScanning;
        @SerializedName("IsPrivateHome")
        @Expose
        public boolean isPrivateHome;
        @SerializedName("PrivateHome_Address")
        @Expose
        public String privateHomeAddress;
        @SerializedName("PrivateHome_City")
        @Expose
        public String privateHomeCity;
        @SerializedName("PrivateHome_State")
        @Expose
        public String privateHomeState;
        @SerializedName("PrivateHome_Zip")
        @Expose
        public String privateHomeZip;

        /**
         * The signature image travels as one base64 String inside SubmitOrder, separate from the
         * Base64Images list at the top level.
         */
        @SerializedName("Signature_Base64Image")
        @Expose
        public String Signature_Base64Image;

        @SerializedName("ORSPhone")
        @Expose
        public String orsPhone;

        // Not annotated: left out of the request body
        public String IS_ORS_REGISTERED;

        /**
         * Like IS_ORS_REGISTERED above, it carries no annotation, so the same rule applies to it.
         */
        public String ROLE_NAME;

        @SerializedName("EmergencyContactName")
        @Expose
        public String EmergencyContactName;

        @SerializedName("DocumentType")
        @Expose
        public String documentType;

        @SerializedName("Disipline")
        @Expose
        public String disipline;

        @SerializedName("ORSRegion")
        @Expose
        public String oRSRegion;

        @SerializedName("ORSFax")
        @Expose
        public String orsFax;

        @SerializedName("ORSNpi")
        @Expose
        public String orsNpi;

        /**
         * SenderType and TreatmentLocation also appear in NewOrder; this is allowed because Gson
         * needs serialized names to be unique only within one class, and it rejects a class that
         * declares the same name twice.
         */
        @SerializedName("SenderType")
        @Expose
        public String senderType;


        @SerializedName("EmergencyContactNum")
        @Expose
        public String EmergencyContactNum;


        /**
         * These three lists start null and are omitted under Gson's default null handling; an
         * empty list, by contrast, is written as [].
         */
        @SerializedName("DiagnosisInformation")
        @Expose
        public List<String> diagnosisInformation = null;

        @SerializedName("ProcedureInformation")
        @Expose
        public List<String> procedureInformation = null;

        @SerializedName("Notes")
        @Expose
        public List<String> notes = null;

        @SerializedName("ReasonForVisit")
        @Expose
        public String reasonForVisit;

        @SerializedName("PrivateHome_Region")
        @Expose
        public String privateHomeRegion;


        @SerializedName("TreatmentLocation")
        @Expose
        public String treatmentLocation;

    }

}
