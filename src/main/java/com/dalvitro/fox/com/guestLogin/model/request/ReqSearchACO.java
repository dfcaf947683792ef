/*
 * An ACO search body with search text, state and financial class fields.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqSearchACO {
    @SerializedName("searchString")
    @Expose
    public String mStrSearch;
    public String FinancialClassCode;
    @SerializedName("State")
    @Expose
    public String state;
    @SerializedName("FinancialClassID")
    @Expose
    public String financialClassId;
    /**
     * "SearchString" and "searchString" are two distinct keys, so both fields can be sent at once.
     */
    @SerializedName("SearchString")
    @Expose
    public String SearchString;

}
