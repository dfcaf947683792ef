/*
 * Holds one contact row that Gson fills from JSON, taking each field from the key named in its
 * annotation, plus two flags that live only on the client side.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvitro.fox.com.guestLogin.common.General;

public class ContactList implements Cloneable {
    @SerializedName("USERNAME")
    @Expose
    public String mUserName;
    @SerializedName("ROLE_NAME")
    @Expose
    public String ROLE_NAME;
    @SerializedName("EMAIL")
    @Expose
    public String mEMail;
    @SerializedName("IS_ACTIVE")
    @Expose
    public String IS_ACTIVE;
    @SerializedName("USER_NAME")
    @Expose
    public String mUser_Name;
    @SerializedName("USER_ID")
    @Expose
    public String mUserID;
    @SerializedName("DELETED")
    @Expose
    public String DELETED;
    @SerializedName("REFERRAL_REGION_NAME")
    @Expose
    public String REFERRAL_REGION_NAME;
    @SerializedName("GENDER")
    @Expose
    public String GENDER;

    public boolean isSelected = false;
    public boolean isEdit =false;

    /**
     * Passes the USERNAME value, not USER_NAME, through General.toTitleCase, so string conversion
     * shows that name.
     */
    @Override
    public String toString() {
        return General.toTitleCase(mUserName);
    }

    /**
     * Makes a shallow copy through Object.clone, which works because the class implements
     * Cloneable; the copy shares the same String references.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
