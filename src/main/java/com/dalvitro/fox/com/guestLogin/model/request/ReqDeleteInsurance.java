/*
 * A delete body naming one patient account and a list of that patient's insurance entries as
 * strings.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReqDeleteInsurance {
    @SerializedName("Patient_Account")
    @Expose
    public String patientAccount;
    /**
     * While null, the list is omitted under Gson's defaults. An empty list is sent as [] instead.
     */
    @SerializedName("Patient_Insurance_List")
    @Expose
    public List<String> patientInsuranceList = null;
}
