/*
 * Gson model for a search reply holding three lists under the keys HHHs, SNFs and ACOs, all
 * sharing the HHH entry shape.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchHHH {

    @SerializedName("HHHs")
    @Expose
    public List<HHH> hHHs = null;
    @SerializedName("SNFs")
    @Expose
    public List<HHH> SNFs = null;
    @Expose
    @SerializedName("ACOs")
    public List<HHH> ACOs;

    /**
     * Non-static inner class, so code that builds one directly needs an enclosing SearchHHH
     * instance, as outer.new HHH().
     */
    public class HHH {

        @SerializedName("IdentifierTypeID")
        @Expose
        public String identifierTypeID;
        @SerializedName("Name")
        @Expose
        public String name;
        @SerializedName("CODE")
        @Expose
        public String code;


    }

}
