package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * A provider the signed-in clinician already shares the schedule with, keyed as in
 * ShareSchedulerRequest.
 */
public class GetProvidersToWhomSchedulerSharedResponse {

    @SerializedName("shared_with_provider_id")
    private String sharedWithProviderId;

    public String getSharedWithProviderId() {
        return sharedWithProviderId;
    }
}
