/*
 * Gson model for a notification reply: a status string plus a list of Notification entries, each
 * with its text, patient account, case, sender and recipient user IDs, type, send time, case
 * status, task ID and read flag. Unlike most response models here, the list and every entry field
 * are private and reached through getters and setters, while status stays public. All entry
 * values, including the send time and read flag, are kept as strings exactly as the JSON gives
 * them.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateNotificationResponce {



        @SerializedName("status")
        @Expose
        public String status;
        /**
         * Null until set or filled by Gson; stays null when the notifications key is absent.
         */
        @SerializedName("notifications")
        @Expose
        private List<Notification> notifications = null;

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * object.
         */
        public List<Notification> getNotifications() {
            return notifications;
        }

        /**
         * Keeps the caller's list reference as is; later edits to that list affect this object.
         */
        public void setNotifications(List<Notification> notifications) {
            this.notifications = notifications;
        }

        /**
         * Non-static inner class, so building one in code needs an enclosing response, as
         * outer.new Notification().
         */
        public class Notification {

            @SerializedName("NotificationID")
            @Expose
            private String notificationID;
            @SerializedName("NotificationText")
            @Expose
            private String notificationText;
            @SerializedName("PatientAccount")
            @Expose
            private String patientAccount;
            @SerializedName("CaseID")
            @Expose
            private String caseID;
            @SerializedName("SendByUserID")
            @Expose
            private String sendByUserID;
            @SerializedName("NotificationType")
            @Expose
            private String notificationType;
            /**
             * The send time arrives as text and is never parsed here; callers own any date
             * conversion.
             */
            @SerializedName("SendOn")
            @Expose
            private String sendOn;
            @SerializedName("CaseStatus")
            @Expose
            private String caseStatus;
            @SerializedName("SendToUserID")
            @Expose
            private String sendToUserID;
            /**
             * The only field named with a capital letter; its setter assigns it without this
             * because the parameter name differs in case.
             */
            @SerializedName("TaskID")
            @Expose
            private String TaskID;
            /**
             * The read state is a string from IS_READ rather than a boolean, so callers compare
             * its text.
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

            public String getSendToUserID() {
                return sendToUserID;
            }

            public void setSendToUserID(String sendToUserID) {
                this.sendToUserID = sendToUserID;
            }

            public String getISREAD() {
                return iSREAD;
            }

            public void setISREAD(String ISREAD) {
                this.iSREAD = ISREAD;
            }

        }

}
