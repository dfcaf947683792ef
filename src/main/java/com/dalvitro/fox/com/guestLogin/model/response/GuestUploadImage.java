/*
 * Gson target for an upload reply carrying only a status string.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestUploadImage {

    @SerializedName("Status")
    @Expose
    public String status;

}
