/*
 * Gson request body that carries one provider identifier under the JSON key ProviderID.
 */
package com.dalvitro.fox.account_manager.model;

import com.google.gson.annotations.SerializedName;

public class GetTotalMessagesRequest {

    @SerializedName("ProviderID")
    public String ProviderID;

}
