/*
 * Maps a reply made of three lists: contact types with an id and a name, flag names as plain
 * strings, and country rows with a code, name and id. Each list stays null when its key is absent.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetContactDropdownsReaponse {


    public static class ContactType {

        @SerializedName("Contact_Type_ID")
        @Expose
        public Integer contactTypeID;
        @SerializedName("Type_Name")
        @Expose
        public String typeName;

        /**
         * Returning typeName lets anything that renders items through toString show the name; a
         * null typeName comes back as null.
         */
        @Override
        public String toString() {
            return typeName;
        }
    }

    /**
     * Gson does not fill this class here, since Flags arrives as plain strings; it pairs one such
     * name with a check state that starts false.
     */
    public static class Flag {
        public boolean isCheck= false;
        public String flagName;

        @Override
        public String toString() {
            return flagName;
        }
    }

    public static class CountryData {
        @SerializedName("Country_CODE")
        @Expose
        public String Country_CODE;

        @SerializedName("Country_NAME")
        @Expose
        public String Country_NAME;

        @SerializedName("Country_ID")
        @Expose
        public String Country_ID;
    }

    @SerializedName("ContactTypes")
    @Expose
    public List<ContactType> contactTypes = null;

    @SerializedName("Flags")
    @Expose
    public List<String> flags = null;

    @SerializedName("CountryData")
    @Expose
    public List<CountryData> CountryData = null;
}
