package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Json;

/** The Scheduler tile with "Advanced Calendar" as the default view: the week in hour slots. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceCalendarJobsTest {

    /** The slot of the given hour label under the header of the day n days after Monday. */
    private static View slot(ViewGroup week, int n, String hour) {
        boolean inDay = false;
        for (int i = 0; i < week.getChildCount(); i++) {
            View child = week.getChildAt(i);
            if (child instanceof TextView) inDay = ((TextView) child).getText().toString().endsWith(Session.day(n));
            else if (inDay && Session.find(child, hour) != null) return child;
        }
        throw new AssertionError("no " + hour + " slot on day " + n);
    }

    @Test
    public void bookAVisitInAnEmptySlot() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("defaultCalenderView", "Advanced Calendar").commit();
        Clinician_Dashboard d = Session.logIn("clinician", "Clinician#2024", Clinician_Dashboard.class);
        Session.tap(d.getWindow().getDecorView(), R.id.cardView_progress);
        ViewGroup week = Session.top(d, R.id.Clincian_dashboard).findViewById(R.id.ll_week);
        assertNotNull(Session.find(slot(week, 0, "09:00 AM"), "Baker, Alice (Completed)"));
        slot(week, 5, "10:00 AM").performClick();
        Session.settle();
        Session.tap(Session.dialogWith(R.id.rv_activeCases).getWindow().getDecorView(), "Cole, Henry");
        assertNotNull(Session.dialogSaying("Appointment added successfully"));
        assertNotNull(Json.find(Session.server.store.table("clinician", "Appointments"), "Date", Session.day(5)));
        assertNotNull(Session.find(slot(week, 5, "10:00 AM"), "Cole, Henry (Pending)"));
    }
}
