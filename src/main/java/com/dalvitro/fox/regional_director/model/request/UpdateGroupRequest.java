/*
 * Request body for editing a group. It names the group, the acting user and the admin, and carries
 * separate lists of participants to add and to remove, each serialized as a JSON array under
 * "InsertUsers" or "RemoveUsers".
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateGroupRequest {

    @SerializedName("GROUP_MESSAGE_ID")
    @Expose
    public String gROUPMESSAGEID;
    @SerializedName("USER_NAME")
    @Expose
    public String uSERNAME;
    @SerializedName("GROUP_ADMIN")
    @Expose
    public String gROUPADMIN;
    @SerializedName("GroupName")
    @Expose
    public String groupName;
    /**
     * Both lists start null, and Gson omits null fields by default, so the body carries only the
     * lists that were assigned.
     */
    @SerializedName("InsertUsers")
    @Expose
    public List<InsertUser> insertUsers = null;
    @SerializedName("RemoveUsers")
    @Expose
    public List<RemoveUser> removeUsers = null;

    public static class InsertUser {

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

    /**
     * Has the same fields and JSON keys as InsertUser, so an entry serializes the same way in
     * either list.
     */
    public static class RemoveUser {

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
