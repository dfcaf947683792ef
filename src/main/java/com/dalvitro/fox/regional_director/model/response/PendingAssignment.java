/*
 * Holds one pending assignment row that Gson fills from JSON, covering patient, provider, case,
 * location, hold dates, task details and issue counts, with nested lists of open issues and
 * patient alerts. Every server value is a string, so dates, counts and flags need parsing before
 * use. admitReasons and ischeckedBox carry no serialized name and have default values, so they
 * keep those defaults unless the JSON has keys spelled exactly like the field names.
 */
package com.dalvitro.fox.regional_director.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PendingAssignment implements Parcelable {


    @SerializedName("AppointmentCaseID")
    public String AppointmentCaseID;
    @SerializedName("ProviderFirstName")
    public String ProviderFirstName;
    @SerializedName("APPOINTMENT_ID")
    public String APPOINTMENT_ID;
    @SerializedName("PatientFirstName")
    public String PatientFirstName;
    @SerializedName("PatientLastName")
    public String PatientLastName;
    @SerializedName("PIN_COLOR")
    public String PIN_COLOR;
    @SerializedName("Discipline")
    public String Discipline;
    /**
     * Admission, discharge, hold and start-of-care dates are stored as the raw strings the server
     * sent; no format is enforced here.
     */
    @SerializedName("DISCHARGE_DATE")
    public String DISCHARGE_DATE;
    @SerializedName("ADMISSION_DATE")
    public String ADMISSION_DATE;
    @SerializedName("Comments")
    public String Comments;
    @SerializedName("OVER_DUE")
    public String OVER_DUE;
    @SerializedName("MRN")
    public String MRN;
    @SerializedName("Case_id")
    public String Case_id;
    @SerializedName("ProviderLastName")
    public String ProviderLastName;
    @SerializedName("ORSID")
    public String ORSID;
    @SerializedName("ORSFirstName")
    public String ORSFirstName;
    @SerializedName("ORSLastName")
    public String ORSLastName;
    @SerializedName("Treating_provider_id")
    public String Treating_provider_id;
    @SerializedName("LocCode")
    public String LocCode;
    @SerializedName("Discipline_id")
    public String Discipline_id;
    @SerializedName("Case_no")
    public String Case_no;
    @SerializedName("Address")
    public String Address;
    @SerializedName("City")
    public String City;
    @SerializedName("State")
    public String State;
    @SerializedName("Zip")
    public String Zip;
    @SerializedName("LocName")
    public String LocName;
    @SerializedName("FinancialClassCode")
    public String FinancialClassCode;
    @SerializedName("HOLD_DATE")
    public String HOLD_DATE;
    @SerializedName("HOLD_TILL_DATE")
    public String HOLD_TILL_DATE;
    @SerializedName("HOLD_FOLLOW_UP_DATE")
    public String HOLD_FOLLOW_UP_DATE;
    @SerializedName("IS_ALERT")
    public String IS_ALERT;
    @SerializedName("IsCompletedTask")
    public String IsCompletedTask;
    @SerializedName("START_CARE_DATE")
    public String START_CARE_DATE;
    /**
     * Total, TotalEvalAppt and TotalIssues are counts held as strings, so compare them only after
     * parsing them to numbers.
     */
    @SerializedName("Total")
    public String Total;
    @SerializedName("POS_ID")
    public String POS_ID;
    @SerializedName("region")
    public String region;
    @SerializedName("TotalEvalAppt")
    public String TotalEvalAppt;
    @SerializedName("CaseStatus")
    public String CaseStatus;
    @SerializedName("Description")
    public String Description;
    @SerializedName("TaskID")
    public String TaskID;
    @SerializedName("TASK_TYPE_NAME")
    public String TASK_TYPE_NAME;
    @SerializedName("HOLD_DURATION")
    public String HOLD_DURATION;
    @SerializedName("CaseStatusName")
    public String CaseStatusName;
    @SerializedName("TotalIssues")
    public String TotalIssues;
    @SerializedName("patient_account")
    public String patient_account;
    @SerializedName("NonAdmissionResons")
    public String NonAdmissionResons;
    @SerializedName("Status")
    public String Status;
    @SerializedName("TREATING_REGION_ID")
    public String TREATING_REGION_ID;
    /**
     * The annotation still applies to the field below despite the blank line, so this list is
     * filled from the OpenIssuesDetail key and stays null when that key is absent.
     */
    @SerializedName("OpenIssuesDetail")

    public ArrayList<OpenIssuesDetail> openIssuesDetailArrayList = null;
    /**
     * Field and nested class share the name PatientAlert; in an expression the name means this
     * field, and in a type position it means the class.
     */
    @SerializedName("PatientAlert")
    public ArrayList<PatientAlert> PatientAlert = null;
    @SerializedName("TaskType")
    public String TaskType;
    @SerializedName("TaskSubType")
    public String TaskSubType;
    /**
     * Starts as an empty string rather than null, so it can be appended to or compared without a
     * null check.
     */
    public String admitReasons = "";
    /**
     * Defaults to false; Gson sets it only from a JSON key spelled exactly ischeckedBox.
     */
    public boolean ischeckedBox = false;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Gson skips static fields by default, so this is never filled from JSON; it starts null and
     * is shared by all instances.
     */
    public static ArrayList<String> dis;

    /**
     * Static nested, so Gson can build each open-issue entry without an enclosing
     * PendingAssignment; priority, due time and completion flags stay raw strings.
     */
    public static class OpenIssuesDetail {
        @SerializedName("Comments")
        public String Comments;
        @SerializedName("IS_COMPLETED")
        public String IS_COMPLETED;
        @SerializedName("IS_SEND_TO_USER")
        public String IS_SEND_TO_USER;
        @SerializedName("TASK_ID")
        public String TASK_ID;
        @SerializedName("PRIORITY")
        public String PRIORITY;
        @SerializedName("DUE_DATE_TIME")
        public String DUE_DATE_TIME;
        @SerializedName("SENDTO")
        public String SENDTO;
        @SerializedName("SEND_TO_ID")
        public String SEND_TO_ID;
        @SerializedName("TASK_TYPE_ID")
        public String TASK_TYPE_ID;
        @SerializedName("CREATED_BY")
        public String CREATED_BY;
        @SerializedName("TaskType")
        public String TaskType;
        @SerializedName("TaskSubType")
        public String TaskSubType;

    }

    /**
     * One alert attached to the patient, with its type and the date it is effective until as
     * strings. Being non-static, every instance is bound to an enclosing PendingAssignment.
     */
    public class PatientAlert {

        @SerializedName("FOX_TBL_ALERT_ID")
        public String FOX_TBL_ALERT_ID;
        @SerializedName("NOTE_DETAIL")
        public String NOTE_DETAIL;
        @SerializedName("EFFECTIVE_TILL")
        public String EFFECTIVE_TILL;
        @SerializedName("ALERT_TYPE_ID")
        public String ALERT_TYPE_ID;
        @SerializedName("AlertType")
        public String AlertType;

    }
}
