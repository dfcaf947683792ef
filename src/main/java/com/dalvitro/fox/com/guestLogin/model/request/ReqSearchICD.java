/*
 * A single-field body sending an ICD search code under the key "Code".
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqSearchICD {
    @SerializedName("Code")
    @Expose
    public String mCode;
}
