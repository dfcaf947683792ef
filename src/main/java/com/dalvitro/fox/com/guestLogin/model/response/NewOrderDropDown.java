/*
 * Holds the option lists for a new-order form, parsed by Gson as six lists of small records. Four
 * of the element types (sender types, document types, disciplines and speciality programs)
 * override toString to return their name, so an adapter that renders items with toString, such as
 * Android's ArrayAdapter, can show them directly. The referral-rule and email-rule elements carry
 * their values as text. Any list whose key the JSON lacks stays null.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewOrderDropDown {

    @SerializedName("sendertypes")
    @Expose
    public List<Sendertype> sendertypes = null;
    @SerializedName("documentTypes")
    @Expose
    public List<DocumentType> documentTypes = null;
    @SerializedName("disciplines")
    @Expose
    public List<Discipline> disciplines = null;
    /**
     * The key is spelled "refferalRule", and it must keep matching the JSON for this list to be
     * filled.
     */
    @SerializedName("refferalRule")
    @Expose
    public List<RefferalRule> refferalRule = null;
    @SerializedName("SpecialityPrograms")
    @Expose
    public List<SpecialityProgram> specialityPrograms = null;
    @SerializedName("EmailRules")
    @Expose
    public List<EmailRule> emailRules = null;

    /**
     * Non-static inner class, so creating one outside Gson needs an outer instance.
     */
    public class Sendertype {

        @SerializedName("SenderTypeId")
        @Expose
        public Integer senderTypeId;
        @SerializedName("SenderTypeName")
        @Expose
        public String senderTypeName;

        /**
         * Returns null when the name key was absent, and a toString-based adapter then shows the
         * text "null".
         */
        @Override
        public String toString() {
            return senderTypeName;
        }
    }

    /**
     * Static, unlike Sendertype and Discipline, so code can create it directly with new
     * NewOrderDropDown.DocumentType() without an outer instance.
     */
    public static class DocumentType {

        /**
         * An Integer, so it is null when the key is absent; unboxing it into an int would then
         * throw.
         */
        @SerializedName("DocumentTypeId")
        @Expose
        public Integer documentTypeId;
        @SerializedName("DocumentTypeName")
        @Expose
        public String documentTypeName;

        @Override
        public String toString() {
            return documentTypeName;
        }

    }

    public class Discipline {

        @SerializedName("DisciplineId")
        @Expose
        public Integer disciplineId;
        @SerializedName("DisciplineName")
        @Expose
        public String disciplineName;
        /**
         * This field has no annotations, so a Gson built with excludeFieldsWithoutExposeAnnotation
         * skips it, while a default Gson reads and writes it under the key "isSelected". Newly
         * parsed items start unselected.
         */
        public boolean isSelected = false;

        @Override
        public String toString() {
            return disciplineName;
        }
    }

    /**
     * DaysCount and OrderCount arrive as Strings, so numeric rules must parse them first, and they
     * are null if absent.
     */
    public class RefferalRule {

        @SerializedName("DaysCount")
        @Expose
        public String daysCount;
        @SerializedName("OrderCount")
        @Expose
        public String orderCount;

    }

    /**
     * Static like DocumentType. The Integer specialityID here is compared against a String
     * SpecialityID in GetDataForReferralResponse.
     */
    public static class SpecialityProgram {

        @SerializedName("SpecialityID")
        @Expose
        public Integer specialityID;
        @SerializedName("Speciality")
        @Expose
        public String speciality;

        @Override
        public String toString() {
            return speciality;
        }

    }

    /**
     * ShowEmail is kept as text; no code here turns it into a boolean.
     */
    public class EmailRule {

        @SerializedName("ShowEmail")
        @Expose
        public String showEmail;

    }

}
