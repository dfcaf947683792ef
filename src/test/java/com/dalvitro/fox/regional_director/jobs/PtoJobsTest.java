package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;
import com.dalvitro.fox.clinician.calender.CalendarViewAdapter;
import com.dalvitro.fox.regional_director.ManagePTO;
import com.dalvitro.fox.regional_director.PtoCalender;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.fragments.ApprovedDeniedPTO;
import com.dalvitro.fox.regional_director.fragments.NewPTORequest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.dalvitro.fox.regional_director.Void_Appointments;
import com.dalvitro.fox.regional_director.fragments.PTOVoidApproved;
import com.dalvitro.fox.regional_director.fragments.ReassignRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import standin.Json;

/** PTO review, the regional PTO calendar, ManagePTO and the void (available) appointments. */
@RunWith(RobolectricTestRunner.class)
public class PtoJobsTest {

    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list of the popup window shown last. */
    static ListView popupList() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_listview);
    }

    private static JsonObject pto(String id) {
        return Json.find(Rd.server.store.table("clinician", "PTO"), "PTO_ID", id);
    }

    /** The laid-out row of a RecyclerView showing the text. */
    static View row(RecyclerView list, String text) {
        Rd.layout(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Rd.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the action of the row's menu sheet. */
    static void sheetAction(FragmentActivity host, int actionId) throws InterruptedException {
        StandIn.idleFor(100);
        View action = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (f instanceof AdvanceMenuBottomSheet && ((AdvanceMenuBottomSheet) f).getDialog() != null)
                action = ((AdvanceMenuBottomSheet) f).getDialog().findViewById(actionId);
        assertNotNull("no menu action", action);
        action.performClick();
        Rd.settle();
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
    public void reviewApprovesAPtoRequestWithNotes() throws Exception {
        ManagePTO m = managePto();
        RecyclerView requests = fragment(m, NewPTORequest.class).getView().findViewById(R.id.rv_pto_request);
        assertEquals(2, requests.getAdapter().getItemCount());
        row(requests, "Park, Evan").findViewById(R.id.vw_review).performClick();
        PtoCalender review = (PtoCalender) StandIn.follow(m);
        Rd.settle();
        View screen = review.getWindow().getDecorView();
        assertTrue(Rd.shows(screen, "Clinician Park, Evan (quota 20) anticipates 4 units for PTO from"));

        review.findViewById(R.id.iv_approve).performClick();
        Dialog sheet = Rd.dialogWith(R.id.btn_pto);
        sheet.findViewById(R.id.btn_pto).performClick();
        assertTrue(Rd.dialogShown("Please enter reason for approving"));
        assertEquals("false", Json.str(pto("5004"), "IsApproved"));

        ((EditText) sheet.findViewById(R.id.edt_note)).setText("Covered by Carl");
        sheet.findViewById(R.id.btn_pto).performClick();
        Rd.settle();
        assertEquals("true", Json.str(pto("5004"), "IsApproved"));
        assertEquals("Covered by Carl", Json.str(pto("5004"), "RDComments"));
        Rd.tapInDialog("PTO request successfully approved");
        Rd.tapInDialog("OK");

        // back on ManagePTO (started anew), the request shows as approved
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        ManagePTO again = (ManagePTO) StandIn.follow(m);
        Rd.settle();
        ((TabLayout) again.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Rd.settle();
        RecyclerView decided = fragment(again, ApprovedDeniedPTO.class).getView().findViewById(R.id.rv_pto_request);
        assertTrue(Rd.shows(row(decided, "Park, Evan"), "Approved"));
    }

    @Test
    public void regionCalendarCountsCliniciansOnPtoAndListsThemByDay() throws Exception {
        ManagePTO m = managePto();
        m.findViewById(R.id.iv_task_filter).performClick();
        popupList().performItemClick(null, 0, 0);
        PtoCalender cal = (PtoCalender) StandIn.follow(m);
        Rd.settle();
        GridView grid = cal.findViewById(R.id.gv_calendar);
        String dana = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusDays(3).toString();
        int cell = CalendarViewAdapter.day_string.indexOf(dana);
        assertEquals(LocalDate.parse(dana).getDayOfMonth() + "\n1", ((TextView) grid.getAdapter().getView(cell, null, grid)).getText().toString());

        grid.performItemClick(null, cell, cell);
        Rd.settle();
        RecyclerView onPto = Rd.dialogWith(R.id.rv_pto_detials).findViewById(R.id.rv_pto_detials);
        View pt = row(onPto, "Discipline: Physical Therapy");
        assertTrue(Rd.shows(pt, "Number of Clinicians on PTO: 1"));
        pt.findViewById(R.id.imv_info).performClick();
        assertEquals("Lopez, Dana", popupList().getItemAtPosition(0));

        // Occupational Therapy only: Dana (PT) is not counted
        cal.findViewById(R.id.rl_Discipline).performClick();
        ListView disciplines = popupList();
        for (int i = 0; i < disciplines.getCount(); i++)
            if (disciplines.getItemAtPosition(i).toString().contains("Occupational")) disciplines.performItemClick(null, i, i);
        Rd.settle();
        assertEquals(String.valueOf(LocalDate.parse(dana).getDayOfMonth()), ((TextView) grid.getAdapter().getView(cell, null, grid)).getText().toString());
    }

    @Test
    public void voidAppointmentsApprovesAReassignRequestAndListsPtoCases() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.cardvoid_appointment).performClick();
        Void_Appointments v = (Void_Appointments) StandIn.follow(d);
        Rd.settle();
        RecyclerView requests = fragment(v, ReassignRequest.class).getView().findViewById(R.id.rv_ptoapproved);
        row(requests, "Clinic, Carl has requested to take over these appointments.").findViewById(R.id.mainRow).performClick();
        sheetAction(v, R.id.ic_completed);
        Rd.tapInDialog("YES");
        Rd.settle();
        assertEquals("544101", Json.str(Json.find(Rd.server.store.table("clinician", "Appointments"), "AppointmentID", "70101"), "ProviderID"));
        assertTrue(Rd.shows(fragment(v, ReassignRequest.class).getView(), "No Reassign Request(s) available."));

        // the PTO tab: the cases whose visits fall in an approved PTO
        ((TabLayout) v.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Rd.settle();
        RecyclerView pto = fragment(v, PTOVoidApproved.class).getView().findViewById(R.id.rv_ptoapproved);
        assertEquals(3, pto.getAdapter().getItemCount());
        row(pto, "Grant");
    }
}
