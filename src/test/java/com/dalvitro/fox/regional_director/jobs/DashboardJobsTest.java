/*
 * Drives the regional director dashboard under Robolectric: each test starts from Rd.login(),
 * clicks views by id, then checks what the screen shows, which intents shadowOf(d) recorded, which
 * dialogs appeared, or which JSON rows reached Rd.server.store. The counter test pins exact
 * strings, the notification, logout and role tests read started intents, and the feedback and
 * referral tests walk a form through its validation prompts to the stored record. The static
 * General fields ReferralWork_ID and RDtoCl are set or read directly, so they are state the tests
 * touch beyond the activity itself.
 */
package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.fragments.NotificationLogActivity;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.MainTask;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.fragments.PatientFeedback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.Json;

/** The RD's dashboard: counters, side menu, referral banner, feedback. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    /**
     * Casts the view with this id to TextView and returns its text as a String; a view of another
     * type gives a ClassCastException, and an id missing from the layout gives a
     * NullPointerException.
     */
    private static String text(RD_Dashboard d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void countersShowTheRegionsWork() throws Exception {
        RD_Dashboard d = Rd.login();
        // These are exact string matches, so a count formatted any other way, such as "03" or "3
        // ", fails even when the number is right.
        assertEquals("3", text(d, R.id.tv_pending_counter));
        assertEquals("2", text(d, R.id.tv_hold_counter));
        assertEquals("7", text(d, R.id.tv_active_counter));
        assertEquals("3", text(d, R.id.tv_open_counter));
        assertEquals("4", text(d, R.id.tv_task_counter));
        assertEquals("2", text(d, R.id.tv_unread_counter));
        assertEquals("2", text(d, R.id.tv_pto));
        assertEquals("1", text(d, R.id.tv_void_appointment_counter));
    }

    @Test
    public void notificationOpensItsTaskAndLogoutIsConfirmed() throws Exception {
        RD_Dashboard d = Rd.login();
        assertEquals("1", text(d, R.id.tv_notification_counter));
        d.findViewById(R.id.notification_center).performClick();
        // The intent taken here is handed back to receiveResult unchanged, because the shadow
        // matches a result to its request by that intent and so delivers the result under the
        // request code the dashboard used.
        Intent log = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(NotificationLogActivity.class.getName(), log.getComponent().getClassName());
        // the log hands back the task of the notification tapped
        shadowOf(d).receiveResult(log, Activity.RESULT_OK, new Intent().putExtra("taskID", "4501"));
        // The log's result must turn into a plain start of MainTask that carries the returned
        // taskID, 4501, through unchanged.
        Intent task = shadowOf(d).getNextStartedActivity();
        assertEquals(MainTask.class.getName(), task.getComponent().getClassName());
        assertEquals("4501", task.getStringExtra("taskID"));

        // The first logout is refused with NO, which must leave the activity running; only the
        // second dialog is checked for its text and accepted.
        d.findViewById(R.id.Logout).performClick();
        Rd.tapInDialog("NO");
        assertFalse(d.isFinishing());
        d.findViewById(R.id.Logout).performClick();
        assertTrue(Rd.dialogShown("Are you sure you want to logout?"));
        Rd.tapInDialog("YES");
        // Accepting must do both things: start MainActivity and finish the dashboard.
        assertEquals(MainActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(d.isFinishing());
    }

    @Test
    public void feedbackNeedsARatingAndIsSent() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.feedback).performClick();
        Rd.settle();
        PatientFeedback feedback = (PatientFeedback) Rd.top(d);
        ((EditText) feedback.getView().findViewById(R.id.edt_comments)).setText("The map helps a lot");
        // A comment alone is not enough: Submit without a rating must stop at the rating prompt,
        // and rating and feedback type are filled in only after that.
        feedback.getView().findViewById(R.id.li_submit).performClick();
        assertTrue(Rd.dialogShown("Please provide the rating"));
        ((RatingBar) feedback.getView().findViewById(R.id.rateBar)).setRating(4);
        ((RadioButton) feedback.getView().findViewById(R.id.tvcompliment)).setChecked(true);
        feedback.getView().findViewById(R.id.li_submit).performClick();
        Rd.settle();
        // get(0) relies on the Feedback table holding no earlier row, so the first row is this
        // submission; with tvcompliment checked the stored FeedbackTypeId is "2" and the
        // RatingBar's 4 arrives as the string "4".
        JsonObject sent = Rd.server.store.table("regional-director", "Feedback").get(0).getAsJsonObject();
        assertEquals("2", Json.str(sent, "FeedbackTypeId"));
        assertEquals("4", Json.str(sent, "FeedbackRate"));
        assertEquals("The map helps a lot", Json.str(sent, "FeedbackComment"));
    }

    @Test
    public void feedbackCarriesThePickedImage() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.feedback).performClick();
        Rd.settle();
        View form = Rd.top(d).getView();
        ((RatingBar) form.findViewById(R.id.rateBar)).setRating(5);
        ((EditText) form.findViewById(R.id.edt_comments)).setText("The map pins overlap");
        // The read permission is granted up front so the attach tap reaches the picker instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // the phone is busy with other background work, so the image is still being prepared when Submit is tapped
        CountDownLatch busy = new CountDownLatch(1);
        AsyncTask.execute(() -> {
            try {
                busy.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        });
        form.findViewById(R.id.tv_attach).performClick();
        Intent gallery = shadowOf(d).getNextStartedActivityForResult().intent;
        shadowOf(d).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/42")));
        View submit = form.findViewById(R.id.li_submit);
        // This first tap comes while the image is still pending; because tap() sends real touches,
        // a disabled Submit ignores it, and if it were accepted a row without the attachment could
        // be stored first and get(0) below would not be this submission.
        tap(submit);
        // Releases the blocked worker so the queued image work can finish and Submit can be
        // enabled again.
        busy.countDown();
        StandIn.await(submit::isEnabled);
        tap(submit);
        Rd.settle();
        JsonObject sent = Rd.server.store.table("regional-director", "Feedback").get(0).getAsJsonObject();
        assertEquals("The map pins overlap", Json.str(sent, "FeedbackComment"));
        // The comment proves it is the right row and HasAttachment proves the picked image went
        // with it.
        assertTrue(sent.get("HasAttachment").getAsBoolean());
    }

    /** A finger tap, which a disabled view ignores. */
    private static void tap(View v) {
        // The touches land at (5, 5) in the view's own coordinates, so the view needs real bounds
        // first.
        Rd.layout(v);
        long t = SystemClock.uptimeMillis();
        // A DOWN, then an UP 50 ms later, both at (5, 5); a disabled clickable view consumes these
        // without clicking, while performClick would still run its listener, which is why the
        // image test taps this way.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // View posts the click from ACTION_UP instead of running it inline, so time is let pass
        // before the caller checks the result.
        StandIn.idleFor(100);
    }

    @Test
    public void referralSentForSigningIsDeclinedWithComments() throws Exception {
        RD_Dashboard d = Rd.login();
        // a referral whose signer is the RD; its link (WelcomeScreen) sets the work id
        JsonObject order = Json.find(Rd.server.store.table("referral", "Orders"), "WorkID", "548304").deepCopy();
        order.addProperty("WorkID", "548390");
        order.addProperty("SignerEmail", "director@fox.example");
        order.addProperty("Signed", "");
        Rd.server.store.table("referral", "Orders").add(order);
        // The banner click looks up the referral by this id, so it must match the WorkID given to
        // the copy above.
        General.ReferralWork_ID = "548390";
        d.findViewById(R.id.referralNotificationContainer).performClick();
        Rd.settle();
        Rd.dialogWith(R.id.li_SignatureOptions).findViewById(R.id.li_SignatureOptions).performClick();
        Rd.dialogWith(R.id.tv_deny).findViewById(R.id.tv_deny).performClick();
        // Continue with an empty comment box must be refused before any decline is stored.
        Dialog comments = Rd.dialogWith(R.id.tv_continue);
        comments.findViewById(R.id.tv_continue).performClick();
        assertTrue(Rd.dialogShown("Please enter comments"));
        ((EditText) comments.findViewById(R.id.et_message)).setText("Wrong patient");
        comments.findViewById(R.id.tv_continue).performClick();
        Rd.settle();
        // The asserts read the very object added to the table, so they pass only if the decline
        // updates that stored row in place, not if it adds a new row.
        assertEquals("Declined", Json.str(order, "Signed"));
        assertEquals("Wrong patient", Json.str(order, "SignComments"));
    }

    @Test
    public void switchingToTheClinicianRoleOpensItsDashboard() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.Message).performClick();
        Intent cl = shadowOf(d).getNextStartedActivity();
        assertEquals(Clinician_Dashboard.class.getName(), cl.getComponent().getClassName());
        // isRd travels as the string "true" rather than a boolean extra, and the dashboard also
        // finishes itself and sets General.RDtoCl.
        assertEquals("true", cl.getStringExtra("isRd"));
        assertTrue(General.RDtoCl);
        assertTrue(d.isFinishing());
    }

    @Test
    public void directorWithoutARegionHasTheCardsDisabled() throws Exception {
        // Every Regions row in the clinician store has REGIONAL_DIRECTOR_ID blanked before login,
        // so no region belongs to this director.
        RD_Dashboard d = Rd.login(s -> {
            for (JsonElement region : s.store.table("clinician", "Regions"))
                region.getAsJsonObject().addProperty("REGIONAL_DIRECTOR_ID", "");
        });
        Rd.tapInDialog("No region has been assigned to you yet");
        Rd.dialogWith(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
        // All seven work cards, PTO and void appointments included, must be disabled once the
        // notice is dismissed.
        for (int card : new int[]{R.id.li_pending_assigments, R.id.li_hold_assigments, R.id.li_active_assigments,
                R.id.li_open_assigments, R.id.li_task_assigments, R.id.cardpto, R.id.cardvoid_appointment})
            assertFalse(d.findViewById(card).isEnabled());
    }
}
