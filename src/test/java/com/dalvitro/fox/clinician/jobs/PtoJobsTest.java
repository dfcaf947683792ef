/*
 * Tests PTO from the dashboard. Request PTO is used to create, edit and delete requests and to
 * page the region's PTO calendar; Manage Approved PTO is used to take over a colleague's visit and
 * to cancel one's own. Each test starts from the dashboard that @Before logs into. requestPto and
 * manageApprovedPto open the screens, and row looks up what the server stored. Several tests drop
 * connectivity or destroy the screen while a request is in flight, to check that opening offline
 * and replies arriving after the user has left are handled. Dates are offsets through Clinic.day,
 * so the expected values move with the current week.
 */
package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import standin.Json;

/**
 * PTO: Request PTO (the side menu) for a new request, edited and deleted from the history, and
 * deleting the pending one; Manage Approved PTO (the void appointments tile) for colleagues'
 * visits to take over and mine to cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class PtoJobsTest {
    /**
     * A new dashboard is set up before each test, so no test sees another test's screens.
     */
    private Clinician_Dashboard dashboard;

    @Before
    public void logIn() throws Exception {
        dashboard = Clinic.logIn();
    }

    private View requestPto() throws Exception {
        // The side-menu entry puts the PTO fragment on top, and its view is returned for the taps
        // that follow.
        Clinic.tap(dashboard.getWindow().getDecorView(), R.id.pto_request);
        return Clinic.top(dashboard).getView();
    }

    /** Opens Manage Approved PTO on the given tab and returns that tab's page. */
    private View manageApprovedPto(int tab) throws Exception {
        Clinic.tap(dashboard.getWindow().getDecorView(), R.id.cardView_voidAppointment);
        VoidAppointments screen = (VoidAppointments) StandIn.follow(dashboard);
        Clinic.settle();
        // Tab 0 is already selected on opening; any other tab is selected and settled so its page
        // has loaded before its view is read.
        if (tab > 0) {
            ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tab).select();
            Clinic.settle();
        }
        ViewPager pager = screen.findViewById(R.id.tab_viewpager);
        // Tab 0 holds the colleagues' visits and tab 1 holds the clinician's own visits, as the
        // tests below use them.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static JsonObject row(String table, String key, String value) {
        // Looks up one stored row of the server's clinician tables by a single field; the delete
        // tests expect null once the row is gone.
        return Json.find(Clinic.server.store.table("clinician", table), key, value);
    }

    @Test
    public void requestANewPto() throws Exception {
        View pto = requestPto();
        Clinic.tap(pto, R.id.iv_hold_filter);
        Clinic.tapInPopup("New PTO Request");
        // Offsets count days from this week's Monday. Picking 40 and then 38 puts the end before
        // the start, which the screen refuses with a dialog.
        Clinic.pickDate(pto.findViewById(R.id.tv_start_date), 40);
        Clinic.pickDate(pto.findViewById(R.id.tv_end_date), 38);
        assertNotNull(Clinic.dialogSaying("Start date cannot be greater than end date."));
        Clinic.tapInDialog("OK");
        // An end of 41 makes the range valid, and the note and anticipated units fill in the
        // remaining fields.
        Clinic.pickDate(pto.findViewById(R.id.tv_end_date), 41);
        ((TextView) pto.findViewById(R.id.edt_note)).setText("Course");
        ((TextView) pto.findViewById(R.id.tv_AnticipatedUnit)).setText("8");
        Clinic.tap(pto, R.id.btn_send_request);
        assertNotNull(Clinic.dialogSaying("PTO Request sent successfully."));
        // The stored PTO row found by FromDate day 40 must have ToDate day 41.
        assertEquals(Clinic.day(41), Json.str(row("PTO", "FromDate", Clinic.day(40)), "ToDate"));
        // the history row shows the request's dates and edits it
        Clinic.tapInDialog("OK");
        tapInHistory(pto, Clinic.day(40) + " - " + Clinic.day(41), R.id.iv_edit);
        // Moving the end to 42 updates the same row, which is still found by FromDate day 40.
        Clinic.pickDate(pto.findViewById(R.id.tv_end_date), 42);
        Clinic.tap(pto, R.id.btn_send_request);
        assertNotNull(Clinic.dialogSaying("PTO request updated successfully."));
        assertEquals(Clinic.day(42), Json.str(row("PTO", "FromDate", Clinic.day(40)), "ToDate"));
        // and deletes it
        Clinic.tapInDialog("OK");
        // The history row now reads 40 to 42, and confirming the delete removes the stored row.
        tapInHistory(pto, Clinic.day(40) + " - " + Clinic.day(42), R.id.iv_delete);
        Clinic.tapInDialog("YES");
        assertNull(row("PTO", "FromDate", Clinic.day(40)));
    }

    /** Opens PTO History and taps the icon shown on the row of those dates. */
    private void tapInHistory(View pto, String dates, int icon) throws Exception {
        Clinic.tap(pto, R.id.iv_hold_filter);
        Clinic.tapInPopup("PTO History");
        // The history opens in a popup, and its row is found by the dates it shows.
        View row = Clinic.row(Clinic.popup().findViewById(R.id.rv_pto_appointments_history), dates);
        assertNotNull("a row showing " + dates, row);
        // Requiring the icon to be visible makes the test fail if the history stops offering that
        // action on the row.
        assertEquals(View.VISIBLE, row.findViewById(icon).getVisibility());
        Clinic.tap(row, icon);
    }

    @Test
    public void deleteThePendingRequest() throws Exception {
        View pto = requestPto();
        // The screen opens on the pending request, which starts on day 24, and Delete request
        // removes it once confirmed.
        assertEquals(Clinic.day(24), Clinic.text(pto, R.id.tv_start_date));
        Clinic.tap(pto, "Delete request");
        Clinic.tapInDialog("YES");
        assertNull(row("PTO", "FromDate", Clinic.day(24)));
    }

    @Test
    public void takeOverAColleaguesVisitDuringTheirPto() throws Exception {
        View regions = manageApprovedPto(0);
        Clinic.tap(regions, "Grant, Leo");
        Clinic.tap(regions, R.id.btn_save);
        assertNotNull(Clinic.dialogSaying("Request sent successfully"));
        // Choosing Grant's visit and saving must record clinician 544101 as the requested provider
        // of appointment 70020.
        assertEquals("544101", Json.str(row("Appointments", "AppointmentID", "70020"), "RequestedProviderID"));
    }

    @Test
    public void cancelMyVisitInsideMyApprovedPto() throws Exception {
        View mine = manageApprovedPto(1);
        Clinic.tap(mine, "Baker, Alice");
        Clinic.tap(mine, R.id.rb_delete_appointment);
        Clinic.tap(mine, R.id.btn_save);
        // Cancelling is chosen, but saving without a reason is refused with a dialog.
        assertNotNull(Clinic.dialogSaying("Please select Cancellation Reason."));
        Clinic.tapInDialog("OK");
        ((Spinner) mine.findViewById(R.id.void_sp_reasons)).setSelection(4);
        Clinic.tap(mine, R.id.btn_save);
        assertNotNull(Clinic.dialogSaying("Appointment(s) Cancelled Successfully"));
        assertEquals("Clinician unavailable", Json.str(row("Appointments", "AppointmentID", "70012"), "ReasonForCancel"));
    }
    @Test
    public void saveInManageApprovedPtoBeforeAnyVisitCame() throws Exception {
        Clinic.tap(dashboard.getWindow().getDecorView(), R.id.cardView_voidAppointment);
        // the device is offline when the screen opens, so no visits load
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The network is cut after the start intent is issued but before the screen is created, so
        // its first load finds no connection.
        org.robolectric.Shadows.shadowOf(net).setActiveNetworkInfo(null);
        VoidAppointments screen = (VoidAppointments) StandIn.follow(dashboard);
        StandIn.idleFor(300);
        ViewPager pager = screen.findViewById(R.id.tab_viewpager);
        View regions = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // With no visits loaded, saving must ask for at least one appointment.
        regions.findViewById(R.id.btn_save).performClick();
        assertNotNull(Clinic.dialogSaying("Please select at least one appointment."));
    }

    @Test
    public void deletingAnOlderRequestFromTheHistorySendsItsOwnDates() throws Exception {
        View pto = requestPto();
        assertEquals(Clinic.day(24), Clinic.text(pto, R.id.tv_start_date));
        // The pending request starting on day 24 is open while the older 11 to 12 row is deleted
        // from the history. The delete must send PTO_ID 5001 with that row's own dates, not the
        // pending request's dates.
        tapInHistory(pto, Clinic.day(11) + " - " + Clinic.day(12), R.id.iv_delete);
        Clinic.tapInDialog("YES");
        JsonObject sent = Clinic.server.last("Clinician/DeletePTORequest").jsonObject();
        assertEquals("5001", Json.str(sent, "PTO_ID"));
        assertEquals(Clinic.day(11) + " - " + Clinic.day(12), Json.str(sent, "PTOFromDate") + " - " + Json.str(sent, "PTOToDate"));
    }

    @Test
    public void regionScheduleOpensForANewRequestAndPagesItsMonths() throws Exception {
        View pto = requestPto();
        Clinic.tap(pto, R.id.iv_hold_filter);
        Clinic.tapInPopup("New PTO Request");
        // A new request starts with an empty start date.
        assertEquals("", Clinic.text(pto, R.id.tv_start_date));
        Clinic.tap(pto, R.id.iv_hold_filter);
        Clinic.tapInPopup("PTO Schedule of Region");
        View calendar = Clinic.popup();
        // First day of next month: on 17 March this is 1 April, and the expected ToDate is 30
        // April.
        LocalDate next = LocalDate.now().withDayOfMonth(1).plusMonths(1);
        Clinic.tap(calendar, R.id.Ib_next);
        java.util.Map<String, String> asked = Clinic.server.last("Clinician/GetOtherCliniciansPTO").query;
        assertEquals(next.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), asked.get("FromDate"));
        assertEquals(next.withDayOfMonth(next.lengthOfMonth()).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), asked.get("ToDate"));
    }

    @Test
    public void regionScheduleFromA31stStepsToTheNextMonth() throws Exception {
        View pto = requestPto();
        Clinic.tap(pto, R.id.iv_hold_filter);
        Clinic.tapInPopup("New PTO Request");
        LocalDate monday = LocalDate.now().with(java.time.DayOfWeek.MONDAY);
        LocalDate start = monday.plusDays(7);
        while (start.getDayOfMonth() != 31 || start.plusMonths(1).lengthOfMonth() == 31) start = start.plusDays(1);
        // The offset is counted from this week's Monday, the same base that pickDate's offsets
        // use.
        Clinic.pickDate(pto.findViewById(R.id.tv_start_date), (int) java.time.temporal.ChronoUnit.DAYS.between(monday, start));
        Clinic.tap(pto, R.id.iv_hold_filter);
        Clinic.tapInPopup("PTO Schedule of Region");
        Clinic.tap(Clinic.popup(), R.id.Ib_next);
        // 31 March plus one month gives 30 April, and setting the day to 1 gives 1 April, the
        // month that Ib_next must request.
        LocalDate next = start.plusMonths(1).withDayOfMonth(1);
        assertEquals(next.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")),
                Clinic.server.last("Clinician/GetOtherCliniciansPTO").query.get("FromDate"));
    }

    @Test
    public void datesPickedAfterOpeningOfflineCountTheVisitsToMiss() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the connection can be restored after the screen
        // opens.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // the connection drops as the screen opens
        dashboard.findViewById(R.id.pto_request).performClick();
        // The click comes before the network is cut, so the screen starts but its first load finds
        // no connection and shows the no-internet dialog.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Clinic.tapInDialog("OK"); // "No internet access"
        View pto = Clinic.top(dashboard).getView();
        // The connection is back before dates are picked, so the count of visits to miss is
        // requested with the picked end day, 41, as ToDate.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        Clinic.tap(pto, R.id.iv_hold_filter);
        Clinic.tapInPopup("New PTO Request");
        Clinic.pickDate(pto.findViewById(R.id.tv_start_date), 40);
        Clinic.pickDate(pto.findViewById(R.id.tv_end_date), 41);
        assertEquals(Clinic.day(41), Clinic.server.last("Clinician/GetTotalAppointments_v1").query.get("ToDate"));
    }

    @Test
    public void leavingManageApprovedPtoBeforeTheReplyIsSafe() throws Exception {
        Clinic.tap(dashboard.getWindow().getDecorView(), R.id.cardView_voidAppointment);
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivity();
        // A controller is used here so the screen can be destroyed on purpose while its request is
        // in flight.
        org.robolectric.android.controller.ActivityController<VoidAppointments> screen =
                org.robolectric.Robolectric.buildActivity(VoidAppointments.class, opened).setup();
        Clinic.settle();
        ((TabLayout) screen.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        Clinic.settle();
        ViewPager pager = screen.get().findViewById(R.id.tab_viewpager);
        View mine = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        Clinic.tap(mine, "Baker, Alice");
        Clinic.tap(mine, R.id.rb_delete_appointment);
        ((Spinner) mine.findViewById(R.id.void_sp_reasons)).setSelection(4);
        mine.findViewById(R.id.btn_save).performClick();
        // the user leaves while the request is on its way
        screen.pause().stop().destroy();
        Clinic.settle();
        assertEquals("Clinician unavailable", Json.str(row("Appointments", "AppointmentID", "70012"), "ReasonForCancel"));
    }

    @Test
    public void leavingTheColleaguesVisitsBeforeTheReplyIsSafe() throws Exception {
        Clinic.tap(dashboard.getWindow().getDecorView(), R.id.cardView_voidAppointment);
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<VoidAppointments> screen =
                org.robolectric.Robolectric.buildActivity(VoidAppointments.class, opened).setup();
        Clinic.settle();
        ViewPager pager = screen.get().findViewById(R.id.tab_viewpager);
        View regions = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        Clinic.tap(regions, "Grant, Leo");
        regions.findViewById(R.id.btn_save).performClick();
        // the user leaves while the request is on its way
        screen.pause().stop().destroy();
        Clinic.settle();
        assertEquals("544101", Json.str(row("Appointments", "AppointmentID", "70020"), "RequestedProviderID"));
    }
}
