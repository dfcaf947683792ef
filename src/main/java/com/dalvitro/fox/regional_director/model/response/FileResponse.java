/*
 * Holds two strings, URL and Files, that Gson reads from JSON keys of the same names.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.SerializedName;

public class FileResponse {

    @SerializedName("URL")
    public String URL;

    @SerializedName("Files")
    public String Files;
}
