/*
 * Holds one feedback submission as fourteen String values that Gson writes or reads under fixed
 * JSON keys, filled through the setters and read back through the getters. Every value is plain
 * text, including the rate, the distance, the appointment date and both coordinate values, so the
 * caller chooses any number or date format and nothing here checks or converts it. Fields that are
 * never set stay null, and Gson by default leaves null fields out of the JSON it writes.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientFeedbackGPSRequest {

    @SerializedName("FeedbackTypeId")
    @Expose
    private String FeedbackTypeId;

    @SerializedName("FeedbackRate")
    @Expose
    private String FeedbackRate;

    /**
     * The attachment is held as one String and written inline as a single JSON value, so its
     * length adds directly to the size of the serialized request.
     */
    @SerializedName("FeedbackAttachmentBase64")
    @Expose
    private String FeedbackAttachmentBase64;

    @SerializedName("FeedbackComment")
    @Expose
    private String FeedbackComment;

    @SerializedName("UserName")
    @Expose
    private String UserName;

    @SerializedName("UserId")
    @Expose
    private String UserId;

    @SerializedName("PatientAccount")
    @Expose
    private String PatientAccount;

    @SerializedName("CaseNo")
    @Expose
    private String CaseNo;

    @SerializedName("AppointmentDate")
    @Expose
    private String AppointmentDate;

    @SerializedName("PosType")
    @Expose
    private String PosType;

    @SerializedName("PosAddress")
    @Expose
    private String PosAddress;

    /**
     * The key strings here and on UserCooridnates must match what the receiving side expects
     * character for character. Renaming the Java field or its accessors leaves the key unchanged,
     * while editing the annotation changes the wire format.
     */
    @SerializedName("PosCooridnates")
    @Expose
    private String PosCooridnates;

    @SerializedName("UserCooridnates")
    @Expose
    private String UserCooridnates;

    /**
     * Distance is text like the other values, so this class enforces no unit and no numeric range;
     * the caller decides both.
     */
    @SerializedName("Distance")
    @Expose
    private String Distance;

    public void setFeedbackTypeId(String FeedbackTypeId){
        this.FeedbackTypeId = FeedbackTypeId;
    }

    public String getFeedbackTypeId(){
        return this.FeedbackTypeId;
    }
    public void setFeedbackRate(String FeedbackRate){
        this.FeedbackRate = FeedbackRate;
    }

    public String getFeedbackRate(){
        return this.FeedbackRate;
    }
    public void setFeedbackAttachmentBase64(String FeedbackAttachmentBase64){
        this.FeedbackAttachmentBase64 = FeedbackAttachmentBase64;
    }

    public String getFeedbackAttachmentBase64(){
        return this.FeedbackAttachmentBase64;
    }
    public void setFeedbackComment(String FeedbackComment){
        this.FeedbackComment = FeedbackComment;
    }

    public String getFeedbackComment(){
        return this.FeedbackComment;
    }
    public void setUserName(String UserName){
        this.UserName = UserName;
    }

    public String getUserName(){
        return this.UserName;
    }
    public void setUserId(String UserId){
        this.UserId = UserId;
    }

    public String getUserId(){
        return this.UserId;
    }
    public void setPatientAccount(String PatientAccount){
        this.PatientAccount = PatientAccount;
    }

    public String getPatientAccount(){
        return this.PatientAccount;
    }
    public void setCaseNo(String CaseNo){
        this.CaseNo = CaseNo;
    }

    public String getCaseNo(){
        return this.CaseNo;
    }
    public void setAppointmentDate(String AppointmentDate){
        this.AppointmentDate = AppointmentDate;
    }

    public String getAppointmentDate(){
        return this.AppointmentDate;
    }
    public void setPosType(String PosType){
        this.PosType = PosType;
    }

    public String getPosType(){
        return this.PosType;
    }
    public void setPosAddress(String PosAddress){
        this.PosAddress = PosAddress;
    }

    public String getPosAddress(){
        return this.PosAddress;
    }
    public void setPosCooridnates(String PosCooridnates){
        this.PosCooridnates = PosCooridnates;
    }

    public String getPosCooridnates(){
        return this.PosCooridnates;
    }
    public void setUserCooridnates(String UserCooridnates){
        this.UserCooridnates = UserCooridnates;
    }

    public String getUserCooridnates(){
        return this.UserCooridnates;
    }
    public void setDistance(String Distance){
        this.Distance = Distance;
    }

    public String getDistance(){
        return this.Distance;
    }
}
