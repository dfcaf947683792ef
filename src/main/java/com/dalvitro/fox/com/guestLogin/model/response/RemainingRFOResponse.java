/*
 * Holds one record parsed by Gson from upper-case keys such as "FIRST_NAME" and "WORK_ID". Gson
 * fills the private fields directly by reflection, so the getters and setters matter only to code
 * that reads or edits the object after parsing. All five values are strings, including SENT_ON,
 * which is never parsed into a date. Any key missing from the JSON leaves its getter returning
 * null.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemainingRFOResponse {

    @SerializedName("FIRST_NAME")
    @Expose
    private String FIRST_NAME;
    @SerializedName("LAST_NAME")
    @Expose
    private String LAST_NAME;
    @SerializedName("SENT_ON")
    @Expose
    private String SENT_ON;
    @SerializedName("USER_EMAIL")
    @Expose
    private String USER_EMAIL;


    @SerializedName("WORK_ID")
    @Expose
    private String WORK_ID;

    public void setWORK_ID(String WORK_ID) {
        this.WORK_ID = WORK_ID;
    }

    public String getWORK_ID() {
        return WORK_ID;
    }

    public void setUSER_EMAIL(String USER_EMAIL) {
        this.USER_EMAIL = USER_EMAIL;
    }

    public String getUSER_EMAIL() {
        return USER_EMAIL;
    }

    public String getFIRST_NAME() {
        return FIRST_NAME;
    }

    public void setFIRST_NAME(String FIRST_NAME) {
        this.FIRST_NAME = FIRST_NAME;
    }

    public String getLAST_NAME() {
        return LAST_NAME;
    }

    public void setLAST_NAME(String LAST_NAME) {
        this.LAST_NAME = LAST_NAME;
    }

    public String getSENT_ON() {
        return SENT_ON;
    }

    public void setSENT_ON(String SENT_ON) {
        this.SENT_ON = SENT_ON;
    }
}
