/*
 * A flat Gson request body of name, address, ZIP, phone, fax, NPI and user-name strings. Each
 * field's JSON key comes from its @SerializedName, so Java names can change but the annotation
 * strings must stay as the server spells them.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddOrderReferal {
    @SerializedName("FirstName")
    @Expose
    public String firstName;

    @SerializedName("LastName")
    @Expose
    public String lastName;

    @SerializedName("Address")
    @Expose
    public String address;

    @SerializedName("City")
    @Expose
    public String city;

    @SerializedName("State")
    @Expose
    public String state;

    @SerializedName("ZIP")
    @Expose
    public String zIP;

    @SerializedName("Phone")
    @Expose
    public String phone;

    @SerializedName("FAX")
    @Expose
    public String fAX;

    @SerializedName("NPI")
    @Expose
    public String nPI;

    /**
     * Only this field is capitalised in Java, yet the JSON key "UserName" follows the same style
     * as the other keys.
     */
    @SerializedName("UserName")
    @Expose
    public String UserName;
}
