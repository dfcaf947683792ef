/*
 * A body that attaches one diagnosis, given as a code plus a description, to a patient account,
 * together with the acting user name.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqInsertDiagnosis {
    @SerializedName("UserName")
    @Expose
    public String userName;
    @SerializedName("PatientAccount")
    @Expose
    public String patientAccount;
    @SerializedName("DIAG_CODE")
    @Expose
    public String dIAGCODE;
    @SerializedName("DIAG_DESC")
    @Expose
    public String dIAGDESC;
}
