/*
 * Gson model for an ICD search reply: the ICDcode key maps to a list of ICDcode entries, each
 * carrying codes, descriptions, a code type and an expiry flag as plain strings.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchICD {

    @SerializedName("ICDcode")
    @Expose
    public List<ICDcode> iCDcode = null;

    public static class ICDcode {

        @SerializedName("CODE")
        @Expose
        public String cODE;
        /**
         * The expiry flag is text, not a boolean, so callers compare its string value.
         */
        @SerializedName("Is_expired")
        @Expose
        public String isExpired;
        @SerializedName("Diagnosis_Code")
        @Expose
        public String Diagnosis_Code;
        @SerializedName("Diagnosis_Desc")
        @Expose
        public String Diagnosis_Desc;
        @SerializedName("CODE_TYPE")
        @Expose
        public String cODETYPE;
        @SerializedName("CODE_DESCRIPTION")
        @Expose
        public String cODEDESCRIPTION;

    }

}
