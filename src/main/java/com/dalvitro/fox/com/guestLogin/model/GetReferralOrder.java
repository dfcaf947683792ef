/*
 * Gson-mapped referral order list: a top-level status and a list of ResponseWorkQueuesItem rows,
 * each describing one order by id, names, sent time, discipline, document type, urgency and
 * status. The outer toString relies on List.toString, which calls each row's own toString.
 */
package com.dalvitro.fox.com.guestLogin.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetReferralOrder {

    /**
     * Left null when the key is absent, since Gson sets only the fields present in the JSON.
     */
    @SerializedName("ResponseWorkQueues")
    public List<ResponseWorkQueuesItem> responseWorkQueues;

    @SerializedName("status")
    public String status;

    @Override
    public String toString() {
        return
                "GetReferralOrder{" +
                        "responseWorkQueues = '" + responseWorkQueues + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }

    /**
     * Inner, non-static class, so each row keeps a hidden reference to its enclosing
     * GetReferralOrder.
     */
    public class ResponseWorkQueuesItem {

        @SerializedName("SentOn")
        public String sentOn;

        @SerializedName("FirstName")
        public String firstName;

        @SerializedName("DisciplineId")
        public String disciplineId;

        @SerializedName("LastName")
        public String lastName;

        @SerializedName("OrderId")
        public String orderId;

        @SerializedName("status")
        public String status;

        /**
         * The field keeps its JSON spelling RFO_Type as its name, and the row's toString leaves it
         * out.
         */
        @SerializedName("RFO_Type")
        public String RFO_Type;

        /**
         * Typed Object, so Gson accepts any JSON type here: a boolean becomes Boolean, a number
         * Double and a string String.
         */
        @SerializedName("IsUrgent")
        public Object isUrgent;

        @SerializedName("DocumentTypeId")
        public String documentTypeId;

        @Override
        public String toString() {
            return
                    "ResponseWorkQueuesItem{" +
                            "sentOn = '" + sentOn + '\'' +
                            ",firstName = '" + firstName + '\'' +
                            ",disciplineId = '" + disciplineId + '\'' +
                            ",lastName = '" + lastName + '\'' +
                            ",orderId = '" + orderId + '\'' +
                            ",isUrgent = '" + isUrgent + '\'' +
                            ",documentTypeId = '" + documentTypeId + '\'' +
                            ",status = '" + status + '\'' +
                            "}";
        }
    }
}
