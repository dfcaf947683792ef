/*
 * Holds a list of image URIs queued for upload, each with flags for its upload state. The list
 * starts null and must be created before anything is added.
 */
package com.dalvitro.fox.com.guestLogin.model;

import android.net.Uri;

import java.util.ArrayList;

public class ImageUpload {

    public ArrayList<CustomUpload> arrayList = null;

    public static class CustomUpload {
        public Uri image_uris;
        public boolean isCompleted = false;
        public boolean isloading = false;
        public boolean isError = false;
        public boolean isCancelAll = false;
    }


}
