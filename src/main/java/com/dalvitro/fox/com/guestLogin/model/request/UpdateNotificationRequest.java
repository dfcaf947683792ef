/*
 * Carries an update for one notification: the notification and user ids, plus four optional flags
 * for delete, check status, unread and clinician. Fields are private and reached through getters
 * and setters, while Gson reads and writes them directly under the annotated keys.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateNotificationRequest{

    @SerializedName("NotificationID")
    @Expose
    private String notificationID;
    @SerializedName("UserID")
    @Expose
    private String userID;
    /**
     * Boxed Booleans let a flag stay null when not set, and by default Gson leaves null fields
     * out; reading an unset flag's getter into a primitive boolean throws a NullPointerException.
     */
    @SerializedName("Delete")
    @Expose
    private Boolean delete;
    @SerializedName("CheckStatus")
    @Expose
    private Boolean checkStatus;
    @SerializedName("UnRead")
    @Expose
    private Boolean unRead;
    @SerializedName("IsClinician")
    @Expose
    private Boolean isClinician;


    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public Boolean getDelete() {
        return delete;
    }

    public void setDelete(Boolean delete) {
        this.delete = delete;
    }

    public Boolean getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    public Boolean getUnRead() {
        return unRead;
    }

    public void setUnRead(Boolean unRead) {
        this.unRead = unRead;
    }

    public Boolean getIsClinician() {
        return isClinician;
    }

    public void setIsClinician(Boolean isClinician) {
        this.isClinician = isClinician;
    }

    public String getNotificationID() {
        return notificationID;
    }

    public void setNotificationID(String notificationID) {
        this.notificationID = notificationID;
    }

}
