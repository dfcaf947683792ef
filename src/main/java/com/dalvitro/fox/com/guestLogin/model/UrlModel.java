package com.dalvitro.fox.com.guestLogin.model;

/**
 * A service base URL and the name it is listed under.
 */
public class UrlModel {

    private final String url, urlName;

    public UrlModel(String url, String urlName) {
        this.url = url;
        this.urlName = urlName;
    }

    public String getUrl() { return url; }
    public String getUrlName() { return urlName; }
}
