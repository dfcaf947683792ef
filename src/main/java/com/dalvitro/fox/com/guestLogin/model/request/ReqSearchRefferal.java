/*
 * A single-field body sending a user name under the key "userName".
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqSearchRefferal {
    @SerializedName("userName")
    @Expose
    public String userName;
}
