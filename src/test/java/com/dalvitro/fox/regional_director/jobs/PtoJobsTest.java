/*
 * Drives the regional director's PTO screens in Robolectric. Each test logs in through Rd.login,
 * which calls StandIn.start and fills Rd.server, then taps views and checks both the screens and
 * what Rd.server recorded. One test reviews a pending request on PtoCalender and tries to approve
 * it without a note, which must be refused before any UpdatePTO call; it then approves with a
 * note. Another opens the region's PTO calendar from the filter popup. The third approves a
 * reassign request and counts the visits that fall in approved PTO.
 */
package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.calender.CalendarCollection;
import com.dalvitro.fox.regional_director.ManagePTO;
import com.dalvitro.fox.regional_director.PtoCalender;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.Void_Appointments;
import com.dalvitro.fox.regional_director.fragments.NewPTORequest;
import com.dalvitro.fox.regional_director.fragments.PTOVoidApproved;
import com.dalvitro.fox.regional_director.fragments.ReassignRequest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import standin.Json;

/** PTO requests of the region (review against the quota, approve, the region's calendar) and void appointments. */
@RunWith(RobolectricTestRunner.class)
public class PtoJobsTest {

    /**
     * Logs in again on every call, so each test that uses it starts from its own StandIn.start.
     * Rd.settle waits until the PTO lists' requests have stopped before the fragments are read.
     */
    private static ManagePTO managePto() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.cardpto).performClick();
        ManagePTO pto = (ManagePTO) StandIn.follow(d);
        Rd.settle();
        return pto;
    }

    @Test
    public void requestIsReviewedAgainstTheQuotaAndApprovedWithNotes() throws Exception {
        ManagePTO pto = managePto();
        RecyclerView requests = Rd.fragment(pto, NewPTORequest.class).getView().findViewById(R.id.rv_pto_request);
        // Rd.layout sizes the root to 1080 by 4000, so the RecyclerView attaches its rows as
        // children and the loop below can search them.
        Rd.layout(requests);
        assertEquals(2, requests.getAdapter().getItemCount());
        View carl = null;
        for (int i = 0; i < requests.getChildCount(); i++)
            if (Rd.shows(requests.getChildAt(i), "Clinic")) carl = requests.getChildAt(i);
        // The loop keeps the last row showing "Clinic", so this tap reviews that request out of
        // the two.
        carl.findViewById(R.id.vw_review).performClick();
        Activity review = StandIn.follow(pto);
        assertEquals(PtoCalender.class, review.getClass());
        Rd.settle();
        // The review fetches the other clinicians' PTO with the tapped request's PTO_ID, 5002, in
        // the query.
        assertEquals("5002", Rd.server.last("RegionalDirector/GetOtherCliniciansPTO_RD_V1").query.get("PTO_ID"));
        assertEquals("BKN Quota:95", ((TextView) review.findViewById(R.id.tv_quota_stats)).getText().toString());

        review.findViewById(R.id.iv_approve).performClick();
        Dialog sheet = Rd.dialogWith(R.id.btn_pto);
        sheet.findViewById(R.id.btn_pto).performClick();
        // A missing note is refused with a message, and the next line proves no UpdatePTO request
        // went out.
        assertTrue(Rd.dialogShown("Please enter reason for approving"));
        assertNull(Rd.server.last("RegionalDirector/UpdatePTO"));
        ((EditText) sheet.findViewById(R.id.edt_note)).setText("Covered by Dana");
        sheet.findViewById(R.id.btn_pto).performClick();
        Rd.settle();
        // The approval is checked in the stored PTO table rather than in the request body:
        // IsApproved becomes the string "true" and the note is saved in RDComments.
        JsonObject p = Json.find(Rd.server.store.table("clinician", "PTO"), "PTO_ID", "5002");
        assertEquals("true", Json.str(p, "IsApproved"));
        assertEquals("Covered by Dana", Json.str(p, "RDComments"));
    }

    @Test
    public void regionCalendarCountsTheCliniciansOnPto() throws Exception {
        ManagePTO pto = managePto();
        pto.findViewById(R.id.iv_task_filter).performClick();
        ListView menu = Rd.popup().findViewById(R.id.popup_listview);
        menu.performItemClick(Rd.row(menu, "PTO Schedule of Region"), 0, 0);
        Activity calendar = StandIn.follow(pto);
        Rd.settle();
        // The region calendar is asked for with regionID 0 in the query.
        assertEquals("0", Rd.server.last("RegionalDirector/GetOtherCliniciansPTO_RD").query.get("regionID"));
        // Dana Lopez's approved PTO, Thursday and Friday of this week
        String thursday = LocalDate.now().with(java.time.DayOfWeek.MONDAY).plusDays(3).format(DateTimeFormatter.ISO_LOCAL_DATE);
        // with(MONDAY) moves to the Monday of the current week, so adding three days gives
        // Thursday even on a weekend. For example, a Saturday run gives that week's Monday, and
        // Thursday falls two days before the run. CalendarCollection.date_collection_arr is a
        // static list filled by the calendar screen, and the Thursday entry must carry a total of
        // "1".
        boolean found = false;
        for (CalendarCollection day : CalendarCollection.date_collection_arr)
            if (day.date.equals(thursday) && day.total.equals("1")) found = true;
        assertTrue(found);
    }

    @Test
    public void reassignRequestIsApprovedAndPtoVisitsListed() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.cardvoid_appointment).performClick();
        Void_Appointments voids = (Void_Appointments) StandIn.follow(d);
        Rd.settle();
        RecyclerView requests = Rd.fragment(voids, ReassignRequest.class).getView().findViewById(R.id.rv_ptoapproved);
        Rd.layout(requests);
        // Only one reassign request is pending, so row 0 is the request being approved.
        assertEquals(1, requests.getAdapter().getItemCount());
        assertTrue(Rd.shows(requests.getChildAt(0), "Clinic, Carl has requested to take over these appointments."));
        requests.getChildAt(0).findViewById(R.id.iv_approved).performClick();
        Rd.settle();
        // The approval is read back from the stored Appointments table: appointment 70101 now has
        // ProviderID 544101.
        assertEquals("544101", Json.str(Json.find(Rd.server.store.table("clinician", "Appointments"), "AppointmentID", "70101"), "ProviderID"));

        // visits falling in an approved PTO, to give to another clinician
        RecyclerView onPto = Rd.fragment(voids, PTOVoidApproved.class).getView().findViewById(R.id.rv_ptoapproved);
        // The adapter count is read directly, so no layout is needed for this list.
        assertEquals(3, onPto.getAdapter().getItemCount());
    }
}
