/*
 * Sends authenticated REST calls through the AndroidNetworking library and hands the parsed result
 * to a subclass. Each call builds the URL as ServicesLinks.SERVICE_REFERENCE plus the method name.
 * It chooses GET or POST from the method type and attaches the request object as path, query or
 * body parameters from the parameter type. getAsObject parses one object of the given class and
 * getAsArray a list of them; both pass success to onResponse and failure to onError. Headers come
 * from static state in CheckStrings and General, which must be filled before any call.
 */
package com.dalvitro.fox.serviceclient;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;

/**
 * Abstract only so that callers supply onResponse and onError. The request methods keep no
 * per-call state, so one instance can issue several calls, but all of them report to the same two
 * callbacks.
 */
public abstract class APIClient {
    /**
     * Parses the reply as one object of MResponseType and adds a PracticeCode header read from
     * General.userLoginResponse. That field must be non-null, or building the request throws
     * NullPointerException before anything is sent.
     */
    public void getAsObject(Object mObjRequest, ServicesLinks.ParameterType mParameterType, ServicesLinks.MethodType mMethodType, String mMethodName, Class MResponseType) {
        switch (mMethodType) {
            case GET:
                // GET accepts Path or Query; a Body parameter type under GET matches no case, so
                // no request goes out and neither callback ever runs.
                switch (mParameterType) {
                    case Path:
                        // Path mode: the request object's fields replace matching {name}
                        // placeholders in the method name. For example, a field id of 7 turns
                        // "item/{id}" into SERVICE_REFERENCE + "item/7". GET calls use LOW
                        // priority and POST calls MEDIUM.
                        AndroidNetworking.get(ServicesLinks.SERVICE_REFERENCE + mMethodName)
                                .addPathParameter(mObjRequest)
                                .setPriority(Priority.LOW)
                                .setOkHttpClient(CheckStrings.getUnsafeOkHttpClient())
                                .addHeaders("Authorization", "bearer " + CheckStrings.accessToken)
                                .addHeaders("PracticeCode",General.userLoginResponse.PracticeCode)
                                .build()
                                .getAsObject(MResponseType, new ParsedRequestListener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        // The subclass hook runs before the log call, so an
                                        // exception thrown from onResponse skips the log line.
                                        APIClient.this.onResponse(response);
                                        Log.e("Response ",""+response);
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        // ANError extends Exception, which is how it fits the
                                        // abstract onError(Exception) signature.
                                        APIClient.this.onError(anError);
                                        Log.e("Error ",""+anError);
                                    }
                                });
                        break;
                    case Query:
                        // Query mode: each field of the request object becomes a URL query
                        // parameter, so fields from=1 and to=5 add from=1 and to=5 to the query
                        // string.
                        AndroidNetworking.get(ServicesLinks.SERVICE_REFERENCE + mMethodName)
                                .addQueryParameter(mObjRequest)
                                .setPriority(Priority.LOW)
                                .addHeaders("Authorization", "bearer " + CheckStrings.accessToken)
                                .addHeaders("PracticeCode",General.userLoginResponse.PracticeCode)
                                .setOkHttpClient(CheckStrings.getUnsafeOkHttpClient())
                                .build()
                                .getAsObject(MResponseType, new ParsedRequestListener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        APIClient.this.onResponse(response);
                                        Log.e("Response ",""+response);
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        APIClient.this.onError(anError);
                                        Log.e("Error ",""+anError);
                                    }
                                });
                        break;
                }
                break;
            case POST:
                // POST accepts Body or Query; a Path parameter type under POST matches no case and
                // sends nothing.
                switch (mParameterType) {
                    case Body:
                        // Body mode: the request object's fields are sent as form-encoded body
                        // parameters, not as JSON.
                        AndroidNetworking.post(ServicesLinks.SERVICE_REFERENCE + mMethodName)
                                .addBodyParameter(mObjRequest)
                                .setPriority(Priority.MEDIUM)
                                .addHeaders("Authorization", "bearer " + CheckStrings.accessToken)
                                .addHeaders("PracticeCode",General.userLoginResponse.PracticeCode)
                                .setOkHttpClient(CheckStrings.getUnsafeOkHttpClient())
                                .build()
                                .getAsObject(MResponseType, new ParsedRequestListener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        APIClient.this.onResponse(response);
                                        Log.e("Response ",""+response);

                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        APIClient.this.onError(anError);
                                        Log.e("Error ",""+anError);

                                    }
                                });
                        break;
                    case Query:
                        // POST with Query puts the request object's fields in the URL instead of
                        // the body.
                        AndroidNetworking.post(ServicesLinks.SERVICE_REFERENCE + mMethodName)
                                .addQueryParameter(mObjRequest)
                                .setPriority(Priority.MEDIUM)
                                .addHeaders("Authorization", "bearer " + CheckStrings.accessToken)
                                .addHeaders("PracticeCode",General.userLoginResponse.PracticeCode)
                                .setOkHttpClient(CheckStrings.getUnsafeOkHttpClient())
                                .build()
                                .getAsObject(MResponseType, new ParsedRequestListener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        APIClient.this.onResponse(response);
                                        Log.e("Response ",""+response);

                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        APIClient.this.onError(anError);
                                        Log.e("Error ",""+anError);

                                    }
                                });
                        break;
                }
                break;
        }
    }


    /**
     * Same routing as getAsObject, but the reply is parsed with getAsObjectList, so onResponse
     * receives a List of MResponseType objects. Unlike getAsObject, it sends no PracticeCode
     * header and logs nothing, so it does not need General.userLoginResponse to be set.
     */
    public void getAsArray(Object mObjRequest, ServicesLinks.ParameterType mParameterType, ServicesLinks.MethodType mMethodType, String mMethodName, final Class MResponseType) {

        switch (mMethodType) {
            case GET:
                switch (mParameterType) {
                    case Path:
                        // CheckStrings.accessToken is read when each request is built, so a token
                        // replaced there takes effect on the next call, not on requests already
                        // built.
                        AndroidNetworking.get(ServicesLinks.SERVICE_REFERENCE + mMethodName)
                                .addPathParameter(mObjRequest)
                                .addHeaders("Authorization", "bearer " + CheckStrings.accessToken)
                                .setPriority(Priority.LOW)
                                .setOkHttpClient(CheckStrings.getUnsafeOkHttpClient())
                                .build()
                                .getAsObjectList(MResponseType, new ParsedRequestListener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        APIClient.this.onResponse(response);
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        APIClient.this.onError(anError);
                                    }
                                });
                        break;
                    case Query:
                        AndroidNetworking.get(ServicesLinks.SERVICE_REFERENCE + mMethodName)
                                .addQueryParameter(mObjRequest)
                                .addHeaders("Authorization", "bearer " + CheckStrings.accessToken)
                                .setPriority(Priority.LOW)
                                .setOkHttpClient(CheckStrings.getUnsafeOkHttpClient())
                                .build()
                                .getAsObjectList(MResponseType, new ParsedRequestListener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        APIClient.this.onResponse(response);
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        APIClient.this.onError(anError);
                                    }
                                });
                        break;
                }
                break;
            case POST:
                switch (mParameterType) {
                    case Body:
                        AndroidNetworking.post(ServicesLinks.SERVICE_REFERENCE + mMethodName)
                                .addBodyParameter(mObjRequest)
                                .setPriority(Priority.MEDIUM)
                                .addHeaders("Authorization", "bearer " + CheckStrings.accessToken)
                                .setOkHttpClient(CheckStrings.getUnsafeOkHttpClient())
                                .build()
                                .getAsObjectList(MResponseType, new ParsedRequestListener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        APIClient.this.onResponse(response);
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        APIClient.this.onError(anError);

                                    }
                                });
                        break;
                    case Query:
                        AndroidNetworking.post(ServicesLinks.SERVICE_REFERENCE + mMethodName)
                                .addQueryParameter(mObjRequest)
                                .setPriority(Priority.MEDIUM)
                                .addHeaders("Authorization", "bearer " + CheckStrings.accessToken)
                                .setOkHttpClient(CheckStrings.getUnsafeOkHttpClient())
                                .build()
                                .getAsObjectList(MResponseType, new ParsedRequestListener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        APIClient.this.onResponse(response);
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        APIClient.this.onError(anError);
                                    }
                                });
                        break;
                }
                break;
        }
    }

    /**
     * Receives the parsed result: a single MResponseType object from getAsObject, or a List of
     * them from getAsArray. Subclasses must cast accordingly.
     */
    public abstract void onResponse(Object response);

    /**
     * Receives the ANError for any failed request, whether the network failed, the server returned
     * an error status or parsing failed.
     */
    public abstract void onError(Exception exeception);

}
