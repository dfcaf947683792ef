/*
 * An insurance-eligibility body that sends a user ID string and a patient account number.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqCheckPatientInsuranceEligibility {
    @SerializedName("userID")
    @Expose
    public String mUserID;
    /**
     * The account is a primitive long. It is written as a JSON number and defaults to 0 when never
     * set, so it is always present.
     */
    @SerializedName("patientAccount")
    @Expose
    public long mPatientAccount;

}
