package com.dalvitro.fox.com.guestLogin.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.fragments.FingerPrint;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** The sender's own tools: fingerprint login, the notification log, settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** Credentials remembered at login; the fingerprint screen logs in with them when the sensor accepts. */
    @Test
    public void fingerprintLogsInWithTheRememberedCredentials() throws Exception {
        Sender.logIn(Sender.USER, Sender.PASSWORD, OrderListActivity.class);
        int logins = Sender.server.requests("User/LoginUser_v1").size();
        FingerPrint touch = Robolectric.buildActivity(FingerPrint.class).setup().get();
        touch.onAuthenticated(); // what FingerprintUiHelper calls when the sensor accepts the finger
        StandIn.await(() -> shadowOf(touch).peekNextStartedActivity() != null);

        assertEquals(logins + 1, Sender.server.requests("User/LoginUser_v1").size());
        JsonObject sent = Sender.server.last("User/LoginUser_v1").jsonObject();
        assertEquals(Sender.USER, Json.str(sent, "UserName"));
        assertEquals(Sender.PASSWORD, new EDEAS().d(Json.str(sent, "Password")));
        assertEquals(OrderListActivity.class.getName(), shadowOf(touch).getNextStartedActivity().getComponent().getClassName());
    }
}
