/*
 * A two-string body that pairs the address entry's POSID with the patient account it belongs to.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqDeletePatientAddress {
    @SerializedName("POSID")
    @Expose
    public String posID;
    @SerializedName("PatientAccount")
    @Expose
    public String patientAccount;
}
