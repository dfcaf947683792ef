/*
 * Wraps a single "FILE_PATH1" string from a JSON response; Gson writes the private field directly
 * by reflection, not through the setter.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFOImageResponce {

    @SerializedName("FILE_PATH1")
    @Expose
    private String fILEPATH1;

    public String getfILEPATH1() {
        return fILEPATH1;
    }

    public void setfILEPATH1(String fILEPATH1) {
        this.fILEPATH1 = fILEPATH1;
    }

}
