/*
 * Gson target for a work-queue listing: a "ResponseWorkQueues" array of ResponseWorkQueue entries
 * plus a top-level "status" string. Each entry's own "status" key fills that entry's field, which
 * is separate from the outer one. Absent keys leave fields null, and every value, including
 * SentOn, is kept as a raw string.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RefferalList {


    @SerializedName("ResponseWorkQueues")
    @Expose
    public List<ResponseWorkQueue> responseWorkQueues = null;


    public class ResponseWorkQueue {

        @SerializedName("OrderId")
        @Expose
        public String orderId;
        @SerializedName("DisciplineId")
        @Expose
        public String disciplineId;
        /**
         * A JSON boolean or number under "IsUrgent" still parses into this String as its text,
         * e.g. true becomes "true", so callers compare strings.
         */
        @SerializedName("IsUrgent")
        @Expose
        public String isUrgent;
        @SerializedName("FirstName")
        @Expose
        public String firstName;
        @SerializedName("LastName")
        @Expose
        public String lastName;
        @SerializedName("SentOn")
        @Expose
        public String sentOn;
        @SerializedName("DocumentTypeId")
        @Expose
        public String documentTypeId;

        @SerializedName("DocDescription")
        @Expose
        public String DocDescription;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("RFO_Type")
        @Expose
        public String RFO_Type;

    }

    /**
     * Top-level status, read from the outer object's "status" key; its position after the nested
     * class has no effect, since Gson binds by key name.
     */
    @SerializedName("status")
    @Expose
    public String status;



}
