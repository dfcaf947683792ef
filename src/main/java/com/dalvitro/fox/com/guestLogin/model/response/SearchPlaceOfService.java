/*
 * Flat Gson model for one place-of-service record, mapping location ID, code, name, address parts,
 * region and locality from their JSON keys into strings.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.SerializedName;

public class SearchPlaceOfService {

    @SerializedName("LOC_ID")
    public String lOCID;
    @SerializedName("Code")
    public String code;
    @SerializedName("Name")
    public String name;
    @SerializedName("Address")
    public String address;
    @SerializedName("City")
    public String city;
    @SerializedName("State")
    public String state;
    @SerializedName("Zip")
    public String zip;
    @SerializedName("REGION")
    public String rEGION;
    @SerializedName("Locality")
    public String Locality;

}
