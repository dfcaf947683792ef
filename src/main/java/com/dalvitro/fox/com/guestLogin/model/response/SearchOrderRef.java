/*
 * Gson model for an order-reference search reply: the OrderRefs key maps to a list of OrderRef
 * entries, each with a code, full and split names, NPI, contact details, region, role, notes and
 * source ID, all held as strings.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchOrderRef {

    @SerializedName("OrderRefs")
    @Expose
    public List<OrderRef> orderRefs = null;

    public static class OrderRef {

        @SerializedName("CODE")
        @Expose
        public String cODE;
        @SerializedName("NAME")
        @Expose
        public String nAME;
        @SerializedName("FIRST_NAME")
        @Expose
        public String fIRSTNAME;
        @SerializedName("LAST_NAME")
        @Expose
        public String lASTNAME;
        @SerializedName("NPI")
        @Expose
        public String nPI;
        @SerializedName("Phone")
        @Expose
        public String phone;
        @SerializedName("Email")
        @Expose
        public String Email;
        /**
         * Email and UserEmail come from separate JSON keys and are filled independently; either
         * stays null when its key is absent.
         */
        @SerializedName("UserEmail")
        @Expose
        public String UserEmail;
        @SerializedName("IS_ORS_REGISTERED")
        @Expose
        public String IS_ORS_REGISTERED;
        /**
         * The field name differs from its key: REFERRAL_REGION is read into oRSRegion, as it is in
         * UserLogin.
         */
        @SerializedName("REFERRAL_REGION")
        @Expose
        public String oRSRegion;
        @SerializedName("ROLE_NAME")
        @Expose
        public String ROLE_NAME;
        @SerializedName("Notes")
        @Expose
        public String Notes;
        @SerializedName("SOURCE_ID")
        @Expose
        public String sOURCEID;
        @SerializedName("FAX")
        @Expose
        public String fax;

    }

}
