/*
 * Gson model for a practice-name search reply, turning the PracticeNames list into PracticeName
 * entries of an ID and a name.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchPracticeName {

    @SerializedName("PracticeNames")
    @Expose
    public List<PracticeName> practiceNames = null;

    public class PracticeName {

        @SerializedName("PracticeID")
        @Expose
        public String practiceID;
        @SerializedName("Name")
        @Expose
        public String name;

    }

}
