/*
 * Static session values shared by the networking code. Nothing persists until a CheckStrings has
 * been constructed to set appContext. Before that, the guest id lives in memory only and is lost
 * on restart. The HTTP client is built once and reused.
 */
package com.dalvitro.fox.com.guestLogin.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import okhttp3.OkHttpClient;

/**
 * The session's access token, the guest id (kept across restarts) and the HTTP client the
 * networking calls share.
 */
public class CheckStrings {

    /** Bearer token of the session; null until login and after logout. */
    public static String accessToken;

    /**
     * The application context is stored, where one exists, so this static field does not hold an
     * Activity.
     */
    private static Context appContext;
    private static String guestId;
    private static OkHttpClient client;

    public CheckStrings(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Null until the constructor has run, and each caller checks for that.
     */
    private static SharedPreferences prefs() {
        return appContext == null ? null : appContext.getSharedPreferences("CheckStrings", Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, and the in-memory value is set first, so reads see
     * the new id at once.
     */
    public static void setGuestId(String id) {
        guestId = id;
        if (prefs() != null) {
            prefs().edit().putString("guestId", id).apply();
        }
    }

    /**
     * Reads the stored id only when memory has none, then caches it. The result is null if no id
     * was ever set.
     */
    public static String getGuestId() {
        if (guestId == null && prefs() != null) {
            guestId = prefs().getString("guestId", null);
        }
        return guestId;
    }

    /**
     * The first call builds a default client, and every later call returns that same instance.
     */
    public static OkHttpClient getUnsafeOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().build();
        }
        return client;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected.
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isEmailValid(String email) {
        return General.isValidEmail(email);
    }
}
