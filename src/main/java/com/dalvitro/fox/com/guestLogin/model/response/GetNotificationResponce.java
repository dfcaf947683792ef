/*
 * Holds one notification parsed by Gson, with private String fields reached through plain getters
 * and setters that do no checking or conversion. The read state arrives as the raw IS_READ text,
 * not as a boolean, so callers compare strings. The class declares Parcelable, and
 * describeContents reports no special contents.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetNotificationResponce implements Parcelable{
    /**
     * The field is capitalised unlike the others, which is why the setter below assigns it without
     * "this."; the lower-case parameter taskID is a different identifier.
     */
    @SerializedName("TaskID")
    @Expose
    private String TaskID;

    @SerializedName("NotificationID")
    @Expose
    private String notificationID;

    @SerializedName("NotificationText")
    @Expose
    private String notificationText;

    @SerializedName("PatientAccount")
    @Expose
    private String patientAccount;

    @SerializedName("SendByUserID")
    @Expose
    private String sendByUserID;

    @SerializedName("SendOn")
    @Expose
    private String sendOn;

    @SerializedName("NotificationType")
    @Expose
    private String notificationType;

    @SerializedName("CaseStatus")
    @Expose
    private String caseStatus;

    /**
     * The Java field is sendTouserID while the key is SendToUserID; only the annotation string has
     * to match the JSON.
     */
    @SerializedName("SendToUserID")
    @Expose
    private String sendTouserID;

    @SerializedName("CaseID")
    @Expose
    private String caseID;

    /**
     * This is null when IS_READ is absent, so a read-state check should not assume a value is
     * present.
     */
    @SerializedName("IS_READ")
    @Expose
    private String iSREAD;


    public String getTaskID() {
        return TaskID;
    }

    public void setTaskID(String taskID) {
        TaskID = taskID;
    }


    public String getNotificationID() {
        return notificationID;
    }

    public void setNotificationID(String notificationID) {
        this.notificationID = notificationID;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public String getPatientAccount() {
        return patientAccount;
    }

    public void setPatientAccount(String patientAccount) {
        this.patientAccount = patientAccount;
    }

    public String getCaseID() {
        return caseID;
    }

    public void setCaseID(String caseID) {
        this.caseID = caseID;
    }

    public String getSendByUserID() {
        return sendByUserID;
    }

    public void setSendByUserID(String sendByUserID) {
        this.sendByUserID = sendByUserID;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getSendOn() {
        return sendOn;
    }

    public void setSendOn(String sendOn) {
        this.sendOn = sendOn;
    }

    public String getCaseStatus() {
        return caseStatus;
    }

    public void setCaseStatus(String caseStatus) {
        this.caseStatus = caseStatus;
    }

    public String getSendTouserID() {
        return sendTouserID;
    }

    public void setSendTouserID(String sendTouserID) {
        this.sendTouserID = sendTouserID;
    }

    /**
     * The accessor names follow the field name iSREAD as it stands; renaming the field without
     * renaming these leaves callers of getiSREAD and setiSREAD unchanged.
     */
    public String getiSREAD() {
        return iSREAD;
    }

    public void setiSREAD(String iSREAD) {
        this.iSREAD = iSREAD;
    }

    /**
     * Returning 0 tells Android the parcelled data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
