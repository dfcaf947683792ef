/*
 * Request body asking for a patient's last known provider in one discipline.
 */
package com.dalvitro.fox.regional_director.model.request;

import com.google.gson.annotations.SerializedName;

public class LastKnowProviderRequest {
    @SerializedName("PatientAccount")
    public String PatientAccount;
    @SerializedName("DisciplineID")
    public String DisciplineID;

}
