/*
 * Drives the clinician dashboard under Robolectric and checks the tile counters, week paging, the
 * task tile after a case's open issue is completed, a notification leading into a case, and where
 * each tile and menu leads. Each test starts from the Clinician_Dashboard that Clinic.logIn
 * returns. Results are read from the screen's views and from what Clinic.server recorded: the last
 * request made to an endpoint, with its query map, or a row in its stored tables. A test therefore
 * checks what the app asked for, not only what it displays.
 */
package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.SchedulerCases;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** The clinician dashboard's jobs, run after logging in as the seed clinician. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    @Test
    public void tilesCountTheWeek() throws Exception {
        Clinician_Dashboard d = Clinic.logIn();
        // this week's booked visits and progress note (the cancelled visit and the blocked slot not)
        assertEquals("6", Clinic.text(d.getWindow().getDecorView(), R.id.tv_progress_counter));
        assertEquals("4", Clinic.text(d.getWindow().getDecorView(), R.id.tv_visit_counter));
        // Each expected value is the counter's whole text, so any padding or suffix added to a
        // counter would fail these checks.
        assertEquals("3", Clinic.text(d.getWindow().getDecorView(), R.id.tv_voidappointment_counter));
        assertEquals("1", Clinic.text(d.getWindow().getDecorView(), R.id.tv_notification_counter));
    }

    @Test
    public void weekArrowsShowAndLoadTheWeek() throws Exception {
        Clinician_Dashboard d = Clinic.logIn();
        // arrows and weeks are parallel arrays: after the i-th tap the shown week must start
        // weeks[i] days from Clinic.day(0). Two forward taps give 7 and then 14, and three back
        // taps give 7, 0 and -7, so the last step checks the week before the current one.
        int[] arrows = {R.id.ib_farword, R.id.ib_farword, R.id.ib_back, R.id.ib_back, R.id.ib_back};
        int[] weeks = {7, 14, 7, 0, -7};
        for (int i = 0; i < arrows.length; i++) {
            Clinic.tap(d.getWindow().getDecorView(), arrows[i]);
            // The range runs from the start day to six days later; for example, weeks[i] = 7
            // expects Clinic.day(7) to Clinic.day(13).
            String from = Clinic.day(weeks[i]), to = Clinic.day(weeks[i] + 6);
            assertEquals(from + " - " + to, Clinic.text(d.getWindow().getDecorView(), R.id.tv_date_range));
            // The label alone is not enough: the latest stats request must carry the same range in
            // FromDate and ToDate, so a label that moves without reloading fails.
            java.util.Map<String, String> asked = Clinic.server.last("Clinician/ClinicianDashboardStats").query;
            assertEquals(from + " - " + to, asked.get("FromDate") + " - " + asked.get("ToDate"));
        }
    }

    @Test
    public void taskTileCountsTheOpenTasksWhenNoneIsSent() throws Exception {
        Clinician_Dashboard d = Clinic.logIn();
        // one task sent to the clinician and one the clinician sent
        assertEquals("2", Clinic.text(d.getWindow().getDecorView(), R.id.tv_pto_counter));
        // the task the clinician sent is completed; the dashboard opened again still counts the other
        JsonObject c = Json.find(Clinic.server.store.table("clinician", "Cases"), "CaseID", "8106");
        // Case 8106's first open issue is marked completed directly in the server's store, so the
        // next dashboard load sees the change without any app action.
        c.getAsJsonArray("OpenIssues").get(0).getAsJsonObject().addProperty("IS_COMPLETED", "true");
        // A second dashboard is built from the first one's intent, which runs the whole load again
        // while the first activity stays alive.
        Clinician_Dashboard again = Robolectric.buildActivity(Clinician_Dashboard.class, d.getIntent()).setup().get();
        // Two dashboard-and-types requests mean one per dashboard; waiting until no progress
        // indicator shows as well ensures the counter is read after the second reply arrives.
        Clinic.await(() -> Clinic.server.requests("Clinician/GetClinicianDashboardAndTypes").size() == 2 && !Clinic.progressShowing());
        assertEquals("1", Clinic.text(again.getWindow().getDecorView(), R.id.tv_pto_counter));
    }

    @Test
    public void aNewAssignmentNotificationOpensItsCase() throws Exception {
        Clinician_Dashboard d = Clinic.logIn();
        d.findViewById(R.id.notification_center).performClick();
        // peekNextStartedActivity reads the started intent without removing it from the queue, and
        // this intent is kept so the result can be delivered against it later.
        Intent request = shadowOf(d).peekNextStartedActivity();
        Activity log = StandIn.follow(d);
        Clinic.settle();
        // Taps the mainRL view of the new-cases row that carries the assignment message.
        Clinic.tapRow(log.findViewById(R.id.rv_new_cases), "has been assigned to you", R.id.mainRL);
        // The log screen finishes itself after the row tap, and waiting for that means its result
        // code and intent are set before they are read.
        Clinic.await(log::isFinishing);
        // Hands the log's result back to the dashboard as the reply to the kept request intent, as
        // the system would when that activity finishes.
        shadowOf(d).receiveResult(request, shadowOf(log).getResultCode(), shadowOf(log).getResultIntent());
        Clinic.settle();
        // The reply makes the dashboard show SchedulerCases on top, which loads the active
        // assignments of case 8002 and lists a row for Cole.
        assertTrue(Clinic.top(d) instanceof SchedulerCases);
        assertEquals("8002", Clinic.server.last("Clinician/GetActiveAssignmentsClinician").query.get("CaseID"));
        assertNotNull(Clinic.anyRow(Clinic.top(d).getView(), "Cole"));
    }

    /**
     * Clicks the view and returns the short class name of the activity it started, or null if none
     * was started. getNextStartedActivity removes the intent from the queue, so each call sees
     * only the activity started by its own click.
     */
    private static String started(Activity from, int tapped) {
        from.findViewById(tapped).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void menusAndTilesLeadOnAndLogOut() throws Exception {
        Clinician_Dashboard d = Clinic.logIn();
        // Each line pairs a view id with the activity it must open; names such as Message leading
        // to RD_Dashboard are checked exactly as the app has them.
        assertTrue(started(d, R.id.cardView_task).endsWith("MainTask"));
        assertTrue(started(d, R.id.cardView_voidAppointment).endsWith("VoidAppointments"));
        assertTrue(started(d, R.id.cardreferal).endsWith("OrderListActivity"));
        assertTrue(started(d, R.id.settings).endsWith("Settings"));
        assertTrue(started(d, R.id.iv_filter).endsWith("MainMessage"));
        assertTrue(started(d, R.id.Message).endsWith("RD_Dashboard"));
        // Logout asks for confirmation first; after YES the dashboard starts MainActivity and
        // finishes itself.
        d.findViewById(R.id.Logout).performClick();
        Clinic.tapInDialog("YES");
        assertTrue(shadowOf(d).getNextStartedActivity().getComponent().getShortClassName().endsWith("MainActivity"));
        assertTrue(d.isFinishing());
    }
}
