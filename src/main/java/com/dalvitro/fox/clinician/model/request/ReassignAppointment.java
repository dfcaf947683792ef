/*
 * Holds six String values for a reassignment under snake_case JSON keys, each with its own setter
 * and getter. The fields carry @SerializedName but no @Expose, so a Gson instance built to keep
 * only @Expose fields would write none of them.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.SerializedName;

public class ReassignAppointment {

    /**
     * This id and the separate provider_id further down are not tied or checked against each other
     * here, so a caller must set each one explicitly.
     */
    @SerializedName("assign_to_provider_id")
    private String assign_to_provider_id;
    public String getAssign_to_provider_id() {
        return assign_to_provider_id;
    }

    public void setAssign_to_provider_id(String assign_to_provider_id) {
        this.assign_to_provider_id = assign_to_provider_id;
    }

    @SerializedName("reason_for_reassign")
    private String reason_for_reassign;
    public String getReason_for_reassign() {
        return reason_for_reassign;
    }
    public void setReason_for_reassign(String reason_for_reassign) {
        this.reason_for_reassign = reason_for_reassign;
    }

    @SerializedName("appointment_id")
    private String appointment_id;

    @SerializedName("user_name")
    private String user_name;
    public void setAppointment_id(String appointment_id){
        this.appointment_id = appointment_id;
    }

    public String getAppointment_id(){
        return this.appointment_id;
    }

    public void setUser_name(String user_name){
        this.user_name = user_name;
    }

    public String getUser_name(){
        return this.user_name;
    }

    @SerializedName("case_id")
    private String case_id;
    @SerializedName("provider_id")
    private String provider_id;
    public void setProvider_id(String provider_id){
        this.provider_id = provider_id;
    }

    public String getProvider_id(){
        return this.provider_id;
    }

    public String getCase_id() {
        return case_id;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }
}
