// Stand-in for Fast Android Networking's listener (com.androidnetworking.interfaces): gets the
// parsed answer or the error, on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {

    void onResponse(T response);

    void onError(ANError anError);
}
