/*
 * Gson-mapped lookup data for sender forms: lists of disciplines, document types, sender types,
 * referral rules and email rules, plus a speciality programs value of unfixed type. Each list
 * element is a static nested Serializable class, so the whole object can go through a Bundle or
 * Intent. Each nested type also has a protected constructor that reads its fields from an android
 * Parcel in declaration order.
 */
package com.dalvitro.fox.com.guestLogin.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SenderInfoDropDowns implements Serializable {

    @SerializedName("disciplines")
    public List<DisciplinesItem> disciplines;

    @SerializedName("documentTypes")
    public List<DocumentTypesItem> documentTypes;

    @SerializedName("sendertypes")
    public List<SendertypesItem> sendertypes;

    /**
     * Typed Object, so any JSON shape is accepted; a JSON array arrives as a List and a JSON
     * object as a map.
     */
    @SerializedName("SpecialityPrograms")
    public Object specialityPrograms;

    /**
     * The JSON key is spelled refferalRule, and the annotation must match it exactly for Gson to
     * fill the list.
     */
    @SerializedName("refferalRule")
    public List<RefferalRuleItem> refferalRule;

    @SerializedName("EmailRules")
    public List<EmailRulesItem> emailRules;

    @Override
    public String toString() {
        return
                "SenderInfoDropDowns{" +
                        "disciplines = '" + disciplines + '\'' +
                        ",documentTypes = '" + documentTypes + '\'' +
                        ",sendertypes = '" + sendertypes + '\'' +
                        ",specialityPrograms = '" + specialityPrograms + '\'' +
                        ",refferalRule = '" + refferalRule + '\'' +
                        ",emailRules = '" + emailRules + '\'' +
                        "}";
    }

    public static class EmailRulesItem implements Serializable {

        /**
         * Kept as a String, so a JSON true or 1 is stored as the text "true" or "1".
         */
        @SerializedName("ShowEmail")
        public String showEmail;

        /**
         * Reads the single field from the Parcel; reads must follow the order in which the Parcel
         * was written.
         */
        protected EmailRulesItem(Parcel in) {
            showEmail = in.readString();
        }

        @Override
        public String toString() {
            return
                    "EmailRulesItem{" +
                            "showEmail = '" + showEmail + '\'' +
                            "}";
        }
    }

    public static class SendertypesItem implements Serializable {

        /**
         * Held as an int, so Gson parses a JSON "12" to 12 but fails the whole parse on a
         * non-numeric value such as "abc".
         */
        @SerializedName("SenderTypeId")
        public int senderTypeId;

        @SerializedName("SenderTypeName")
        public String senderTypeName;

        /**
         * Reads the id before the name, so the Parcel must hold an int followed by a string.
         */
        protected SendertypesItem(Parcel in) {
            senderTypeId = in.readInt();
            senderTypeName = in.readString();
        }

        @Override
        public String toString() {
            return
                    "SendertypesItem{" +
                            "senderTypeId = '" + senderTypeId + '\'' +
                            ",senderTypeName = '" + senderTypeName + '\'' +
                            "}";
        }
    }

    /**
     * Document type option pairing an int id with a name, read from a Parcel in the same
     * int-then-string order as SendertypesItem.
     */
    public static class DocumentTypesItem implements Serializable {

        @SerializedName("DocumentTypeId")
        public int documentTypeId;

        @SerializedName("DocumentTypeName")
        public String documentTypeName;

        protected DocumentTypesItem(Parcel in) {
            documentTypeId = in.readInt();
            documentTypeName = in.readString();
        }

        @Override
        public String toString() {
            return
                    "DocumentTypesItem{" +
                            "documentTypeId = '" + documentTypeId + '\'' +
                            ",documentTypeName = '" + documentTypeName + '\'' +
                            "}";
        }
    }

    /**
     * Discipline option pairing an int id with a name; its Parcel constructor likewise expects the
     * int first.
     */
    public static class DisciplinesItem implements Serializable {

        @SerializedName("DisciplineId")
        public int disciplineId;

        @SerializedName("DisciplineName")
        public String disciplineName;

        protected DisciplinesItem(Parcel in) {
            disciplineId = in.readInt();
            disciplineName = in.readString();
        }

        @Override
        public String toString() {
            return
                    "DisciplinesItem{" +
                            "disciplineId = '" + disciplineId + '\'' +
                            ",disciplineName = '" + disciplineName + '\'' +
                            "}";
        }
    }

    public static class RefferalRuleItem implements Serializable {

        /**
         * Both counts are Strings, and no conversion to numbers, such as "3" to 3, happens here.
         */
        @SerializedName("OrderCount")
        public String orderCount;

        @SerializedName("DaysCount")
        public String daysCount;

        /**
         * Reads orderCount before daysCount, both as strings.
         */
        protected RefferalRuleItem(Parcel in) {
            orderCount = in.readString();
            daysCount = in.readString();
        }

        @Override
        public String toString() {
            return
                    "RefferalRuleItem{" +
                            "orderCount = '" + orderCount + '\'' +
                            ",daysCount = '" + daysCount + '\'' +
                            "}";
        }
    }
}
