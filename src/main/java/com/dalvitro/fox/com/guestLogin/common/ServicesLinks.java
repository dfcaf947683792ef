/*
 * Holds shared request settings as static fields. HEADER_VALUE is built once when the class loads,
 * so later changes to CheckStrings.accessToken reach it only if it is reassigned.
 */
package com.dalvitro.fox.com.guestLogin.common;

public class ServicesLinks {
    /**
     * Mutable: UrlsAdapter overwrites it with the URL of the tapped row.
     */
    public static String SERVICE_REFERENCE = "https://api.example/fox/api/";
    public static String NPI_LINK = "https://npiregistry.cms.hhs.gov/";
    public static final String HEADER_KEY= "Authorization";
    public static String HEADER_VALUE=  "bearer "+ CheckStrings.accessToken;
    public static final String PracticeCode_KEY="PracticeCode";
    public enum MethodType {
        GET,POST
    }
    public enum ParameterType {
        Query,Body,Path
    }


}
