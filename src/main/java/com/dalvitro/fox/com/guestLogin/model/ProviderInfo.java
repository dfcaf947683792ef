/*
 * Serializable, Gson-mapped provider record with an NPI and first and last names. The fields are
 * public and are also reached through getters and setters that read and write them directly, with
 * no checks, so both access paths see the same values.
 */
package com.dalvitro.fox.com.guestLogin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProviderInfo implements Serializable {

    @SerializedName("NPI")
    public String nPI;

    @SerializedName("ProviderLastName")
    public String providerLastName;

    @SerializedName("ProviderFirstName")
    public String providerFirstName;

    /**
     * Accessor names follow the field nPI literally, which gives getnPI and setnPI.
     */
    public String getnPI() {
        return nPI;
    }

    public void setnPI(String nPI) {
        this.nPI = nPI;
    }

    public String getProviderLastName() {
        return providerLastName;
    }

    public void setProviderLastName(String providerLastName) {
        this.providerLastName = providerLastName;
    }

    public String getProviderFirstName() {
        return providerFirstName;
    }

    public void setProviderFirstName(String providerFirstName) {
        this.providerFirstName = providerFirstName;
    }

    @Override
    public String toString() {
        return
                "ProviderInfo{" +
                        "nPI = '" + nPI + '\'' +
                        ",providerLastName = '" + providerLastName + '\'' +
                        ",providerFirstName = '" + providerFirstName + '\'' +
                        "}";
    }
}
