/*
 * Sends a login through the app's Retrofit client with a token the server refuses, then counts
 * what the server got: one token fetch and two logins, the second carrying the renewed token. A
 * second test adds a counting interceptor to the app's OkHttp builder that throws on the second
 * send, so the retry's failure reaches the caller.
 */
package com.dalvitro.fox.serviceclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqUserLogin;
import com.dalvitro.fox.com.guestLogin.model.response.UserLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.StandInServer;

/** A request the server refuses (401) gets a new token and is sent once more with it. */
@RunWith(RobolectricTestRunner.class)
public class TokenRenewInterceptorTest {

    @Test
    public void refusedRequestIsRetriedWithANewToken() throws Exception {
        StandInServer server = StandIn.start();
        ReqUserLogin body = new ReqUserLogin();
        body.UserName = "account.manager";
        body.Password = new EDEAS().encrypt("Manager#2024");

        Response<UserLogin> reply = RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .userLogin(body, "bearer expired").execute();

        assertEquals("Success", reply.body().status);
        assertEquals(1, server.requests("Fox/GetAccessToken").size());
        assertEquals(2, server.requests("User/LoginUser_v1").size());
        // The retry carries "Bearer " plus the token now held in CheckStrings.accessToken, not the
        // lowercase "bearer expired" sent first.
        assertEquals("Bearer " + CheckStrings.accessToken, server.last("User/LoginUser_v1").header("Authorization"));
    }

    @Test
    public void retryLostOnTheNetworkFailsTheCall() throws Exception {
        StandIn.start();
        ReqUserLogin body = new ReqUserLogin();
        body.UserName = "account.manager";
        body.Password = new EDEAS().encrypt("Manager#2024");
        // the app's client, with the connection dropping under the second send (the retry)
        int[] sends = {0};
        // Added after the interceptors the builder already holds, so it runs inside them and sees
        // each send, the retry included: send 1 goes on, send 2 throws.
        OkHttpClient client = RAPIClient.getUnsafeOkHttpClient().addInterceptor(chain -> {
            if (++sends[0] == 2) throw new IOException("connection reset");
            return chain.proceed(chain.request());
        }).build();
        Call<UserLogin> call = new Retrofit.Builder().baseUrl(ServicesLinks.SERVICE_REFERENCE)
                .addConverterFactory(GsonConverterFactory.create()).client(client).build()
                .create(RAPIClient.ApiInterface.class).userLogin(body, "bearer expired");

        // Retrofit's execute passes the IOException on, and a count of 2 shows that the retry was
        // sent rather than the first send failing.
        assertThrows(IOException.class, call::execute);
        assertEquals(2, sends[0]);
    }
}
