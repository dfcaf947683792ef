package com.dalvitro.fox.serviceclient;

import static org.junit.Assert.assertEquals;

import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.model.request.ReqUserLogin;
import com.dalvitro.fox.com.guestLogin.model.response.UserLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import standin.StandInServer;

/** A request the server refuses (401) gets a new token and is sent once more with it. */
@RunWith(RobolectricTestRunner.class)
public class TokenRenewInterceptorTest {

    @Test
    public void refusedRequestIsRetriedWithANewToken() throws Exception {
        StandInServer server = StandIn.start();
        ReqUserLogin body = new ReqUserLogin();
        body.UserName = "account.manager";
        body.Password = new EDEAS().e("Manager#2024");

        Response<UserLogin> reply = RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .userLogin(body, "bearer expired").execute();

        assertEquals("Success", reply.body().status);
        assertEquals(1, server.requests("Fox/GetAccessToken").size());
        assertEquals(2, server.requests("User/LoginUser_v1").size());
        assertEquals("Bearer " + CheckStrings.accessToken, server.last("User/LoginUser_v1").header("Authorization"));
    }
}
