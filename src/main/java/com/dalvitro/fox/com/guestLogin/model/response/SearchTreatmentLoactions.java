/*
 * Gson model for a treatment-location search reply: the TreatmentLoactions key maps to a list of
 * TreatmentLoaction entries, each giving a location ID, code, name and postal address as strings.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchTreatmentLoactions {

        @SerializedName("TreatmentLoactions")
        @Expose
        public List<SearchTreatmentLoactions.TreatmentLoaction> treatmentLoactions = null;


        public class TreatmentLoaction {

            /**
             * Key casing is mixed and matched exactly: LOC_ID, CODE, NAME and STATE are upper
             * case, while Address, City, Zip and Country are not.
             */
            @SerializedName("LOC_ID")
            @Expose
            public String lOCID;
            @SerializedName("CODE")
            @Expose
            public String cODE;
            @SerializedName("NAME")
            @Expose
            public String nAME;
            @SerializedName("Address")
            @Expose
            public String address;
            @SerializedName("City")
            @Expose
            public String city;
            @SerializedName("STATE")
            @Expose
            public String sTATE;
            @SerializedName("Zip")
            @Expose
            public String zip;
            @SerializedName("Country")
            @Expose
            public String country;

        }

}
