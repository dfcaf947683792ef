/*
 * Carries one block slot read from JSON: a date, a from and to time, and the provider's first and
 * last name, all as Strings. By default Gson fills the private fields by their @SerializedName
 * keys through reflection, without calling the setters.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class BlockSlotForSLCBlock {

    /**
     * The keys time_from and time_to are lower case, unlike APPOINTMENT_DATE, and each must match
     * the JSON exactly.
     */
    @SerializedName("time_from")
    private String time_from;
    @SerializedName("time_to")
    private String time_to;
    @SerializedName("ProviderFirstName")
    private String ProviderFirstName;
    @SerializedName("ProviderLastName")
    private String ProviderLastName;

    @SerializedName("APPOINTMENT_DATE")
    private String APPOINTMENT_DATE;

    public void setTime_from(String time_from){
        this.time_from = time_from;
    }
    public String getTime_from(){
        return time_from;
    }

    public void setTime_to(String time_to){
        this.time_to = time_to;
    }
    public String getTime_to(){
        return time_to;
    }

    public void setProviderFirstName(String ProviderFirstName){
        this.ProviderFirstName = ProviderFirstName;
    }
    public String getProviderFirstName(){
        return ProviderFirstName;
    }

    public void setProviderLastName(String ProviderLastName){
        this.ProviderLastName = ProviderLastName;
    }
    public String getProviderLastName(){
        return ProviderLastName;
    }

    public void setAPPOINTMENT_DATE(String APPOINTMENT_DATE){
        this.APPOINTMENT_DATE = APPOINTMENT_DATE;
    }
    public String getAPPOINTMENT_DATE(){
        return APPOINTMENT_DATE;
    }
}
