/*
 * Request body for creating a message group. Gson maps each field to the JSON key in its
 * SerializedName, and the nested Participant entries become a JSON array under "Participants".
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddGroupRequest {

    @SerializedName("UserName")
    @Expose
    public String userName;
    @SerializedName("GROUP_ADMIN")
    @Expose
    public String gROUPADMIN;
    @SerializedName("GROUP_NAME")
    @Expose
    public String gROUPNAME;
    @SerializedName("Participants")
    @Expose
    public List<Participant> participants = null;

    public static class Participant {

        @SerializedName("ParticipantID")
        @Expose
        public String participantID;
        @SerializedName("UserName")
        @Expose
        public String userName;
        @SerializedName("GroupID")
        @Expose
        public String groupID;
        @SerializedName("IsAdmin")
        @Expose
        public String isAdmin;

    }
}
