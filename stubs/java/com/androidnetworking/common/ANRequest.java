// Stand-in for Fast Android Networking's request (com.androidnetworking.common.ANRequest), which no
// registry here serves: only what the app calls. The builder gathers headers and path, query and
// body parameters (an object's fields, read through Gson, or single pairs); the request is sent
// through OkHttp (a POST's body parameters as a form body), the JSON answer is parsed with Gson
// into the asked class (or a list of it), and the listener is called on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    private static final Gson GSON = new Gson();

    private final Builder builder;

    private ANRequest(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private final String method;
        private final String url;
        private OkHttpClient client;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> pathParameters = new LinkedHashMap<>();
        private final Map<String, String> queryParameters = new LinkedHashMap<>();
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();

        public Builder(String method, String url, OkHttpClient client) {
            this.method = method;
            this.url = url;
            this.client = client;
        }

        public Builder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /** Each field of the object replaces "{field}" in the url. */
        public Builder addPathParameter(Object fields) {
            pathParameters.putAll(fieldsOf(fields));
            return this;
        }

        public Builder addQueryParameter(Object fields) {
            queryParameters.putAll(fieldsOf(fields));
            return this;
        }

        public Builder addBodyParameter(Object fields) {
            bodyParameters.putAll(fieldsOf(fields));
            return this;
        }

        public Builder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        /**
         * The priority is dropped here, while the library's builder keeps it to order its request
         * queue.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public Builder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public <T> void getAsObject(Class<T> type, ParsedRequestListener<T> listener) {
        send(type, listener);
    }

    public <T> void getAsObjectList(Class<T> type, ParsedRequestListener<List<T>> listener) {
        send(TypeToken.getParameterized(List.class, type).getType(), listener);
    }

    /** An object's fields as strings, the way Gson names them; nested values as their JSON. */
    private static Map<String, String> fieldsOf(Object fields) {
        Map<String, String> map = new LinkedHashMap<>();
        if (fields == null) {
            return map;
        }
        for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(fields).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return map;
    }

    private Request request() {
        String url = builder.url;
        for (Map.Entry<String, String> e : builder.pathParameters.entrySet()) {
            url = url.replace("{" + e.getKey() + "}", e.getValue());
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("not an http(s) url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> e : builder.queryParameters.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> e : builder.headers.entrySet()) {
            // OkHttp cannot send a header without a value.
            if (e.getValue() != null) {
                request.addHeader(e.getKey(), e.getValue());
            }
        }
        if (builder.method.equals("POST")) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : builder.bodyParameters.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            request.post(body.build());
        }
        return request.build();
    }

    @SuppressWarnings("unchecked")
    private <T> void send(final Type type, final ParsedRequestListener<T> listener) {
        Request request;
        try {
            request = request();
        } catch (RuntimeException e) {
            deliverError(listener, new ANError(e.getMessage(), e));
            return;
        }
        builder.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError(e.toString(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        // Status and body go only into the message text; the library's ANError
                        // also carries them separately, through getErrorCode and getErrorBody.
                        deliverError(listener, new ANError(response.code(), text));
                        return;
                    }
                    final T parsed = (T) GSON.fromJson(text, type);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(parsed);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    deliverError(listener, new ANError(e.toString(), e));
                }
            }
        });
    }

    private static void deliverError(final ParsedRequestListener<?> listener, final ANError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
