/*
 * Holds a provider's numeric ID and first and last names behind getters and setters. Gson writes
 * the private fields directly, so the setters are not needed for parsing.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.SerializedName;

public class ProviderList {

    /**
     * An int, so a missing or null PROVIDER_ID key leaves it at 0 rather than null.
     */
    @SerializedName("PROVIDER_ID")
    private int PROVIDER_ID;
    @SerializedName("First_NAME")
    private String First_NAME;
    @SerializedName("LAST_NAME")
    private String LAST_NAME;


    public void setPROVIDER_ID(int PROVIDER_ID) {
        this.PROVIDER_ID = PROVIDER_ID;
    }

    public int getPROVIDER_ID() {
        return PROVIDER_ID;
    }

    public void setFirst_NAME(String First_NAME) {
        this.First_NAME = First_NAME;
    }

    public String getFirst_NAME() {
        return First_NAME;
    }

    public void setLAST_NAME(String LAST_NAME) {
        this.LAST_NAME = LAST_NAME;
    }

    public String getLAST_NAME() {
        return LAST_NAME;
    }
}
