/*
 * Logs in through MainActivity's dialog and checks both what is sent and where the app goes next.
 * logIn opens the dialog, waits for it, fills the two fields and taps Log in. The tests then read
 * the last LoginUser_v1 request from the server and follow the started activities through
 * Robolectric's shadows. shown and textShown search the dialogs that are showing, and contains
 * walks a view tree looking for text.
 */
package com.dalvitro.fox.com.guestLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Json;
import standin.StandInServer;

/** Logging in through MainActivity's login dialog against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server is started before MainActivity is built, so it is already running when the
        // activity sets up.
        server = StandIn.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the login dialog (which fetches a token first), types the credentials, taps Log in. */
    private void logIn(String user, String password) throws Exception {
        main.findViewById(R.id.btnLogin).performClick();
        // The dialog shows only after an earlier step completes, so it is awaited before its
        // fields are touched.
        StandIn.await(() -> shown(R.id.btn_login) != null);
        Dialog login = shown(R.id.btn_login);
        ((TextView) login.findViewById(R.id.edt_login_username)).setText(user);
        ((TextView) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void referralSenderReachesOrderList() throws Exception {
        logIn("referral.sender", "Sender#2024");
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);

        // The password goes out encrypted, and decrypting it with EDEAS must give back the typed
        // text.
        JsonObject sent = server.last("User/LoginUser_v1").jsonObject();
        assertEquals("referral.sender", Json.str(sent, "UserName"));
        assertEquals("Sender#2024", new EDEAS().decrypt(Json.str(sent, "Password")));
        // a first login on the device goes through SplashScreenWelcome to the order list
        Activity splash = StandIn.follow(main);
        assertEquals(SplashScreenWelcome.class, splash.getClass());
        // The splash moves on after a delay, so 6000 ms pass before its next started activity is
        // read.
        StandIn.idleFor(6_000);
        assertEquals(OrderListActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersStatus() throws Exception {
        logIn("referral.sender", "wrong");
        StandIn.await(() -> textShown("Invalid Username or Password."));
        // A refused login must start no activity.
        assertTrue(shadowOf(main).peekNextStartedActivity() == null);
    }

    /**
     * Returns the first showing dialog that holds viewId, or null; the isShowing check skips
     * dialogs that were shown and have since closed.
     */
    private static Dialog shown(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        return null;
    }

    private static boolean textShown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && contains(d.getWindow().getDecorView(), text)) return true;
        return false;
    }

    /**
     * Depth-first search: a TextView matches on a substring of its text, a ViewGroup matches if
     * any child does, and any other view never matches.
     */
    private static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
