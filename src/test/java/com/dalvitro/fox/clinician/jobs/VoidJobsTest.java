package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Spinner;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.VoidAppointments;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** Manage Approved PTO (the void appointments tile): colleagues' visits to take over, mine to cancel. */
@RunWith(RobolectricTestRunner.class)
public class VoidJobsTest {
    private VoidAppointments screen;

    @Before
    public void openVoidAppointments() throws Exception {
        Clinician_Dashboard d = Session.logIn("clinician", "Clinician#2024", Clinician_Dashboard.class);
        Session.tap(d.getWindow().getDecorView(), R.id.cardView_voidAppointment);
        screen = (VoidAppointments) StandIn.follow(d);
        Session.settle();
    }

    private View page(int tab) {
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.tab_viewpager);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static JsonObject appointment(String id) {
        return Json.find(Session.server.store.table("clinician", "Appointments"), "AppointmentID", id);
    }

    @Test
    public void takeOverAColleaguesVisitDuringTheirPto() throws Exception {
        View regions = page(0);
        Session.tap(regions, "Grant, Leo");
        Session.tap(regions, R.id.btn_save);
        assertNotNull(Session.dialogSaying("Request sent successfully"));
        assertEquals("544101", Json.str(appointment("70020"), "RequestedProviderID"));
    }

    @Test
    public void cancelMyVisitInsideMyApprovedPto() throws Exception {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Session.settle();
        View mine = page(1);
        Session.tap(mine, "Baker, Alice");
        Session.tap(mine, R.id.rb_delete_appointment);
        Session.tap(mine, R.id.btn_save);
        assertNotNull(Session.dialogSaying("Please select Cancellation Reason."));
        Session.tapInDialog("OK");
        ((Spinner) mine.findViewById(R.id.void_sp_reasons)).setSelection(4);
        Session.tap(mine, R.id.btn_save);
        assertNotNull(Session.dialogSaying("Appointment(s) Cancelled Successfully"));
        assertEquals("Clinician unavailable", Json.str(appointment("70012"), "ReasonForCancel"));
    }
}
