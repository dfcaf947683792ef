package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A clinician who shared a schedule with the signed-in one; SharedByProvider is that clinician's
 * provider id, the one whose schedule is then loaded.
 */
public class GetProvidersWhoSharedTheirSchedulerResponse {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("shared_by_provider_id")
    private String sharedByProvider;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSharedByProvider() {
        return sharedByProvider;
    }
}
