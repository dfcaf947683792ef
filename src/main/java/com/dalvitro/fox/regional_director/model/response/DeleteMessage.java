/*
 * Holds the STATUS and TOTAL_UNREAD values that Gson reads from a JSON reply, both kept as text.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteMessage {

@SerializedName("STATUS")
@Expose
public String mStatus;
@SerializedName("TOTAL_UNREAD")
@Expose
public String mTotalUnread;

}
