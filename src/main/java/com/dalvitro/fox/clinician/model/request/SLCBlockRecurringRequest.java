/*
 * Wraps a list of SLCBlockRecurring entries together with an overall block start time, end time
 * and a list of appointment date strings, all written by Gson under the keys in @SerializedName.
 * Both lists are stored and returned as the same references passed in, so a change a caller makes
 * to a list after setting it shows up in this request.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SLCBlockRecurringRequest {

    @SerializedName("slcBlockRecurringList")
    private List<SLCBlockRecurring> slcBlockRecurringList;

    @SerializedName("SLCBlockStartTime")
    private String SLCBlockStartTime;

    @SerializedName("SLCBlockEndTime")
    private String SLCBlockEndTime;

    /**
     * Nothing here checks these dates against the dates in the entries, or checks that the two
     * lists have the same length.
     */
    @SerializedName("ApptDates")
    private List<String> ApptDates;

    public void setSlcBlockRecurringList(List<SLCBlockRecurring> slcBlockRecurringList){
        this.slcBlockRecurringList = slcBlockRecurringList;
    }

    public List<SLCBlockRecurring> getSlcBlockRecurringList(){
        return this.slcBlockRecurringList;
    }

    public void setSLCBlockStartTime(String SLCBlockStartTime){
        this.SLCBlockStartTime = SLCBlockStartTime;
    }

    public String getSLCBlockStartTime(){
        return this.SLCBlockStartTime;
    }

    public void setSLCBlockEndTime(String SLCBlockEndTime){
        this.SLCBlockEndTime = SLCBlockEndTime;
    }

    public String getSLCBlockEndTime(){
        return this.SLCBlockEndTime;
    }

    public void setApptDates(List<String> ApptDates){
        this.ApptDates = ApptDates;
    }

    public List<String> getApptDates(){
        return this.ApptDates;
    }

}
