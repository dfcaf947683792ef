// Stand-in for Fast Android Networking's error (com.androidnetworking.error.ANError): what a
// request's listener gets when the call fails, the server answers with an error status, or the
// answer cannot be parsed.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }

    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode + ": " + errorBody);
    }
}
