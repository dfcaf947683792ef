/*
 * Gson-mapped result of an NPI lookup, holding a status and the returned first and last names;
 * toString prints absent values as null.
 */
package com.dalvitro.fox.com.guestLogin.model;

import com.google.gson.annotations.SerializedName;

public class GetNPI {

    @SerializedName("FirstName")
    public String firstName;

    @SerializedName("Status")
    public String status;

    @SerializedName("LastName")
    public String lastName;

    @Override
    public String toString() {
        return
                "GetNPI{" +
                        "status = '" + status + '\'' +
                        ",firstName = '" + firstName + '\'' +
                        ",lastName = '" + lastName + '\'' +
                        "}";
    }
}
