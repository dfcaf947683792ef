/*
 * Gson-mapped response holding a status, a details string and a nested AccessTokenInfo, with every
 * value, including the expiry figures, kept as a String. It implements Serializable so it can be
 * passed in a Bundle or Intent, which also needs the nested type to be Serializable.
 */
package com.dalvitro.fox.com.guestLogin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccessToken implements Serializable {

    @SerializedName("AccessTokenInfo")
    public AccessTokenInfo accessTokenInfo;

    @SerializedName("Details")
    public String details;

    @SerializedName("Status")
    public String status;

    @Override
    public String toString() {
        return
                "AccessToken{" +
                        "status = '" + status + '\'' +
                        ",accessTokenInfo = '" + accessTokenInfo + '\'' +
                        ",details = '" + details + '\'' +
                        "}";
    }

    /**
     * Inner, non-static class, so each instance holds a hidden reference to its enclosing
     * AccessToken, and Java serialization writes that outer object too.
     */
    public class AccessTokenInfo implements Serializable {

        @SerializedName("access_token")
        public String accessToken;

        /**
         * Expiry arrives two ways, expires and expires_in, both kept as raw text; no parsing into
         * numbers or dates happens here.
         */
        @SerializedName("expires")
        public String expires;

        @SerializedName("userName")
        public String userName;

        @SerializedName("token_type")
        public String tokenType;

        @SerializedName("issued")
        public String issued;

        @SerializedName("expires_in")
        public String expiresIn;

        @Override
        public String toString() {
            return
                    "AccessTokenInfo{" +
                            "access_token = '" + accessToken + '\'' +
                            ",expires = '" + expires + '\'' +
                            ",userName = '" + userName + '\'' +
                            ",token_type = '" + tokenType + '\'' +
                            ",issued = '" + issued + '\'' +
                            ",expires_in = '" + expiresIn + '\'' +
                            "}";
        }
    }
}
