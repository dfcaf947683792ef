/*
 * Gson target for one financial class, holding its code, name and id as text.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.SerializedName;

public class GetFinancialClassResponse {
    @SerializedName("CODE")
    public String cODE;
    @SerializedName("NAME")
    public String nAME;
    @SerializedName("FINANCIAL_CLASS_ID")
    public String fINANCIALCLASSID;
}
