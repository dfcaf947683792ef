/*
 * Gson model for an insurance search reply: the list under the Insurences key becomes
 * mListInsurance, and each Insurence entry holds the payer's identifiers, description, address,
 * phone number and carrier locality as strings.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchInsurance {

    /**
     * Gson matches this key exactly, so the JSON must use the Insurences spelling for the list to
     * be filled.
     */
    @SerializedName("Insurences")
    @Expose
    public List<Insurence> mListInsurance = null;

    public static class Insurence {

        @SerializedName("FoxTblInsurenceID")
        @Expose
        public String foxTblInsurenceID;
        @SerializedName("InsurenceID")
        @Expose
        public String insurenceID;
        @SerializedName("InsPayerDescription")
        @Expose
        public String insPayerDescription;
        @SerializedName("InsurenceAddress")
        @Expose
        public String insurenceAddress;
        @SerializedName("InsurencePhoneNumber")
        @Expose
        public String insurencePhoneNumber;
        @SerializedName("CARRIER_LOCALITY")
        @Expose
        public String CARRIER_LOCALITY;

    }

}
