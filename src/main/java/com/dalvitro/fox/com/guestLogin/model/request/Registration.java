/*
 * A sign-up body with personal, practice, contact, password and setting fields for one user. Every
 * field is a String, including flag-like and ID-like ones such as IsePOC, PracticeID and
 * SenderTypeID. The caller therefore chooses their text form, and Gson sends it unchanged under
 * the key given in each @SerializedName.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Registration {
    @SerializedName("FirstName")
    @Expose
    public String firstName;

    @SerializedName("LastName")
    @Expose
    public String lastName;

    @SerializedName("Mobile")
    @Expose
    public String mobile;

    @SerializedName("Speciality")
    @Expose
    public String speciality;

    @SerializedName("NPI")
    @Expose
    public String nPI;

    @SerializedName("Address")
    @Expose
    public String address;

    @SerializedName("FAX")
    @Expose
    public String fAX;

    @SerializedName("WorkPhone")
    @Expose
    public String workPhone;

    @SerializedName("EmailAddress")
    @Expose
    public String emailAddress;

    @SerializedName("City")
    @Expose
    public String city;

    @SerializedName("State")
    @Expose
    public String state;

    @SerializedName("Zip")
    @Expose
    public String zip;

    @SerializedName("Signature")
    @Expose
    public String signature;

    @SerializedName("PracticeName")
    @Expose
    public String practiceName;

    @SerializedName("Usertype")
    @Expose
    public String usertype;

    /**
     * This ID is a string, not a number, so a numeric ID has to be formatted by the caller before
     * it is set.
     */
    @SerializedName("PracticeID")
    @Expose
    public String PracticeID;

    @SerializedName("Password")
    @Expose
    public String password;

    /**
     * Extra fax numbers go in the separate keys FAX_2 and FAX_3, not in a list, so the body holds
     * at most three fax numbers with FAX.
     */
    @SerializedName("FAX_2")
    @Expose
    public String FAX_2;

    @SerializedName("FAX_3")
    @Expose
    public String FAX_3;

    /**
     * HHH, SNF, ACO, Hospital and OtherRefferal are independent strings. The key "OtherRefferal"
     * must keep its exact spelling to match the server.
     */
    @SerializedName("HHH")
    @Expose
    public String hHH;

    @SerializedName("SNF")
    @Expose
    public String sNF;

    @SerializedName("ACO")
    @Expose
    public String aCO;

    @SerializedName("Hospital")
    @Expose
    public String hospital;

    @SerializedName("OtherRefferal")
    @Expose
    public String otherRefferal;

    @SerializedName("Gender")
    @Expose
    public String gender;

    /**
     * Although this looks like a yes/no setting, it is a String and is sent verbatim.
     */
    @SerializedName("IsePOC")
    @Expose
    public String IsePOC;

    @SerializedName("TimeZone")
    @Expose
    public String timeZone;

    @SerializedName("SenderTypeID")
    @Expose
    public String senderTypeID;
}
