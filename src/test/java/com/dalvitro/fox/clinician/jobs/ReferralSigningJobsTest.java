/*
 * Follows a referral order from its e-mail link to a declined signature. WelcomeScreen is opened
 * with a VerifyWorkOrder link that carries the order's value and name. The clinician then logs in,
 * the order is added to the server's referral Orders table, and the dashboard's referral banner
 * leads through signature options and deny to a comments dialog. That dialog refuses an empty
 * message; once a message is entered, the stored order must read Declined and hold the comments.
 */
package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.WelcomeScreen;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** A referral order sent to the clinician for signing, opened from its e-mail link and declined with comments. */
@RunWith(RobolectricTestRunner.class)
public class ReferralSigningJobsTest {

    @Test
    public void declineAReferralOrderFromTheBanner() throws Exception {
        // The link is opened before logIn; the test relies on it to make the dashboard show the
        // referral banner.
        Robolectric.buildActivity(WelcomeScreen.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://live.example/VerifyWorkOrder?value=548399&name=Price"))).setup();
        StandIn.idleFor(1_500);
        Clinician_Dashboard d = Clinic.logIn();
        // The order is stored after logIn and before the banner tap, with WorkID equal to the
        // link's value, 548399, so the lookup through the banner finds it.
        Clinic.server.store.table("referral", "Orders").add(Json.obj("WorkID", "548399", "SignerEmail", "clinician@fox.example",
                "FirstName", "Nora", "LastName", "Price", "HTML", "<p>Referral for Price, Nora</p>"));
        Clinic.tap(d.getWindow().getDecorView(), R.id.referralNotificationContainer);
        // Each step opens the next dialog, found by the control it holds: signature options, then
        // deny.
        Clinic.tap(Clinic.dialogWith(R.id.li_SignatureOptions).getWindow().getDecorView(), R.id.li_SignatureOptions);
        Clinic.tap(Clinic.dialogWith(R.id.tv_deny).getWindow().getDecorView(), R.id.tv_deny);
        Dialog comments = Clinic.dialogWith(R.id.et_message);
        // refused: no comments
        Clinic.tap(comments.getWindow().getDecorView(), R.id.tv_continue);
        assertNotNull(Clinic.dialogSaying("Please enter comments"));
        Clinic.tapInDialog("OK");
        ((TextView) comments.findViewById(R.id.et_message)).setText("Wrong discipline");
        // With a comment entered, continuing declines the order, and the server stores the
        // decision and the comment on that order.
        Clinic.tap(comments.getWindow().getDecorView(), R.id.tv_continue);
        JsonObject order = Json.find(Clinic.server.store.table("referral", "Orders"), "WorkID", "548399");
        assertEquals("Declined", Json.str(order, "Signed"));
        assertEquals("Wrong discipline", Json.str(order, "SignComments"));
    }
}
