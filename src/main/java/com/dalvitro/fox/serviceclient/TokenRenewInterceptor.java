/*
 * OkHttp interceptor that handles a 401 or 403 reply by fetching a new access token through
 * RAPIClient. It stores the token in CheckStrings.accessToken for later calls and repeats the
 * request once with the new Bearer header.
 */
package com.dalvitro.fox.serviceclient;

import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.model.AccessToken;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenRenewInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
    Response response = chain.proceed(chain.request());
        Request request = chain.request();
    // Any other status, including other errors, is returned untouched.
    if (response.code() == 401 || response.code() == 403){
        boolean retrying = false;
        try {
            retrofit2.Response<AccessToken> tokenResponse = RAPIClient.getClient()
                    .create(RAPIClient.ApiInterface.class)
                    .getToken("TOKEN_SECRET_PLACEHOLDER").execute();

            // If the token call returns an unsuccessful status, or throws before the retry starts,
            // the original 401/403 response is returned.
            if (tokenResponse.isSuccessful() && tokenResponse != null) {
                CheckStrings.accessToken = tokenResponse.body().accessTokenInfo.accessToken;

                Request newRequest = request.newBuilder()
                        .header("Authorization", "Bearer "+CheckStrings.accessToken)
                        .method(request.method(),request.body())
                        .build();

                // Set before retrying so the catch can tell the two failures apart: a failed retry
                // is rethrown, while a failed token fetch is only printed.
                retrying = true;
                // The first response is closed before proceeding again so its connection is
                // released.
                response.close();
                response = chain.proceed(newRequest);

            }
        } catch (IOException e) {
            e.printStackTrace();
            if (retrying) {
                throw e;
            }
        }
    }
        return response;
    }
}
