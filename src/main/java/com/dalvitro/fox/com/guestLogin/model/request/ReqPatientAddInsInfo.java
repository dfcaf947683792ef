/*
 * A single-field body sending the patient account under the key "patientAccount".
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqPatientAddInsInfo {
    @SerializedName("patientAccount")
    @Expose
    public String mPatAccount;
}
