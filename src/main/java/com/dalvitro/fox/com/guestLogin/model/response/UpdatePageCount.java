/*
 * Gson model echoing a work ID and its page count, both as strings, so PageCount must be converted
 * before any arithmetic.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePageCount {

    @SerializedName("workID")
    @Expose
    public String workID;
    @SerializedName("PageCount")
    @Expose
    public String PageCount;

}
