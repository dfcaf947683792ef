/*
 * An upload body for one page of a work item. It holds the work ID, a page counter, image content
 * in a "base64" string and an image path.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqGuestUploadImage {
    @SerializedName("workId")
    @Expose
    public String workId;
    /**
     * The page counter is a String, so its numeric text is formatted by the caller.
     */
    @SerializedName("pageCounter")
    @Expose
    public String pageCounter;
    @SerializedName("base64")
    @Expose
    public String base64;
    @SerializedName("imagePath")
    @Expose
    public String imagePath;

}
