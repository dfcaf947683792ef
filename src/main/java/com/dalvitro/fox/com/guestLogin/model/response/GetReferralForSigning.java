/*
 * Gson target holding the HTML of a referral to be signed, plus whether a signature already
 * exists.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetReferralForSigning {

    @SerializedName("HTML")
    @Expose
    public String HTML;

    /**
     * A primitive boolean, so a missing key leaves it false rather than null.
     */
    @SerializedName("IsSignatureExists")
    @Expose
    public boolean IsSignatureExists;
}
