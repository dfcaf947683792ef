/*
 * Gson target for registration form option lists: sender types, practice names, specialities and
 * three further lists that reuse the Sendertype shape. Each element class returns its name from
 * toString, so any component that renders items through toString shows the name directly. If the
 * name key is missing, toString returns null. Any list whose key is absent stays null.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterDropdowns {


    @SerializedName("sendertypes")
    @Expose
    public List<Sendertype> sendertypes = null;
    @SerializedName("PracticeNames")
    @Expose
    public List<PracticeName> practiceNames = null;
    @SerializedName("SPECIALITIES")
    @Expose
    public List<SPECIALITy> sPECIALITIES = null;


    /**
     * Reuses Sendertype, so each element must carry SenderTypeId and SenderTypeName keys, or those
     * fields stay null.
     */
    @SerializedName("FoxInternalUser")
    @Expose
    public List<Sendertype> FoxInternalUser = null;

    @SerializedName("OrderingReferralSource")
    @Expose
    public List<Sendertype> OrderingReferralSource = null;

    @SerializedName("ReferralSource")
    @Expose
    public List<Sendertype> ReferralSource = null;



    public static class Sendertype {

        /**
         * Boxed Integer, so an absent id stays null rather than 0; a non-numeric value fails the
         * whole parse.
         */
        @SerializedName("SenderTypeId")
        @Expose
        public Integer senderTypeId;
        @SerializedName("SenderTypeName")
        @Expose
        public String senderTypeName;

        /**
         * Returns the raw name with no fallback, so a null name yields null here.
         */
        @Override
        public String toString() {
            return  senderTypeName;
        }
    }

    public class PracticeName {

        @SerializedName("PracticeID")
        @Expose
        public String practiceID;
        @SerializedName("Name")
        @Expose
        public String name;

        @Override
        public String toString() {
            return  name;
        }
    }

    public class SPECIALITy {

        @SerializedName("SPECIALITY_ID")
        @Expose
        public String sPECIALITYID;
        @SerializedName("Name")
        @Expose
        public String name;

        @Override
        public String toString() {
            return  name;
        }
    }
}
