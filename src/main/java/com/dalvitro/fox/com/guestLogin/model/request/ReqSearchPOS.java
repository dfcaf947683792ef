/*
 * A single-field body sending POS search text under the key "searchString".
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqSearchPOS {
    @SerializedName("searchString")
    @Expose
    public String mStrSearch;
}
