/*
 * Follows a PTO request from review to the Approved/Denied tab, checks the overlap link on request
 * rows, and reads one day of the region's PTO calendar. All of it runs in Robolectric using Rd's
 * helpers and the records in Rd.server. The item helper lays the list out first so the
 * RecyclerView has bound rows to search. managePto logs in anew for each test. The approval test
 * delivers PtoCalender's result back to ManagePTO itself, through shadowOf(...).receiveResult.
 */
package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.calender.CalendarViewAdapter;
import com.dalvitro.fox.regional_director.ManagePTO;
import com.dalvitro.fox.regional_director.PtoCalender;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.fragments.ApprovedDeniedPTO;
import com.dalvitro.fox.regional_director.fragments.NewPTORequest;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import standin.Json;

/** ManagePTO's overlaps and its Approved/Denied tab after a review, and a day of the region's PTO calendar. */
@RunWith(RobolectricTestRunner.class)
public class PtoReviewJobsTest {

    /** The laid-out row of a RecyclerView showing the text. */
    static View item(RecyclerView list, String text) {
        // Without this measure and layout, a RecyclerView in a Robolectric test may have no child
        // views yet, and the search below would find nothing.
        Rd.layout(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Rd.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        // Only rows that fit inside the 1080 by 4000 area are children, so a row beyond it counts
        // as absent.
        throw new AssertionError("no row shows " + text);
    }

    /** Opens ManagePTO from the dashboard's PTO card. */
    private static ManagePTO managePto() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.cardpto).performClick();
        ManagePTO m = (ManagePTO) StandIn.follow(d);
        Rd.settle();
        return m;
    }

    @Test
    public void approvedRequestShowsOnTheApprovedTab() throws Exception {
        ManagePTO m = managePto();
        RecyclerView requests = Rd.fragment(m, NewPTORequest.class).getView().findViewById(R.id.rv_pto_request);
        item(requests, "Park, Evan").findViewById(R.id.vw_review).performClick();
        PtoCalender review = (PtoCalender) StandIn.follow(m);
        Rd.settle();
        // The review screen's summary names the clinician, the quota and the units requested, so
        // this checks that the tapped request was opened.
        assertTrue(Rd.shows(review.getWindow().getDecorView(), "Clinician Park, Evan (quota 20) anticipates 4 units for PTO from"));
        review.findViewById(R.id.iv_approve).performClick();
        Dialog sheet = Rd.dialogWith(R.id.btn_pto);
        ((EditText) sheet.findViewById(R.id.edt_note)).setText("Covered by Carl");
        sheet.findViewById(R.id.btn_pto).performClick();
        Rd.settle();
        // The dialog shown after approving is dismissed with OK before the review's result code
        // and intent are read.
        Rd.tapInDialog("OK");

        // ManagePTO starts anew on the review's result; its second tab lists the request as approved
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        // getNextStartedActivityForResult returns the intent ManagePTO started the review with. It
        // is paired with PtoCalender's result code and data, as the system would deliver them. The
        // activity followed here is the one ManagePTO starts in reply.
        ManagePTO again = (ManagePTO) StandIn.follow(m);
        Rd.settle();
        ((TabLayout) again.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab index 1 brings up ApprovedDeniedPTO, and settle waits for its list request before
        // the rows are searched.
        Rd.settle();
        RecyclerView decided = Rd.fragment(again, ApprovedDeniedPTO.class).getView().findViewById(R.id.rv_pto_request);
        assertTrue(Rd.shows(item(decided, "Park, Evan"), "Approved"));
    }

    @Test
    public void overlappingPtoIsListedForTheRequest() throws Exception {
        RD_Dashboard d = Rd.login();
        // Carl's approved PTO starts a day earlier, on the day Evan asks for
        JsonObject carl = Json.find(Rd.server.store.table("clinician", "PTO"), "PTO_ID", "5001");
        // Copying the FromDate of PTO 5004 onto PTO 5001 before ManagePTO opens makes the two
        // ranges share that day.
        JsonObject evan = Json.find(Rd.server.store.table("clinician", "PTO"), "PTO_ID", "5004");
        carl.addProperty("FromDate", Json.str(evan, "FromDate"));
        d.findViewById(R.id.cardpto).performClick();
        ManagePTO m = (ManagePTO) StandIn.follow(d);
        Rd.settle();
        RecyclerView requests = Rd.fragment(m, NewPTORequest.class).getView().findViewById(R.id.rv_pto_request);
        // On request 5001's row tv_overlap stays GONE, while on the other request's row it is
        // tapped to open the overlap list.
        assertEquals(View.GONE, item(requests, "Clinic, Carl").findViewById(R.id.tv_overlap).getVisibility());
        item(requests, "Park, Evan").findViewById(R.id.tv_overlap).performClick();
        RecyclerView overlaps = Rd.dialogWith(R.id.rv_open_isses).findViewById(R.id.rv_open_isses);
        // parseDOBDateFromDateTime is given FromDate with a midnight 12-hour time appended, to
        // build the date text the overlap row is expected to show.
        assertTrue(Rd.shows(item(overlaps, "Clinic, Carl"), General.parseDOBDateFromDateTime(Json.str(evan, "FromDate") + " 12:00:00 AM")));
    }

    @Test
    public void aDayOfTheRegionCalendarListsWhoIsOnPtoByDiscipline() throws Exception {
        ManagePTO m = managePto();
        m.findViewById(R.id.iv_task_filter).performClick();
        ((ListView) Rd.popup().findViewById(R.id.popup_listview)).performItemClick(null, 0, 0);
        // Position 0 of the filter popup is the entry PtoJobsTest also clicks at position 0, the
        // region's PTO calendar.
        PtoCalender cal = (PtoCalender) StandIn.follow(m);
        Rd.settle();
        GridView grid = cal.findViewById(R.id.gv_calendar);
        // previousOrSame(MONDAY) gives this week's Monday. On a Sunday it steps back six days, so
        // Thursday is three days before the run.
        LocalDate thursday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusDays(3);
        // day_string holds one ISO date per grid cell, so indexOf gives Thursday's cell. The value
        // is -1 if that date is not in the shown grid.
        int cell = CalendarViewAdapter.day_string.indexOf(thursday.toString());
        // A counted cell reads the day of month, a newline, then the number on PTO, for example
        // "14\n1". A cell with no count has only the day, as the last assertion expects.
        assertEquals(thursday.getDayOfMonth() + "\n1", ((TextView) grid.getAdapter().getView(cell, null, grid)).getText().toString());

        grid.performItemClick(null, cell, cell);
        Rd.settle();
        RecyclerView onPto = Rd.dialogWith(R.id.rv_pto_detials).findViewById(R.id.rv_pto_detials);
        View pt = item(onPto, "Discipline: Physical Therapy");
        assertTrue(Rd.shows(pt, "Number of Clinicians on PTO: 1"));
        // The info icon opens a popup listing the clinicians counted for that discipline. The
        // first item is that discipline's one clinician.
        pt.findViewById(R.id.imv_info).performClick();
        assertEquals("Lopez, Dana", ((ListView) Rd.popup().findViewById(R.id.popup_listview)).getItemAtPosition(0));

        // Occupational Therapy only: Dana (PT) is not counted
        cal.findViewById(R.id.rl_Discipline).performClick();
        ListView disciplines = Rd.popup().findViewById(R.id.popup_listview);
        for (int i = 0; i < disciplines.getCount(); i++)
            if (disciplines.getItemAtPosition(i).toString().contains("Occupational")) disciplines.performItemClick(null, i, i);
        Rd.settle();
        // With the filter on, Thursday's cell falls back to just the day number.
        assertEquals(String.valueOf(thursday.getDayOfMonth()), ((TextView) grid.getAdapter().getView(cell, null, grid)).getText().toString());
    }
}
