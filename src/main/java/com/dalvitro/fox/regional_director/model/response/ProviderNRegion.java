/*
 * Models a call group that Gson fills from JSON, with a nested block of referral regions,
 * providers and disciplines. The toString overrides turn each entry into a display label. Each of
 * the three nested lists stays null when its key is absent.
 */
package com.dalvitro.fox.regional_director.model.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProviderNRegion {

    @SerializedName("CallGroupID")
    public String CallGroupID;
    @SerializedName("CallGroupName")
    public String CallGroupName;
    /**
     * Null when the JSON has no ProvidersAndRegions key, so code reaching the lists must check
     * this first.
     */
    @SerializedName("ProvidersAndRegions")
    public ProvidersAndRegions regions = null;

    /**
     * Non-static inner class, so every instance is bound to an enclosing ProviderNRegion; each
     * list stays null when its key is missing.
     */
    public class ProvidersAndRegions {

        @SerializedName("ReferralRegion")
        public ArrayList<ReferralRegion> RegionsArrayList = null;
        @SerializedName("ProvidersList")
        public ArrayList<ProvidersList> providerlist = null;
        @SerializedName("DisciplineList")
        public ArrayList<DisciplineList> DisciplineList = null;

    }

    public static class ReferralRegion {

        @SerializedName("REFERRAL_REGION_ID")
        public String REFERRAL_REGION_ID;
        @SerializedName("REFERRAL_REGION_NAME")
        public String REFERRAL_REGION_NAME;
        @SerializedName("REFERRAL_REGION_CODE")
        public String REFERRAL_REGION_CODE;
        @SerializedName("STATE_CODE")
        public String STATE_CODE;
        @SerializedName("REGIONAL_DIRECTOR_ID")
        public String REGIONAL_DIRECTOR_ID;


        /**
         * Returns just the region name; a null REFERRAL_REGION_NAME throws NullPointerException.
         */
        @Override
        public String toString() {
            return REFERRAL_REGION_NAME.toString();
        }
    }

    public static class DisciplineList {

        @SerializedName("DISCIPLINE_ID")
        public String DISCIPLINE_ID;
        @SerializedName("NAME")
        public String NAME;
        @SerializedName("DESCRIPTION")
        public String DESCRIPTION;


        @Override
        public String toString() {
            // Labels the entry by DESCRIPTION, not by NAME; a null DESCRIPTION throws
            // NullPointerException.
            return DESCRIPTION.toString();
        }
    }

    public static class ProvidersList {

        @SerializedName("source_id")
        public String source_id;
        @SerializedName("first_name")
        public String first_name;
        @SerializedName("last_name")
        public String last_name;
        @SerializedName("referral_region")
        public String referral_region;
        @SerializedName("REFERRAL_REGION_ID")
        public String REFERRAL_REGION_ID;
        /**
         * ProviderLat, ProviderLong, IDEAL_ACTIVE_CASES and CLR have no serialized name, so Gson
         * matches them only by their exact field names.
         */
        public String ProviderLat;
        public String ProviderLong;
        @SerializedName("DISCIPLINE_ID")
        public String DISCIPLINE_ID;
        @SerializedName("STATUS")
        public String STATUS;
        @SerializedName("TotalPatientAssign")
        public String TotalPatientAssign;
        public String IDEAL_ACTIVE_CASES;
        public String CLR;
        /**
         * Defaults to false; the accessors below get and set the same field.
         */
        public boolean isSelected = false;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * With first_name "A" and last_name "B" the label is "B, A"; an empty or null last name
         * gives just "A". first_name must be non-null on both branches.
         */
        @Override
        public String toString() {
            if (TextUtils.isEmpty(last_name)) {
                return first_name.toString();
            } else
                return last_name + ", " + first_name.toString();
        }
    }
}
