/*
 * Holds a reply's Message text and an HTML string, which Gson maps from keys of the same names.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EglibilityReaponse {

    @SerializedName("Message")
    @Expose
    public String Message;

    @SerializedName("HTML")
    @Expose
    public String HTML;

}
