/*
 * Gson model whose only value is the HTMLResponse text, kept unparsed as a single string.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SigninOrder {

    @SerializedName("HTMLResponse")
    @Expose
    public String hTMLResponse;

}
