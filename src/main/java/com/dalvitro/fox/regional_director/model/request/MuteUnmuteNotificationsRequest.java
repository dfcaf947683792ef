/*
 * Request body to mute or unmute group notifications for one participant; IsMute is a string, so
 * it is sent as text rather than as a JSON boolean.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MuteUnmuteNotificationsRequest {
    @SerializedName("GROUP_MESSAGE_ID")
    @Expose
    public String gROUPMESSAGEID;
    @SerializedName("USER_NAME")
    @Expose
    public String uSERNAME;
    @SerializedName("IsMute")
    @Expose
    public String isMute;
    @SerializedName("PARTICIPANT_ID")
    @Expose
    public String pARTICIPANTID;
}
