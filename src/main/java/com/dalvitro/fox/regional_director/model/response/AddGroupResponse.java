/*
 * Carries the status string and group ID that Gson decodes from an add-group reply's JSON.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddGroupResponse {


    @Expose
    @SerializedName("Status")
    public String status;

    @Expose
    @SerializedName("GroupID")
    public String groupID;
}
