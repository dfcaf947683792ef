/*
 * Pairs a feedback type ID with its display name as read from JSON; @Expose matters only for a
 * Gson built to require it.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientFeedbackResponse {
    @SerializedName("FeedbackTypeId")
    @Expose
    public String FeedbackTypeId;
    @SerializedName("FeedbackTypeName")
    @Expose
    public String FeedbackTypeName;
}
