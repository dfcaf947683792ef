/*
 * Tests two parts of a clinician's own schedule: booking a visit in an empty hour slot of the
 * Advanced Calendar week, and sharing the schedule from Settings, including the share page
 * surviving a rebuild from saved state. The calendar test sets the default-view preference before
 * logIn so the Scheduler tile opens the week of hour slots. slot then finds a day's hour in the
 * ll_week container by walking its children. Outcomes are checked on screen, in dialogs and in the
 * server's stored clinician tables.
 */
package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.ShareScheduler;
import com.dalvitro.fox.fragments.Settings;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.Json;

/**
 * My schedule: the Scheduler tile with "Advanced Calendar" as the default view (the week in hour
 * slots), and Settings → Share Schedule (the clinicians it is shared with, stored on leaving).
 */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleJobsTest {

    /** The slot of the given hour label under the header of the day n days after Monday. */
    private static View slot(ViewGroup week, int n, String hour) {
        // The week container is flat: each day's TextView header is followed by that day's slot
        // views. inDay is set by one header and reset by the next, so only slots under the
        // matching header are searched. A header matches when its text ends with Clinic.day(n);
        // n=5 selects the slots under the header of the day five days after Monday.
        boolean inDay = false;
        for (int i = 0; i < week.getChildCount(); i++) {
            View child = week.getChildAt(i);
            if (child instanceof TextView) inDay = ((TextView) child).getText().toString().endsWith(Clinic.day(n));
            else if (inDay && Clinic.find(child, hour) != null) return child;
        }
        // Running past the last child without a match fails the test, naming the hour and the day.
        throw new AssertionError("no " + hour + " slot on day " + n);
    }

    @Test
    public void bookAVisitInAnEmptySlotOfTheAdvancedCalendar() throws Exception {
        // The preference is written before logIn so the scheduler finds it when the tile opens it;
        // commit writes it at once rather than in the background.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("defaultCalenderView", "Advanced Calendar").commit();
        Clinician_Dashboard d = Clinic.logIn();
        Clinic.tap(d.getWindow().getDecorView(), R.id.cardView_progress);
        ViewGroup week = Clinic.top(d).getView().findViewById(R.id.ll_week);
        // Monday's 09:00 slot already shows the completed visit.
        assertNotNull(Clinic.find(slot(week, 0, "09:00 AM"), "Baker, Alice (Completed)"));
        // The 10:00 slot five days after Monday starts empty, and clicking it opens a dialog that
        // lists the active cases.
        slot(week, 5, "10:00 AM").performClick();
        Clinic.settle();
        Clinic.tap(Clinic.dialogWith(R.id.rv_activeCases).getWindow().getDecorView(), "Cole, Henry");
        assertNotNull(Clinic.dialogSaying("Appointment added successfully"));
        // The server must have stored an appointment dated Clinic.day(5).
        assertNotNull(Json.find(Clinic.server.store.table("clinician", "Appointments"), "Date", Clinic.day(5)));
        // The slot is looked up again after the booking and must now show Cole as pending.
        assertNotNull(Clinic.find(slot(week, 5, "10:00 AM"), "Cole, Henry (Pending)"));
    }

    @Test
    public void shareMyScheduleWithOneMoreClinician() throws Exception {
        Clinician_Dashboard d = Clinic.logIn();
        Clinic.tap(d.getWindow().getDecorView(), R.id.settings);
        Activity settings = StandIn.follow(d);
        Clinic.tap(settings.getWindow().getDecorView(), R.id.li_share_scheduler);
        // The list of clinicians appears inside the settings frame; tapping Lopez adds her to the
        // selection.
        Clinic.tap(settings.findViewById(R.id.frameLayout), "Lopez, Dana");
        Clinic.tap(settings.getWindow().getDecorView(), R.id.iv_logout);
        // Once the share page is left through iv_logout, the selection is stored and the count
        // reads two clinicians.
        assertEquals("2 clinician", Clinic.text(settings.getWindow().getDecorView(), R.id.count_clinician));
        List<String> sharedWith = new ArrayList<>();
        // Collects everyone provider 544101 shares with; sorting makes the comparison independent
        // of the order in the store.
        for (JsonElement e : Clinic.server.store.table("clinician", "SharedSchedules"))
            if ("544101".equals(Json.str(e.getAsJsonObject(), "shared_by_provider_id")))
                sharedWith.add(Json.str(e.getAsJsonObject(), "shared_with_provider_id"));
        assertEquals(List.of("544103", "544104"), sharedWith.stream().sorted().toList());
    }

    @Test
    public void theShareSchedulePageOutlivesARotation() throws Exception {
        Clinician_Dashboard d = Clinic.logIn();
        Clinic.tap(d.getWindow().getDecorView(), R.id.settings);
        // The start intent is taken from the dashboard so Settings can be built twice from it
        // under a controller.
        Intent opened = org.robolectric.Shadows.shadowOf(d).getNextStartedActivity();
        ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class, opened).setup();
        Clinic.tap(settings.get().getWindow().getDecorView(), R.id.li_share_scheduler);
        // the system rebuilds the screen from its saved state, as after a rotation
        android.os.Bundle saved = new android.os.Bundle();
        // Saves state while pausing and stopping, as the system does, then destroys the activity
        // before a new Settings is built from that bundle.
        settings.pause().saveInstanceState(saved).stop().destroy();
        Settings again = Robolectric.buildActivity(Settings.class, opened).setup(saved).get();
        Clinic.settle();
        ShareScheduler page = Clinic.fragment(again, ShareScheduler.class);
        // The rebuilt ShareScheduler must still list Lopez.
        assertNotNull(Clinic.row(page.getView().findViewById(R.id.rv_share_scheduler), "Lopez, Dana"));
    }
}
