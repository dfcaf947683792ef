/*
 * Holds one PTO record for a provider from JSON: provider id, start and end dates and a status, as
 * private Strings with setter and getter pairs.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class OverlapPTOSLC {

    /**
     * Fields and setter parameters share names, so each setter needs this. to reach the field;
     * without it the parameter would be assigned to itself.
     */
    @SerializedName("ProviderID")
    private String ProviderID;

    @SerializedName("PTOEndDate")
    private String PTOEndDate;

    @SerializedName("PTOStartDate")
    private String PTOStartDate;

    @SerializedName("Status")
    private String Status;

    public void setProviderID(String ProviderID) {
     this.ProviderID = ProviderID;
 }

 public String getProviderID() {
     return ProviderID;
 }

 public void setPTOEndDate(String PTOEndDate) {
     this.PTOEndDate = PTOEndDate;
 }

 public String getPTOEndDate() {
     return PTOEndDate;
 }

 public void setPTOStartDate(String PTOStartDate) {
     this.PTOStartDate = PTOStartDate;
 }

 public String getPTOStartDate() {
     return PTOStartDate;
 }

 public void setStatus(String Status) {
     this.Status = Status;
 }

 public String getStatus() {
     return Status;
 }


}
