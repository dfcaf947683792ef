/*
 * Gson response that holds the unread total as a string, read from the JSON key TOTAL_UNREAD.
 */
package com.dalvitro.fox.account_manager.model;

import com.google.gson.annotations.SerializedName;

public class GetTotalMessagesRespose {

    @SerializedName("TOTAL_UNREAD")
    public String TOTAL_UNREAD;

}
