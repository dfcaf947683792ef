/*
 * Gson target for a new-patient reply, holding the assigned patient account and a status string.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Both fields stay null if the reply omits their keys.
 */
public class NewPatient {

    @SerializedName("PatientAccount")
    @Expose
    public String patientAccount;
    @SerializedName("Status")
    @Expose
    public String status;

}
