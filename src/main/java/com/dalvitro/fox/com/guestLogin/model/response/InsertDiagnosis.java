/*
 * Gson target for a diagnosis-insert reply, holding a message, a status and a work id as text.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * All three fields stay null if the reply omits their keys, so status checks must handle null.
 */
public class InsertDiagnosis {

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("WorkId")
    @Expose
    public String workId;

}
