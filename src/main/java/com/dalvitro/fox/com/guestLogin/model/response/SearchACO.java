/*
 * Gson target for a list under the "ACOs" key, with each item carrying an identifier type id and a
 * name as strings; a missing key leaves aCOs null rather than empty.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchACO {

    @SerializedName("ACOs")
    @Expose
    public List<ACO> aCOs = null;

    public class ACO {

        @SerializedName("IdentifierTypeID")
        @Expose
        public String identifierTypeID;
        @SerializedName("Name")
        @Expose
        public String name;

    }

}
