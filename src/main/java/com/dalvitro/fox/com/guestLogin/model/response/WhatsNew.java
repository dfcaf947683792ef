/*
 * Gson model holding two string lists from the updates and bug keys, reached through paired
 * getters and setters.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhatsNew {

    @SerializedName("updates")
    @Expose
    private List<String> updates = null;
    @SerializedName("bug")
    @Expose
    private List<String> bug = null;

    public void setUpdates(List<String> updates) {
        this.updates = updates;
    }

    /**
     * Returns the stored list, not a copy, and null when the key was absent.
     */
    public List<String> getUpdates() {
        return updates;
    }

    public void setBug(List<String> bug) {
        this.bug = bug;
    }

    public List<String> getBug() {
        return bug;
    }

}
