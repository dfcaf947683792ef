/*
 * Keeps one activity and the permission names given at construction. checkPermissions asks
 * ContextCompat about each name in turn, while requestPermissions hands the whole array to
 * ActivityCompat, whose answer comes back later through the activity's result callback under the
 * same request code.
 */
package com.dalvitro.fox.com.guestLogin.common;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests a fixed set of runtime permissions for an activity.
 */
public class PermissionsHelper {

    private final Activity activity;
    private final String[] permissions;

    public PermissionsHelper(Activity activity, String... permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /** True when every permission is granted. */
    public boolean checkPermissions() {
        // Returns false at the first name not granted; with no names passed the loop is skipped
        // and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
