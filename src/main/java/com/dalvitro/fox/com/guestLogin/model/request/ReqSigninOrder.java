/*
 * A signed-order body. It carries account, ORS contact and region, sender and referral names,
 * patient demographics and contacts, order details, insurance and fax notes, a Base64 signature
 * string, and lists of diagnosis, procedure and note strings. Most values are Strings sent
 * verbatim under their annotated keys.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReqSigninOrder {
    @SerializedName("AccountNumber")
    @Expose
    public String accountNumber;
    @SerializedName("ORSFax")
    @Expose
    public String orsFax;
    @SerializedName("ORSPhone")
    @Expose
    public String orsPhone;
    /**
     * Both flags are primitive booleans. They default to false and are always written, even when
     * the caller never sets them.
     */
    @SerializedName("ApplySignature")
    @Expose
    public boolean applySignature;
    @SerializedName("IsAddedinScanning")
    @Expose
    public boolean IsAddedinScanning;

    @SerializedName("SenderType")
    @Expose
    public String senderType;
    @SerializedName("Sourcename")
    @Expose
    public String sourcename;
    @SerializedName("RefferalFirstName")
    @Expose
    public String refferalFirstName;
    @SerializedName("RefferalLastName")
    @Expose
    public String refferalLastName;
    @SerializedName("ORSRegion")
    @Expose
    public String oRSRegion;
    @SerializedName("ORSNpi")
    @Expose
    public String orsNpi;
    @SerializedName("PatientLastName")
    @Expose
    public String patientLastName;
    @SerializedName("PatientFirstName")
    @Expose
    public String patientFirstName;
    @SerializedName("EmergencyContactName")
    @Expose
    public String EmergencyContactName;
    /**
     * The key "Disipline" must keep this spelling to match what the server reads.
     */
    @SerializedName("Disipline")
    @Expose
    public String disipline;
    @SerializedName("DocumentType")
    @Expose
    public String documentType;
    @SerializedName("TreatmentLocation")
    @Expose
    public String treatmentLocation;
    @SerializedName("ReasonForVisit")
    @Expose
    public String reasonForVisit;
    @SerializedName("CaseNumber")
    @Expose
    public String caseNumber;
    @SerializedName("MobileNumber")
    @Expose
    public String mobileNumber;
    @SerializedName("EmergencyContactNum")
    @Expose
    public String EmergencyContactNum;
    @SerializedName("PrimaryInsurance")
    @Expose
    public String primaryInsurance;
    @SerializedName("SignedBy")
    @Expose
    public String signedBy;
    @SerializedName("MRN")
    @Expose
    public String mRN;
    @SerializedName("DOB")
    @Expose
    public String dOB;
    @SerializedName("Gender")
    @Expose
    public String gender;
    @SerializedName("NPI")
    @Expose
    public String nPI;
    @SerializedName("InsuranceNotes")
    @Expose
    public String InsuranceNotes;
    @SerializedName("FaxNotes")
    @Expose
    public String faxNotes;
    /**
     * The signature image travels inline as a Base64 string in the same JSON body as the rest of
     * the order.
     */
    @SerializedName("Signature_Base64Image")
    @Expose
    public String Signature_Base64Image;
    /**
     * The three lists start null and are omitted under Gson's defaults. An empty list is sent as
     * [].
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
}
