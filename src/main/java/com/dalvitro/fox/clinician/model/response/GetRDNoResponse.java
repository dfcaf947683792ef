/*
 * Holds a name and three phone fields from JSON; each is a String and stays null when its key is
 * absent.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class GetRDNoResponse {

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("Phone_no")
    public String phoneNo;

    @SerializedName("work_phone")
    public String workPhone;

    @SerializedName("Mobile_phone")
    public String mobilePhone;

}
