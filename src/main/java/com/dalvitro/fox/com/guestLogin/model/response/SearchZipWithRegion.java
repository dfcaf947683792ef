/*
 * Flat Gson model for one ZIP record with its state, locality, town or city and region, read
 * without @Expose annotations.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.SerializedName;

public class SearchZipWithRegion {


    @SerializedName("ZIP_CODE")
    public String zIPCODE;
    @SerializedName("STATE")
    public String sTATE;
    @SerializedName("Locality")
    public String Locality;
    @SerializedName("TOWN_CITY")
    public String tOWNCITY;
    @SerializedName("REGION")
    public String rEGION;

}
