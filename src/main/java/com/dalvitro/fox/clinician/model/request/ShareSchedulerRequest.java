/*
 * Pairs two provider ids, the one sharing and the one shared with, under snake_case JSON keys. It
 * is built through a two-argument constructor, and the setters can change either value afterwards.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareSchedulerRequest {

    @SerializedName("shared_by_provider_id")
    @Expose
    private String sharedByProviderId;
    @SerializedName("shared_with_provider_id")
    @Expose
    private String sharedWithProviderId;

    public String getSharedByProviderId() {
        return sharedByProviderId;
    }

    public void setSharedByProviderId(String sharedByProviderId) {
        this.sharedByProviderId = sharedByProviderId;
    }

    public String getSharedWithProviderId() {
        return sharedWithProviderId;
    }

    public void setSharedWithProviderId(String sharedWithProviderId) {
        this.sharedWithProviderId = sharedWithProviderId;
    }

    /**
     * Both parameters are Strings, so passing them in the wrong order still compiles and swaps the
     * two provider ids in the JSON. This constructor also replaces the implicit no-argument one.
     */
    public ShareSchedulerRequest(String sharedByProviderId,
                                 String sharedWithProviderId) {
        super();
        this.sharedByProviderId = sharedByProviderId;
        this.sharedWithProviderId = sharedWithProviderId;
    }
}
