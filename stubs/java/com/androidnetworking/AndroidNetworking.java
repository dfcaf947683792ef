// Stand-in for Fast Android Networking's entry point (com.androidnetworking), which no registry
// here serves: only what the app calls. Requests go out through OkHttp and answers are parsed with
// Gson (see common/ANRequest).
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient defaultClient;

    private AndroidNetworking() {
    }

    /** Makes the shared client used by requests that are not given one with setOkHttpClient. */
    public static void initialize(Context context) {
        defaultClient();
    }

    private static synchronized OkHttpClient defaultClient() {
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
        return defaultClient;
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url, defaultClient());
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url, defaultClient());
    }
}
