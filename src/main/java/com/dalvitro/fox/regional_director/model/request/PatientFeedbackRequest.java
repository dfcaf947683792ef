/*
 * Request body for submitting feedback with a type, comment, rating and optional attachment,
 * identified by both user name and user ID.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientFeedbackRequest {
    @SerializedName("FeedbackTypeId")
    @Expose
    public String FeedbackTypeId;
    @SerializedName("FeedbackComment")
    @Expose
    public String FeedbackComment;
    /**
     * The attachment travels inline as a Base64 string in the same JSON body.
     */
    @SerializedName("FeedbackAttachmentBase64")
    @Expose
    public String FeedbackAttachmentBase64;
    @SerializedName("FeedbackRate")
    @Expose
    public String FeedbackRate;
    @SerializedName("UserName")
    @Expose
    public String UserName;
    @SerializedName("UserId")
    @Expose
    public String UserId;

}
